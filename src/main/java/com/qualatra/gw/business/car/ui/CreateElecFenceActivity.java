/*
 * Lets the user create or edit one electronic fence: a circle on a map defined by a centre point,
 * a whole-number radius (capped at 500) and an active flag. onCreate loads any existing fence by
 * the intent's id, builds the views and the shared map, then either fills defaults or shows the
 * stored fence. The centre is chosen in one of three ways: by long-pressing the map, from the
 * car's last known position via the button, or from the stored fence. The fields navinInfo
 * (centre), radiusKm and isNoAddress (address still being resolved) are shared by the map
 * callbacks, the radius watcher and the save path. Saving sends the fence to the car service, or
 * in demo mode writes it to local storage only, and then finishes with RESULT_OK.
 */
package com.qualatra.gw.business.car.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapGeoCoderListener;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapTouchListener;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.car.NICarService;
import com.qualatra.gw.business.car.bo.ElecFenceBO;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceRequest;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceRequestData;
import com.qualatra.gw.business.car.createelecfence.NICreateElecFenceResponse;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceRequest;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceRequestData;
import com.qualatra.gw.business.car.updateelecfence.NIUpdateElecFenceResponse;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.map.bo.POISearchBO;
import com.qualatra.gw.business.other.NIOtherService;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequest;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequestData;
import com.qualatra.gw.business.other.NIgetCarLastTrackResponse;
import com.qualatra.sdk.mapapi.map.MapView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设置电子围栏
 */
public class CreateElecFenceActivity extends TopTitleActivity
	{
		/**
		 * Fence being edited, looked up from the intent's "dataId"; it stays null in create mode
		 * until a save builds a new one, and it is the object stored locally after a successful
		 * save.
		 */
		private NITspElecFenceData data;
		protected Context mContext;
		private TextView centerPoint;// 中心点
		private EditText radiusEditText;// 半径
		private RadioButton activeTrue, activeFalse;// 是否生效
		private ImageView LPPButton;

		private boolean isNoAddress;// 是否还没有地址
		/**
		 * Current fence centre shown as the pin. It is replaced by a long press, by addLppPoi and
		 * by dropPin, and it may be null until one of these runs.
		 */
		private NIPoiInfo navinInfo;
		// 导航
		private NIMapManager mNavMapManager = null;
		private MapView mNavMapView = null;

		protected String locationInfoLayerId;
		private ElecFenceBO elecFenceManager;

		/**
		 * Chosen once in onCreate: true when an existing fence was loaded. It decides whether
		 * saving calls updateHttp or CreateHttp.
		 */
		private Boolean isEdit;
		private POISearchBO vehicleManager;
		private FriendBO friendBO;
		private Map<String, String> vehicleMap;
		/**
		 * Radius as last parsed from the edit field, scaled by 1000 before drawing. The default of
		 * 15 matches the text set in setDefaultValue.
		 */
		private int radiusKm = 15;
		/**
		 * Cleared in onPause and set again in onResume, so onMapLoadFinish only redraws the circle
		 * while the screen is in the foreground.
		 */
		private boolean isDrawCirle=true;

		/**
		 * Order matters here: showMap must run before setDefaultValue or setDataValue, because
		 * setting the radius text fires the TextWatcher from init, and that watcher draws on
		 * mNavMapManager. In edit mode navinInfo is seeded from the stored fence first, so that
		 * the watcher's first draw is centred on it; dropPin then replaces it with a fresh pin.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				setBaseContentView(R.layout.car_elecfence_view_create_activity);
				mContext = this;
				getIntentData();
				init();
				showMap();
				if (data == null)
					{
						setDefaultValue();
						isEdit = false;
					}
				else
					{
						if (navinInfo == null){
							navinInfo = new NIPoiInfo();
						}
						navinInfo.setAddress(data.getAddress());
						navinInfo.setWgs84Pos(new NIWGS84(data.getLon(), data.getLat()));
						setDataValue();
						isEdit = true;
					}
				centerPoint.setMovementMethod(ScrollingMovementMethod.getInstance());
			}

		/**
		 * Creates the local fence and POI stores (mContext must already be set). When the intent
		 * carries "dataId", it loads that fence, and a non-null data then switches onCreate to
		 * edit mode.
		 */
		private void getIntentData()
			{
				elecFenceManager = new ElecFenceBO(mContext);
				vehicleManager = new POISearchBO(mContext);
				Intent orgIntent = getIntent();
				if (orgIntent.hasExtra("dataId"))
					{
						String idString = orgIntent.getStringExtra("dataId");
						data = elecFenceManager.getElecFenceById(idString);
					}
			}

		/**
		 * 纬度计算对应的距离
		 * 
		 * @param poiInfo
		 * @param radius
		 */
		private double getLatRadius(NIPoiInfo poiInfo, int radius)
			{
				if (poiInfo == null)
					{
						return radius;
					}
				double ratio = 0.0174532925 * poiInfo.getLatitude();
				return radius / Math.cos(ratio);
			}

		/**
		 * Wires the title bar, the last-position button, the active/inactive radio pair and the
		 * radius field. It only finds views and sets listeners; drawing relies on the map manager
		 * that showMap creates.
		 */
		private void init()
			{
				TextView middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
				Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
				middleText.setText("设置电子围栏");
				leftButton.setText(R.string.common_goback_goback_string);
				leftButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								// Fast repeated taps are ignored here and on the save and position
								// buttons, so one tap never starts two saves or two requests.
								if (!ClickUtil.isFastDoubleClick())
									{
										((Activity) mContext).finish();
									}
							}
					});
				Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
				rightButton.setText("保存");
				rightButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								if (!ClickUtil.isFastDoubleClick())
									{
										saveElecFence();
									}
							}
					});
				LPPButton = (ImageView) findViewById(R.id.car_elec_view_create_botton_bt);
				LPPButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
							{
								if (!ClickUtil.isFastDoubleClick())
									{
										// Non-demo users fetch the car's last position from the
										// server first. Demo users place the position already
										// stored in vehicleManager directly.
										if (!AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
											{
												getLPP();
											}
										else
											{
												addLppPoi();
											}
									}
							}
					});

				activeTrue = (RadioButton) findViewById(R.id.car_elec_view_create_active_rb1);
				activeFalse = (RadioButton) findViewById(R.id.car_elec_view_create_active_rb2);
				// The two listeners keep the pair mutually exclusive. There is no endless loop
				// because CompoundButton.setChecked does nothing, and fires no listener, when the
				// state is unchanged.
				activeTrue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
							{
								activeTrue.setChecked(isChecked);
								activeFalse.setChecked(!isChecked);
							}
					});
				activeFalse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
					{
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked)
							{
								activeFalse.setChecked(isChecked);
								activeTrue.setChecked(!isChecked);
							}
					});
				radiusEditText = (EditText) findViewById(R.id.car_elec_view_create_radius_et);
				centerPoint = (TextView) findViewById(R.id.car_elec_view_create_center_tv);
				// Puts the cursor after the existing text. The touch listener below repeats this
				// so that a tap never leaves the cursor mid-number.
				radiusEditText.setSelection(radiusEditText.getText().toString()
						.length());

				radiusEditText.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
							{
								radiusEditText.setSelection(radiusEditText.getText().toString()
										.length());
								return false;
							}
					});

				// Every text change redraws the circle at once: it parses the number, clamps it to
				// 500, clears the old overlay, draws the latitude-scaled circle, zooms to fit it
				// and recentres on the pin or on the default map centre.
				radiusEditText.addTextChangedListener(new TextWatcher()
					{
						public void onTextChanged(CharSequence s, int start,
								int before, int count)
							{
								// Empty or non-numeric text leaves radiusKm at 0, so the circle is
								// redrawn with radius 0 rather than keeping the old value.
								radiusKm = 0;
								try
									{
										radiusKm = Integer.parseInt(s.toString());
									}
								catch (NumberFormatException e)
									{
									}
								// Typing "600" parses to 600, so the text is reset to "500". That
								// setText re-enters this watcher with 500 before radiusKm is set
								// to 500 here.
								if (radiusKm > 500)
									{
										radiusEditText.setText("500");
										CommonUtils.setEdittextSelection(radiusEditText);
										radiusKm = 500;
									}
								mNavMapManager.clearGraphicsOverlay();
								Double radius = getLatRadius(navinInfo, radiusKm*1000);
								int radiu = radius.intValue();
								mNavMapManager.drawCircle(navinInfo, radiu);
								mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiu));
								if (navinInfo != null && navinInfo.getWgs84Pos() != null)
									{
										mNavMapManager.setCenter(navinInfo.getWgs84Pos());
									}
								else
									{
										mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
									}
							}

						public void beforeTextChanged(CharSequence s, int start,
								int count, int after)
							{

							}

						public void afterTextChanged(Editable s)
							{
								// A lone "0" is cleared. This fires onTextChanged again with empty
								// text, which sets radiusKm to 0.
								if (s.toString().equals("0"))
									{
										radiusEditText.setText("");
									}
							}
					});
			}

		/**
		 * Create-mode defaults: radius 15, fence inactive. If a last car position with a non-zero
		 * longitude is stored, it becomes the centre; otherwise the map shows the default view and
		 * asks for a long press.
		 */
		private void setDefaultValue()
			{
				radiusEditText.setText("15");
				activeTrue.setChecked(false);
				activeFalse.setChecked(true);
				NIWGS84 lppNiwgs84 = vehicleManager.getLPP();
				if (lppNiwgs84 == null || (0.0 == lppNiwgs84.longitude))
					{
						mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
						mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
						centerPoint.setText("请在地图上长按选点");
					}
				else
					{
						addLppPoi();
					}
				// Without a network the address cannot be resolved, so the centre label shows the
				// "no address" text even when a stored position was placed.
				if (!CommonUtils.isNetworkConnected(mContext))
					{
						centerPoint.setText(R.string.map_poisearch_map_pop_null_string);
					}
				CommonUtils.setEdittextSelection(radiusEditText);
			}

		/**
		 * Edit mode: copies the stored radius and active flag ("1" means active) into the views,
		 * then pins the stored centre with its stored address.
		 */
		private void setDataValue()
			{
				radiusEditText.setText(data.getRadius() + "");
				if (data.getValid().equals("1"))
					{
						activeTrue.setChecked(true);
						activeFalse.setChecked(false);
					}
				else
					{
						activeTrue.setChecked(false);
						activeFalse.setChecked(true);
					}
				dropPin();
				CommonUtils.setEdittextSelection(radiusEditText);
			}

		/**
		 * Save checks run in this order: network, radius text, a centre with non-zero latitude,
		 * then a resolved address. Each failure shows a toast and sends nothing. On success the
		 * fence fields are copied into data, and the request is chosen by isEdit.
		 */
		private void saveElecFence()
			{
				if (CommonUtils.isNetworkConnected(mContext))
					{
						String radiusString = radiusEditText.getText().toString();
						// The radius must be a non-empty integer other than "0"; see
						// judgeRadiusString.
						if (judgeRadiusString(radiusString))
							{
								if (navinInfo != null && navinInfo.getLatitude() != 0.0)
									{
										if (CommonUtils.isEmpty(navinInfo.getAddress())
												|| isNoAddress)
											{
												showToast(mContext, "监控中心点不能为空", Toast.LENGTH_LONG);
											}
										else if ("正在获取地址信息...".equals(centerPoint.getText()))
											{
												showToast(mContext, "监控中心点不能为空", Toast.LENGTH_LONG);
											}
										else
											{
												double lon = navinInfo.getLongitude();
												double lat = navinInfo.getLatitude();
												String addr = navinInfo.getAddress();

												if (data == null)
													{
														data = new NITspElecFenceData();
													}
												data.setLastUpdate(new Date());
												data.setLon(lon);
												data.setLat(lat);
												data.setName("");
												
												radiusString.replace(getResources().getString(R.string.common_unit_km), "");
												int radius = Integer.parseInt(radiusString);
												data.setRadius(radius);
												data.setAddress(addr);
												if (activeTrue.isChecked())
													{
														data.setValid("1");
													}
												else
													{
														data.setValid("0");
													}

												if (isEdit)
													{
														updateHttp();
													}
												else
													{
														CreateHttp();
													}
											}
									}
								else
									{
										showToast(mContext, "监控中心点不能为空", Toast.LENGTH_LONG);
									}
							}
						else
							{
								showToast(this, R.string.prompt_car_elce_create_radius, Toast.LENGTH_LONG);
							}
					}
				else
					{
						showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}
			}

		/**
		 * Builds the fence to send from navinInfo, the radius field and the radio pair, reusing
		 * data or creating it. It returns null after a toast when there is no centre or the
		 * address is still pending. The create and update tasks call it again inside
		 * doInBackground.
		 */
		private NITspElecFenceData getSaveElecFence()
			{
				NITspElecFenceData d = null;
				if (navinInfo == null)
					{
						showToast(mContext, "请在地图上长按选点后，才能保存", Toast.LENGTH_LONG);
					}
				else
					{
						double lon = navinInfo.getLongitude();
						double lat = navinInfo.getLatitude();
						String addrString = navinInfo.getAddress();
						if (isNoAddress || CommonUtils.isEmpty(addrString))
							{
								showToast(mContext, "请等待解析地址，或重试", Toast.LENGTH_LONG);
							}
						else
							{
								if (data == null)
									{
										data = new NITspElecFenceData();
									}
								data.setLastUpdate(new Date());
								data.setLon(lon);
								data.setLat(lat);
								data.setName("");
								data.setDescription("");
								String radiusString = radiusEditText.getText().toString();
								radiusString.replace(
										getResources().getString(R.string.common_unit_km), "");
								int radius = Integer.parseInt(radiusString);
								data.setRadius(radius);
								data.setAddress(addrString);
								if (activeTrue.isChecked())
									{
										data.setValid("1");
									}
								else
									{
										data.setValid("0");
									}
								d = data;
							}
					}
				return d;
			}

		/**
		 * Puts the shared map view and the button overlay into the frame, clears earlier map
		 * content and registers four listeners: map load, pop-up taps, long press and reverse
		 * geocoding.
		 */
		protected void showMap()
			{
				FrameLayout mMapView = (FrameLayout) findViewById(R.id.car_elec_view_create_fl);
				RelativeLayout buttonLayout = (RelativeLayout) findViewById(R.id.car_elec_view_create_botton_rl);
				ViewGroup.LayoutParams lpLayoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mNavMapManager = NIMapManager.getInstance();
				mNavMapManager.initMapView(this);
				mNavMapView = mNavMapManager.getMapView();
				mMapView.removeAllViews();
				// The button layout is added after the map view so that it sits above it in the
				// FrameLayout.
				mMapView.addView(mNavMapView, lpLayoutParams);
				mMapView.addView(buttonLayout, lpLayoutParams);
				mNavMapManager.clear();
				mNavMapManager.setMapViewListener(new NIMapViewListener()
					{

						@Override
						public void onMapMoveStart()
							{

							}

						@Override
						public void onMapLoadFinish()
							{
								// When the map finishes loading, the circle is drawn again from
								// the current radius and centre, because the overlay may have been
								// lost while the screen was paused.
								if (isDrawCirle)
									{

										mNavMapManager.clearGraphicsOverlay();
										// 纬度计算半径
										Double radius = getLatRadius(navinInfo, radiusKm * 1000);
										int radiu = radius.intValue();
										mNavMapManager.drawCircle(navinInfo, radiu);
										mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiu));
									}
							}

						@Override
						public void onMapCompass()
							{

							}
					});
				
				mNavMapManager.setMapPopListener(new NIMapPopListener()
					{
						@Override
						public void onPoiPopBarClick(NIPoiInfo poiInfo)
							{

							}

						@Override
						public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs, int onClickPopIndex)
							{

							}

						@Override
						public void onPoiPopClick(NIPoiInfo poiInfo)
							{
								mNavMapManager.setCenter(poiInfo.getWgs84Pos());
							}
					});
				mNavMapManager.setMapTouchListener(new NIMapTouchListener()
					{

						@Override
						public void onMapClick(NIWGS84 poi)
							{

							}

						// A long press moves the fence centre: it removes the old pin (all centre
						// pins share the ELECFENCE_DROPPIN id), makes a new pin that asks for its
						// address, marks the address as pending and redraws the circle around the
						// point.
						@Override
						public void onMapLongClick(NIPoiInfo poiInfo)
							{
								mNavMapManager.removePoi(CommonUtils.ELECFENCE_DROPPIN);
								navinInfo = new NIPoiInfo();
								navinInfo.setTitle("自定义位置");
								NIWGS84 niwgs84 = new NIWGS84();
								niwgs84.setLatitude(poiInfo.getLatitude());
								niwgs84.setLongitude(poiInfo.getLongitude());
								navinInfo.setWgs84Pos(niwgs84);
								navinInfo.setAutoGetLocation(true);
								navinInfo.setPoiId(CommonUtils.ELECFENCE_DROPPIN);
								navinInfo.setImageResId(R.drawable.common_map_position_ic);
								navinInfo.setPoiType(1);
								mNavMapManager.addPoi(navinInfo);
								// Saving stays blocked until the geocoder callback below clears
								// this flag.
								isNoAddress = true;

								mNavMapManager.clearGraphicsOverlay();
								// 纬度计算半径
								Double radius = getLatRadius(navinInfo, radiusKm * 1000);
								int radiu = radius.intValue();
								mNavMapManager.drawCircle(navinInfo, radiu);
								mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiu));
								mNavMapManager.setCenter(niwgs84);
								if (!CommonUtils.isNetworkConnected(mContext))
									{
										showToast(mContext,
												R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
										centerPoint.setText(R.string.map_poisearch_map_pop_null_string);
									}
								else
									{
										centerPoint.setText("正在获取地址信息...");
									}
							}

						@Override
						public void onTouchEvent()
							{
							}
					});
				// flag 0 means the address was found: it unblocks saving, shows the address and
				// copies it into data when a fence exists. Any other flag only shows the "no
				// address" text, so isNoAddress stays true and saving stays blocked.
				mNavMapManager.setMapGeoCoderListener(new NIMapGeoCoderListener()
					{
						@Override
						public void onGetReverseGeoCodeResult(NIPoiInfo poiInfo, int flag)
							{
								if (flag == 0)
									{
										String address = poiInfo.getAddress();
										isNoAddress = false;
										centerPoint.setText(address);
										if (data != null)
											{
												data.setAddress(address);
											}
									}
								else
									{
										centerPoint.setText(mContext.getResources()
												.getString(R.string.map_poisearch_map_pop_null_string));
									}
							}
					});
			}

		/**
		 * Asks the server for the car's last track by VIN while a modal dialog is shown. On
		 * success it stores the position and time in vehicleManager, and addLppPoi then moves the
		 * centre there. Each error code maps to its own toast.
		 */
		public void getLPP()
		{
			AsyncTask<Void, Void, NIgetCarLastTrackResponse> task = new AsyncTask<Void, Void, NIgetCarLastTrackResponse>()
				{

					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute()
						{
							progressDialog = ProgressDialog.show(
									mContext,
									mContext.getResources().getString(
											R.string.prompt_map_lpp_string),
									mContext.getResources().getString(
											R.string.prompt_common_wait_string),
									true, false);
						}

					@Override
					protected NIgetCarLastTrackResponse doInBackground(Void... params)
						{
							NIgetCarLastTrackRequest req = new NIgetCarLastTrackRequest();
							NIgetCarLastTrackRequestData data = new NIgetCarLastTrackRequestData();
							data.setVin(AppContext.getValue(AppContext.VIN));
							req.setData(data);
							// Fixed 500 ms pause before the request, so the progress dialog stays
							// up for at least that long.
							SystemClock.sleep(500);// 延时
							return NIOtherService.getInstance().getCarLastTrack(req);
						}

					@Override
					protected void onPostExecute(NIgetCarLastTrackResponse result)
						{
							if (progressDialog != null && progressDialog.isShowing())
								{
									progressDialog.dismiss();
								}
							if (result != null && result.getErrorCode() == 0)
								{
									if (result.getData() != null
											&& (0.0 != result.getData().getLat())
											&& ((0.0 != result.getData().getLon())))
										{
											// US symbols make the decimal separator '.', so
											// Double.valueOf can parse the formatted text on any
											// device locale. The pattern keeps at most six
											// decimals: 116.1234567 becomes 116.123457.
											DecimalFormat df = new DecimalFormat(".######", new DecimalFormatSymbols(Locale.US));
											Double dLon = result.getData().getLon();// 经度
											Double dLat = result.getData().getLat();// 纬度
											dLon = Double.valueOf(df.format(dLon));
											dLat = Double.valueOf(df.format(dLat));
											NIWGS84 lppNiwgs84 = new NIWGS84(df.format(dLon),
													df.format(dLat));// 经度，纬度
											// A null report time is stored as an empty string.
											String s = result.getData().getReportTime() == null ? ""
													: TimeUtils
															.formatDate(result.getData().getReportTime(),
																	"yyyy-MM-dd HH:mm:ss");
											vehicleManager.updateLPP(lppNiwgs84, s);

											addLppPoi();
											Toast.makeText(
													mContext,
													mContext.getResources().getString(
															R.string.prompt_map_lpp_succeed_string), Toast.LENGTH_SHORT).show();
										}
									else
										{
											Toast.makeText(
													mContext,
													mContext.getResources().getString(
															R.string.prompt_map_black_lpp_fail_string), Toast.LENGTH_SHORT).show();
										}
								}
							else if (result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode())
								{
									showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
								}
							else if ((result != null)
									&& (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()))
								{
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.prompt_common_session_timeout_string), Toast.LENGTH_SHORT).show();
								}
							else if ((result != null) && (NIBusinessConstant.NAVINFO_CAR_LOCATION_IS_EMPTY == result.getErrorCode()))
								{
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.prompt_map_black_lpp_fail_string), Toast.LENGTH_SHORT).show();
								}
							else
								{
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.prompt_map_lpp_fail_string), Toast.LENGTH_SHORT).show();
								}
						}
				};
			task.execute();
		}

		/**
		 * 加载最后位置
		 */
		private void addLppPoi()
			{
				mNavMapManager.hidePop();
				friendBO = new FriendBO(mContext);
				vehicleMap = friendBO.getVehilceInfo(AppContext.getValue(AppContext.VIN));
				String myCarNameString = vehicleMap.get("CAR_NUMBER");
				myCarNameString = MapBaseData.getInstance(mContext).getLPPName() + "（"
						+ myCarNameString + "）";
				NIWGS84 lppNiwgs84 = new NIWGS84();
				if (vehicleManager.getLPP() != null)
					{
						lppNiwgs84.setLongitude(vehicleManager.getLPP().getLongitude());
						lppNiwgs84.setLatitude(vehicleManager.getLPP().getLatitude());
					}
				else
					{
						showToast(
								mContext,
								mContext.getResources()
										.getString(R.string.prompt_map_black_lpp_fail_string),
								Toast.LENGTH_SHORT);
					}

				// Only a non-zero longitude counts as a real position. When one is found the
				// address is marked pending, because the new pin asks the map for it, or it stays
				// unresolved when offline.
				if (0.0 != lppNiwgs84.longitude)
					{
						if (lppNiwgs84.getLongitude() != 0.0)
							{
								navinInfo = new NIPoiInfo();
								navinInfo.setImageResId(R.drawable.common_map_position_ic);
								navinInfo.setPoiType(1);
								navinInfo.setPoiId(CommonUtils.ELECFENCE_DROPPIN);
								navinInfo.setTitle(myCarNameString);

								// 判断网络
								if (!CommonUtils.isNetworkConnected(mContext))
									{
										showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
										centerPoint.setText(R.string.map_poisearch_map_pop_null_string);
									}
								else
									{
										centerPoint.setText("正在获取地址信息...");
										navinInfo.setAutoGetLocation(true);
									}
								navinInfo.setWgs84Pos(lppNiwgs84);
								// The old centre pin is removed by the shared id before the new
								// one is added, so only one centre pin is ever shown.
								mNavMapManager.removePoi(navinInfo.getPoiId());
								mNavMapManager.addPoi(navinInfo);
								mNavMapManager.setCenter(lppNiwgs84);

								mNavMapManager.clearGraphicsOverlay();
								// 纬度计算半径
								Double radius = getLatRadius(navinInfo, radiusKm * 1000);
								int radiu = radius.intValue();
								mNavMapManager.drawCircle(navinInfo, radiu);
								mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiu));
							}
						isNoAddress = true;
					}
			}

		/**
		 * Shows an existing fence's centre using its stored address. Automatic address lookup is
		 * turned off and isNoAddress is cleared, so an unchanged fence can be saved without
		 * waiting for geocoding. It reads data without a null check, so it is only called from
		 * edit mode.
		 */
		private void dropPin()
			{
				mNavMapManager.hidePop();
				mNavMapManager.removePoi(CommonUtils.ELECFENCE_DROPPIN);
				NIWGS84 mWGS84 = new NIWGS84();
				Double mLon = data.getLon();
				Double mLat = data.getLat();
				mWGS84.setLongitude(mLon);
				mWGS84.setLatitude(mLat);
				String poiAddrString = data.getAddress();

				navinInfo = new NIPoiInfo(mWGS84);
				navinInfo.setTitle("自定义位置");
				navinInfo.setPoiId(CommonUtils.ELECFENCE_DROPPIN);
				navinInfo.setAddress(poiAddrString);
				// 自动获取地址
				navinInfo.setAutoGetLocation(false);
				navinInfo.setPoiType(1);
				centerPoint.setText(poiAddrString);
				if (data != null)
					{
						data.setAddress(poiAddrString);
					}
				isNoAddress = false;
				mNavMapManager.addPoi(navinInfo);
				mNavMapManager.setCenter(mWGS84);
				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
				mNavMapManager.refreshMapView();
			}

		/**
		 * Accepts only non-empty integer text other than "0": "15" passes, while "", "1.5" and "0"
		 * fail.
		 */
		private boolean judgeRadiusString(String string)
			{
				boolean b = false;
				if (!CommonUtils.isEmpty(string) && CommonUtils.isInteger(string))
					{
						if (!"0".equals(string))
							{
								b = true;
							}
					}
				return b;
			}

		/**
		 * 在线模式网络请求
		 */
		private void CreateHttp()
			{
				if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO))
					{
						if (elecFenceManager.getAllElecFenceList() != null
								&& elecFenceManager.getAllElecFenceList().size() == 3)
							{
								showToast(mContext, R.string.prompt_car_elce_create_over3_failed, Toast.LENGTH_LONG);
							}
						else
							{
								if ("1".equals(getSaveElecFence().getValid()))
									{
										elecFenceManager.setElecFencesUnValidforDemo();
									}
								elecFenceManager.saveElecFenceDatabase(getSaveElecFence());
								showToast(mContext, R.string.prompt_car_elce_create_success, Toast.LENGTH_LONG);
								finishActivity();
							}
						return;
					}
				AsyncTask<Void, Void, NICreateElecFenceResponse> task = new AsyncTask<Void, Void, NICreateElecFenceResponse>()
					{
						ProgressDialog progressDialog = null;

						@Override
						protected void onPreExecute()
							{
								progressDialog = ProgressDialog.show(
										CreateElecFenceActivity.this,
										getResources().getString(
												R.string.prompt_car_elec_create_title),
										getResources().getString(
												R.string.prompt_common_wait_string), true, false);
							}

						@Override
						protected NICreateElecFenceResponse doInBackground(Void... params)
							{
								NICreateElecFenceRequest req = new NICreateElecFenceRequest();
								// This local data shadows the activity field of the same name,
								// whereas onPostExecute below refers to the field, that is, the
								// fence that was sent.
								NICreateElecFenceRequestData data = new NICreateElecFenceRequestData();
								NITspElecFenceData res = getSaveElecFence();
								if (res != null)
									{
										data.setVin(AppContext.getValue(AppContext.VIN));
										data.setElecFence(res);
										req.setData(data);
										return NICarService.getInstance().createElecFence(req);
									}
								else
									{
										System.out.println("####  data null");
										return null;
									}
							}

						@Override
						protected void onPostExecute(NICreateElecFenceResponse result)
							{
								if (progressDialog != null && progressDialog.isShowing())
									{
										progressDialog.dismiss();
									}

								if (result != null && result.getErrorCode() == 0)
									{
										if (result.getHeader().getCode() == 0)
											{
												elecFenceManager.saveElecFenceDatabase(data);
												finishActivity();
												Toast.makeText(mContext,
														R.string.prompt_car_elce_create_success, Toast.LENGTH_LONG).show();
											}
										else
											{
												Toast.makeText(mContext,
														getResources()
																.getString(
																		R.string.prompt_car_elce_create_failed),
														Toast.LENGTH_SHORT).show();
											}
									}
								else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
									{
										showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
									}
								else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
									{
										showToast(mContext,
												R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
									}
								else if (result != null && result.getErrorCode() == -1)
									{
										Toast.makeText(mContext,
												R.string.prompt_car_elce_create_over3_failed, Toast.LENGTH_SHORT)
												.show();
									}
								else
									{
										Toast.makeText(mContext,
												getResources()
														.getString(
																R.string.prompt_car_elce_create_failed),
												Toast.LENGTH_SHORT).show();
									}

							}

					};
				task.execute();
			}

		/**
		 * 在线模式网络请求
		 */
		private void updateHttp()
			{
				if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO))
					{
						showToast(mContext, R.string.prompt_car_elce_create_success, Toast.LENGTH_LONG);
						NITspElecFenceData bean = getSaveElecFence();
						if ("1".equals(bean.getValid()))
							{
								elecFenceManager.setElecFencesUnValidforDemo();
							}
						elecFenceManager.updateElecFenceDatabse(bean);
						finishActivity();
						return;
					}
				AsyncTask<Void, Void, NIUpdateElecFenceResponse> task = new AsyncTask<Void, Void, NIUpdateElecFenceResponse>()
					{
						private ProgressDialog progressDialog = null;

						@Override
						protected void onPreExecute()
							{
								progressDialog = ProgressDialog.show(
										CreateElecFenceActivity.this,
										getResources().getString(
												R.string.prompt_car_elec_create_title),
										getResources().getString(
												R.string.prompt_common_wait_string), true, false);
							}

						@Override
						protected NIUpdateElecFenceResponse doInBackground(Void... params)
							{
								NIUpdateElecFenceRequest req = new NIUpdateElecFenceRequest();
								NIUpdateElecFenceRequestData data = new NIUpdateElecFenceRequestData();
								NITspElecFenceData res = getSaveElecFence();
								if (res != null)
									{
										data.setElecFence(res);
										req.setData(data);
										return NICarService.getInstance().updateElecFence(req);
									}
								else
									{
										System.out.println("####  data null");
										return null;
									}
							}

						@Override
						protected void onPostExecute(NIUpdateElecFenceResponse result)
							{
								if (progressDialog != null)
									{
										progressDialog.dismiss();
									}
								if (result != null && result.getErrorCode() == 0)
									{
										elecFenceManager.updateElecFenceDatabse(data);
										finishActivity();
										Toast.makeText(mContext,
												R.string.prompt_car_elce_create_success, Toast.LENGTH_LONG).show();
									}
								else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR)
									{
										showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
									}
								else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID)
									{
										showToast(mContext,
												R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
									}
								else
									{
										Toast.makeText(mContext,
												getResources()
														.getString(
																R.string.prompt_car_elce_create_failed),
												Toast.LENGTH_SHORT).show();
									}
							}
					};
				task.execute();
			}

		/**
		 * Sets RESULT_OK for the caller, then posts finish with a 10 ms delay, so that the
		 * statements after this call, such as the success toast, run before the activity closes.
		 */
		private void finishActivity()
			{
				setResult(RESULT_OK);
				View view = getWindow().getDecorView();
				view.postDelayed(new Runnable()
					{
						@Override
						public void run()
							{
								finish();
							}
					}, 10);
			}

		/**
		 * Stops circle redraws on map load, restores pop-ups and clears the overlay before pausing
		 * the shared map view, which other screens may use while this one is in the background.
		 */
		@Override
		protected void onPause()
			{
				isDrawCirle=false;
				mNavMapManager.enablePopup();
				mNavMapManager.clearGraphicsOverlay();
				mNavMapManager.pauseMapView();
				super.onPause();
			}

		/**
		 * Also runs right after onCreate, so the first circle is drawn here as well. Pop-ups are
		 * disabled only while this screen is in the foreground.
		 */
		@Override
		protected void onResume()
			{
				// Redraws from the current radiusKm and navinInfo because onPause cleared the overlay.
				isDrawCirle=true;
				mNavMapManager.disablePopup();
				mNavMapManager.resumeMapView();

				// 纬度计算半径
				Double radius = getLatRadius(navinInfo, radiusKm * 1000);
				int radiu = radius.intValue();
				mNavMapManager.drawCircle(navinInfo, radiu);
				mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiu));
				super.onResume();
			}

		@Override
		protected void onDestroy()
			{
				super.onDestroy();
			}

	}
