/*
 * Shows one friend-location message in detail. It loads the message row by the key passed in the
 * intent, fills the name, content, time and vehicle fields, and puts a marker for the message's
 * coordinates on a map taken from a singleton map manager. The share panel opens a popup that
 * carries the location. The add-black panel either writes the friend straight into the local black
 * list, when the stored user type equals USER_DEMO, or sends a create request in the background
 * and stores the entry the server returns. onPause saves the map's pois, center, zoom and popup
 * index into AppContext's map temp data under this activity's name, onResume restores them, and
 * onDestroy clears that entry.
 */
package com.qualatra.gw.business.message.ui;

import com.qualatra.gw.base.tools.PinYinUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.black.NIBlackService;
import com.qualatra.gw.business.black.createblack.NIBlack;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequest;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequestData;
import com.qualatra.gw.business.black.createblack.NICreateBlackResponse;
import com.qualatra.gw.business.friend.bo.BlackBO;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.bo.ShareUnit;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageInfo;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.widget.SelectPicPopupWindow;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 位置详情
 * 
 */
public class MessageLocationInfoActivity extends TopTitleActivity {
	private NIMapManager mNavMapManager = null;
	private MapView mNavMapView = null;
	private LinearLayout mMapView; // 导航地图容器
	private NIWGS84 mWGS84;
	/**
	 * Position copied in onResume from a restored poi whose id is "MAP_LPP_ID"; it outlives one
	 * resume so the marker can be rebuilt when a later restored list lacks it.
	 */
	private NIWGS84 mLPPpoiWGS84 = null;
	SelectPicPopupWindow menuWindow;
	/**
	 * Set to true when the map listener installed in onResume reports that loading has finished.
	 */
	protected boolean isMapViewOnFinish = false;
	private Context mContext;
	private LinearLayout addblack;
	private LinearLayout share;
	/**
	 * The message row, keyed by column names such as LAT, LON, POI_NAME and FRIEND_USER_ID; loaded
	 * in fillView and then read by the click listeners, initMap and addBlack.
	 */
	private Map<String, String> data;
	private String messageID;
	private MessageBO messageBO;
	private FriendBO mFriendBo;
	private BlackBO mBlackBo;
	
	private String poinameString;
	private String poiAddrString;

	/**
	 * Set to true when the title's back button finishes the activity.
	 */
	private Boolean isBack = false;
	
    /**
     * Click handler given to the share popup: any click outside the fast double-click window
     * dismisses the popup, and the switch has no cases, so no item does anything more.
     */
    private OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {
        	if (ClickUtil.isFastDoubleClick()) {
        		return;
        	}
            menuWindow.dismiss();
            switch (v.getId()) {
               default:
                  break;
            }

        }

    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_detail_location_info_ui);
		mContext = this;

		// Key of the message to show; fillView uses it to select the row.
		messageID = getIntent().getStringExtra("MESSAGE_KEYID");
		messageBO = new MessageBO(mContext);
		mFriendBo=new FriendBO(mContext);
		mBlackBo=new BlackBO(mContext);
		initTitle();
		fillView();

	}

	public void initTitle() {
		Button leftbtn = (Button) this
				.findViewById(R.id.common_toptitle_title_left_button);
		leftbtn.setText(R.string.common_goback_goback_string);
		leftbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				isBack = true;
				finish();

			}
		});
		Button rightbtn = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);
		// INVISIBLE hides the right button but keeps its layout space.
		rightbtn.setVisibility(View.INVISIBLE);
		
		TextView title = (TextView) this.findViewById(R.id.common_toptitle_title_middle_text);
		title.setText(R.string.message_type_name_location_info_string);
	}

	private void fillView() {
		

			// Selects the FRIEND_LOCATION row for messageID; the returned map is used without a
			// null check, so it must exist.
			data = messageBO.selectMessageById(
					MessageTypeEum.FRIEND_LOCATION.getType(), messageID);
			// A missing or empty POI_ADDRESS becomes "", so the share unit and the address text
			// get an empty string rather than null.
			if (TextUtils.isEmpty(data.get("POI_ADDRESS"))) {
				data.put("POI_ADDRESS", "");
			}
			share=(LinearLayout)this.findViewById(R.id.message_detail_location_info_shareloc);
			share.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ClickUtil.isFastDoubleClick()) {
						return;
					}
					// The share unit is built at click time from the current row; the phone is
					// always empty.
					ShareUnit shareUnit=new ShareUnit();
					shareUnit.setAddr(data.get("POI_ADDRESS"));
					shareUnit.setLat(data.get("LAT"));
					shareUnit.setLng(data.get("LON"));
					shareUnit.setName(data.get("POI_NAME"));
					shareUnit.setPhone("");
					menuWindow = new SelectPicPopupWindow(MessageLocationInfoActivity.this, itemsOnClick,getResources().getDimensionPixelSize(R.dimen.message_detail_pop_height),shareUnit);
					//显示窗口
					menuWindow.showAtLocation((View) MessageLocationInfoActivity.this.findViewById(R.id.message_detail_location),
							Gravity.BOTTOM|Gravity.FILL_HORIZONTAL, 0, 0);
					
				}
			});
			addblack=(LinearLayout)this.findViewById(R.id.message_detail_location_info_addblack);
			TextView mFriendName = (TextView) this.findViewById(R.id.message_detail_name_textview);
			TextView mContent = (TextView) this.findViewById(R.id.message_detail_content_textview);
			mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
			TextView mDate = (TextView) this.findViewById(R.id.message_detail_date_textview);
			TextView mLocationDate = (TextView)this.findViewById(R.id.message_detail_location_date);
			TextView mCarName = (TextView)this.findViewById(R.id.message_detail_location_car_name);
			TextView mCarLocation = (TextView)this.findViewById(R.id.message_detail_location_car_location);
			mCarLocation.setMovementMethod(ScrollingMovementMethod.getInstance());

			//好友名字
			String mFriendNameText = data.get("FRIEND_USER_NAME");
			// The friend table's NAME wins over the name stored in the message. For example, a
			// message name X with a friend record NAME Y shows Y, and it falls back to X when
			// there is no record or its NAME is null.
			Map<String, String> mFrienddata = mFriendBo.getFriendInfoById(data.get("FRIEND_USER_ID"));
			if (null != mFrienddata && null != mFrienddata.get("NAME")) {
				mFriendNameText = mFrienddata.get("NAME");
			}
			//位置信息
			mCarLocation.setText(data.get("POI_ADDRESS"));
			//车辆名称
			String keyid = data.get("MESSAGE_KEYID");
			MessageInfo messageInfo = messageBO.getMessageInfo(keyid);
			// The vehicle name is looked up by the VIN of the message info, and a non-empty
			// LICENSE_NUMBER column replaces it.
			Map<String, String> carmap = messageBO.getVehilceInfo(messageInfo.getVin());
			String carNameString = carmap.get("NAME");
			String carNumString = "";
			if(data.containsKey("LICENSE_NUMBER")){
				carNumString =  data.get("LICENSE_NUMBER");
			}
			if (!CommonUtils.isEmpty(carNumString)) {
				carNameString = carNumString;
			}
			//车辆定位时间
			String mRqTime = data.get("RESPONSE_TIME");
			// A time that is not already a valid date string is treated as milliseconds and
			// formatted as yyyy-MM-dd HH:mm:ss; empty values pass through unchanged.
			if (!TextUtils.isEmpty(mRqTime) && !StringUtils.isValidDate(mRqTime)) {
				mRqTime = TimeUtils.formatMillisString(mRqTime, "yyyy-MM-dd HH:mm:ss");
			}
			//消息发布时间
			String mRqUploadTime = data.get("UPLOAD_TIME");
			if (!TextUtils.isEmpty(mRqUploadTime) && !StringUtils.isValidDate(mRqUploadTime)) {
				mRqUploadTime = TimeUtils.formatMillisString(mRqUploadTime, "yyyy-MM-dd HH:mm:ss");
			}
			
			mCarName.setText(carNameString);
			// The location date field shows the upload time, while the content text below uses the
			// response time.
			mLocationDate.setText(mRqUploadTime);
			mFriendName.setText(mFriendNameText);
			mDate.setText(data.get("CREATE_TIME"));
			
			// The format string takes the friend name and the response time as its two arguments.
			mContent.setText(getResources().getString(
							R.string.message_list_friend_loc_content_string,
							mFriendNameText, mRqTime));
			

			addblack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ClickUtil.isFastDoubleClick()) {
						return;
					}
					addBlack();
				}
			});
			// Runs last because it reads data, which is loaded above.
			initMap();

	}

	private void initMap(){
		mMapView = (LinearLayout) findViewById(R.id.message_detail_map_ll);
		mWGS84 = new NIWGS84();
		// A missing LON or LAT parses as 0; a non-numeric string makes parseDouble throw
		// NumberFormatException.
		Double mLon = Double.parseDouble(data.get("LON") == null ? "0" : data.get("LON"));
		Double mLat = Double.parseDouble(data.get("LAT") == null ? "0" : data.get("LAT"));
		mWGS84.setLongitude(mLon);
		mWGS84.setLatitude(mLat);
		poinameString=data.get("POI_NAME");
		System.out.println("### POI_NAME "+poinameString);
		poiAddrString=data.get("POI_ADDRESS");
		// An empty POI name is replaced by a fixed default title for the marker.
		if(CommonUtils.isEmpty(poinameString)){
			poinameString="车辆位置";
		}

		mNavMapManager = NIMapManager.getInstance();
		// The singleton's view is attached to this container, then clear removes overlays left
		// from earlier use of the same manager.
		mNavMapManager.initMapView(this);
		mNavMapView = mNavMapManager.getMapView();
		mMapView.addView(mNavMapView);
		mNavMapManager.clear();//清除上一次记录的Overlay
		
		mNavMapManager.setMapPopListener(new NIMapPopListener() {
			
			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo) {
			}
			
			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo) {
				// Tapping a poi popup re-centers the map on that poi.
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());
			}
			
			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs,
			        int onClickPopIndex) {
			    // 当前用不上此方法
			    
			}
		});
		// Only the longitude is tested: a longitude of 0 with any latitude gets the default center
		// and zoom and no marker. Otherwise the marker, center and zoom are applied when the map
		// reports that loading has finished.
		if (mLon.doubleValue() == 0) {
			// 没有位置时，地图使用默认中心点
			mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
		} else{
			mNavMapManager.setMapViewListener(new NIMapViewListener() {

				@Override
				public void onMapMoveStart() {

				}

				@Override
				public void onMapCompass() {

				}

				@Override
				public void onMapLoadFinish() {

					NIPoiInfo poi = new NIPoiInfo(mWGS84);
					poi.setTitle(poinameString);
					// This id differs from "MAP_LPP_ID", which onResume handles specially.
					poi.setPoiId("MAP_USE_ID");
					poi.setAddress(poiAddrString);
					poi.setAutoGetLocation(false);
					mNavMapManager.addPoi(poi);
					mNavMapManager.setCenter(mWGS84);
                    mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
					mNavMapManager.refreshMapView();
				
				}
			});
		}
	}

	
	
	
	private void addBlack() {
		// With USER_TYPE equal to USER_DEMO the entry is checked and written only in the local
		// black store, with no network call; every other user type goes through the black service.
		if(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))){
			String nameString= data.get("FRIEND_USER_NAME");
			String pinyin = PinYinUtils.getFirstSpell(nameString);
			NIBlack black = new NIBlack();
			String blackUserId = data.get("FRIEND_USER_ID");
			Map<String, String> blackMap = mBlackBo.getBlackById(blackUserId);
			// If the local store already has this user id, only the exists prompt is shown and
			// nothing is saved, so no duplicate is created here.
			if(blackMap!=null){
				showToast(this, R.string.prompt_message_addblack_failed_exist, Toast.LENGTH_SHORT);
			}else{
				black.setId(UUIDGenerator.getUUID());
				black.setName(nameString);
				black.setUserId(data.get("FRIEND_USER_ID"));
				black.setPinyin(pinyin);
				mBlackBo.saveBlack(black);
				showToast(this, R.string.prompt_message_addblack_success, Toast.LENGTH_SHORT);
			}
		}else{
			String userIdString=data.get("FRIEND_USER_ID");
			// Without a friend user id no request is sent.
			if(CommonUtils.isEmpty(userIdString)){
				showToast(this, R.string.prompt_message_addblack_failed_notel, Toast.LENGTH_SHORT);
			}else{
				new AsyncTask<String, Void, NICreateBlackResponse>() {

					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute() {

						// The dialog is indeterminate and not cancelable (the true and false
						// arguments), so it blocks input until onPostExecute dismisses it.
						progressDialog = ProgressDialog
								.show(mContext,
										mContext.getResources()
												.getString(
														R.string.prompt_message_addblack_title),
										mContext.getResources()
												.getString(
														R.string.prompt_message_addblack_contnet),
										true, false);
						progressDialog.show();

					}

					@Override
					protected NICreateBlackResponse doInBackground(
							String... params) {
						// Runs on a background thread and reads the friend id and name from the
						// activity's row.
						NICreateBlackRequest req = new NICreateBlackRequest();
						NICreateBlackRequestData datareq = new NICreateBlackRequestData();
						NIBlack nIBlack = new NIBlack();
						nIBlack.setUserId(data.get("FRIEND_USER_ID"));
						nIBlack.setName(data.get("FRIEND_USER_NAME"));
						datareq.setBlack(nIBlack);
						req.setData(datareq);
						return NIBlackService.getInstance().createBlack(req);

					}

					@Override
					protected void onPostExecute(NICreateBlackResponse result) {
						// Checked before dismissing because the dialog may already be gone.
						if (null != progressDialog && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						//操作成功
						if (result.getErrorCode() == 0) {
							// Error code 0 means success, and the black entry returned by the
							// server is saved locally. NET_ERROR, an invalid token and -1 (already
							// in the list) each get their own prompt, and any other code gets the
							// generic failure prompt.
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.prompt_message_addblack_success),Toast.LENGTH_SHORT).show();
							mBlackBo.saveBlack(result.getBlack());
						}// 服务器异常
						else if (NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
							showToast(MessageLocationInfoActivity.this, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
						}// 会话过期
						else if (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
							Toast.makeText(MessageLocationInfoActivity.this, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT).show();
						// 已经是黑名单
						}else if (-1 == result.getErrorCode()) {
							showToast(MessageLocationInfoActivity.this, R.string.prompt_message_addblack_failed_exist, Toast.LENGTH_SHORT);
						} else {
							Toast.makeText(MessageLocationInfoActivity.this,getResources().getString(R.string.prompt_message_addblack_failed),Toast.LENGTH_SHORT).show();
						} 

					}
				}.execute();
			}
		}

	
		
		
	}
	
	@Override
	protected void onPause() {
	
		// The map is paused first, then its current state is captured so onResume can rebuild it.
		mNavMapManager.pauseMapView();
		/* 存储 */
		NIMapStateBean map = new NIMapStateBean();
		// A new list holds the poi references, so later changes to the manager's list do not
		// change the saved list.
		List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
		pois.addAll(mNavMapManager.getPois());
		map.setPois(pois);
		map.setMapCenter(mNavMapManager.getCenter());

		map.setScale(mNavMapView.getMapStatus().mZoom);
		
		map.setPop(mNavMapManager.getPopup());
		// The same key is read in onResume and set to null in onDestroy.
		AppContext.getMapTempData().put(
				"MessageLocationInfoActivity",
				map);
		super.onPause();
	
	}

	@Override
	protected void onResume() {
	
		/* map */
		mMapView.removeView(mNavMapManager.getMapView());
		// The manager's current view is removed from this container and the view kept from initMap
		// is put back at index 0 before the saved state is applied.
		mMapView.addView(mNavMapView, 0);
		/* 获取 */
		NIMapStateBean map = AppContext
				.getMapTempData().get("MessageLocationInfoActivity");
		// Clearing first keeps restored pois from being added on top of the existing ones.
		mNavMapManager.clear();// 清除上一次记录的Overlay
		if (map != null) {
			NIPoiInfo poiLPP = null;
			// 添加点
			for (NIPoiInfo poiInfo : map.getPois()) {
				poiInfo.setAutoGetLocation(false);
				// The poi with id "MAP_LPP_ID" is remembered so its position survives even if a
				// later saved list lacks it.
				if ("MAP_LPP_ID".equals(poiInfo.getPoiId())) {
					poiLPP = poiInfo;
					mLPPpoiWGS84 = new NIWGS84(poiInfo.getWgs84Pos().longitude,
							poiInfo.getWgs84Pos().latitude);
				}
				mNavMapManager.addPoi(poiInfo);
			}
			mNavMapManager.setCenter(map.getMapCenter());
			mNavMapManager.setZoom(map.getScale());
			// 添加泡泡
			if (map.getPop() != null && map.getPop().intValue() >= 0
					&& map.getPop().intValue() < map.getPois().size()) {
				// The popup index is restored only when 0 <= index < poi count; for example, with
				// 2 pois an index of 2 is skipped.
				mNavMapManager.setPopup(map.getPop());
			}
			// For USER_DEMO or USER_VEHICLE users, when the restored list has no LPP poi but a
			// position was remembered earlier, the marker is rebuilt. Its title is the LPP name
			// plus V_NUMBER in full-width parentheses, and auto location is turned on.
			if ((AppContext.USER_DEMO.equals(AppContext
							.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE
							.equals(AppContext
									.getValue(AppContext.USER_TYPE)))
					&& poiLPP == null && mLPPpoiWGS84!=null) {
				poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude,
						mLPPpoiWGS84.latitude));
				poiLPP.setTitle(MapBaseData.getInstance(mContext)
						.getLPPName()
						+ "（"
						+ AppContext.getValue(AppContext.V_NUMBER) + "）");
				poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
				poiLPP.setPoiId("MAP_LPP_ID");
				poiLPP.setAutoGetLocation(true);
				// Any poi with the same id is removed first, so only one marker carries it.
				mNavMapManager.removePoi("MAP_LPP_ID");
				mNavMapManager.addPoi(poiLPP);
			}
			mNavMapManager.refreshMapView();
			mNavMapManager.setMapViewListener(new NIMapViewListener() {

				@Override
				public void onMapMoveStart() {

				}

				@Override
				public void onMapCompass() {

				}

				@Override
				public void onMapLoadFinish() {
					isMapViewOnFinish = true;

				}
			});
		}else{
			// With no state saved under this key, initMap builds the map again from the message
			// row.
			initMap();
		}
		
		// The map view is resumed before super.onResume, mirroring onPause, which pauses it before
		// super.onPause.
		mNavMapManager.resumeMapView();
		super.onResume();
	}

	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Storing null means a later instance finds no saved state and starts from initMap, not
		// from this instance's snapshot.
		AppContext.getMapTempData().put(
				"MessageLocationInfoActivity", null);
		super.onDestroy();
	}

	


}
