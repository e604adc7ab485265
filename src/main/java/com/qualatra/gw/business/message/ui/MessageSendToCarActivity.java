/*
 * Shows one stored send-to-car message: it loads the row whose id arrives in the launching Intent,
 * writes the sender, send time and destination into the page, and marks the destination on a map
 * view taken from a shared map manager. The bottom buttons share the destination through a popup,
 * block the sender or add the sender as a friend. In the demo user type those writes go straight
 * to local stores; otherwise an AsyncTask calls the remote service and saves the reply locally.
 * The map's points, center, zoom and open bubble are saved under the key
 * "MessageSendToCarActivity" in the app-wide map store on pause, restored on resume and set to
 * null on destroy. Every handler reads the data map filled in fillView, and handlers are only
 * wired when that lookup found the message.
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
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.black.NIBlackService;
import com.qualatra.gw.business.black.createblack.NIBlack;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequest;
import com.qualatra.gw.business.black.createblack.NICreateBlackRequestData;
import com.qualatra.gw.business.black.createblack.NICreateBlackResponse;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequest;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequestData;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendResponse;
import com.qualatra.gw.business.friend.bo.BlackBO;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.bo.ShareUnit;
import com.qualatra.gw.business.friend.widget.UpdateNameDialog;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageCodes;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.gw.business.message.widget.SelectPicPopupWindow;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 *@Description 类描述：消息详情页面之发送目的地
 */
public class MessageSendToCarActivity extends TopTitleActivity
{
	/**
	 * POI地图
	 */
	private LinearLayout mMapView = null;
	/**
	 * Set only inside initMap, so it stays null when the message lookup fails; onPause and
	 * onResume use that null to skip all map work.
	 */
	private NIMapManager mNavMapManager = null;
	private MapView mNavMapView = null;
	private NIWGS84 mWGS84 = null;//导航目的地坐标
	/**
	 * Copied in onResume from a restored point whose id is "MAP_LPP_ID"; it outlives that point so
	 * the vehicle marker can be rebuilt when a later restore lacks it.
	 */
	private NIWGS84 mLPPpoiWGS84 = null;//车辆位置
	/**
	 * Set true by the load-finish listener that onResume installs after a restore.
	 */
	protected boolean isMapViewOnFinish = false;
	
	/**
	 * 上下文
	 */
	private Context mContext;
	/**
	 * 控件
	 */
	private TextView mName;
	private TextView mContent;
	private TextView mDate;
	private LinearLayout share;//分享好友
	private LinearLayout addBlack;//加入黑名单
	private LinearLayout addFriend;//添加好友
	
	/**
	 * 数据
	 */
	private Map<String, String> data;
	private FriendBO mFriendBo;
	private BlackBO mBlackBo;
	private MessageBO messageBO;
	/**
	 * Read from the MESSAGE_KEYID Intent extra before fillView runs, because fillView looks the
	 * message up by it.
	 */
	private String messageID;
	/**
	 * Copied from data in initMap after fillView has filled in default POI name and address, so
	 * the map marker gets the placeholder title rather than an empty one.
	 */
	private String poinameString;
	private String poiAddrString;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_detail_sendtocar_ui);
		mContext = this;
		//init
		messageBO = new MessageBO(this);
		mFriendBo = new FriendBO(this);
		messageID = getIntent().getStringExtra("MESSAGE_KEYID");
		mBlackBo = new BlackBO(this);
		//title
		initTitle();
		//view
		fillView();
		// The same static call follows every dismissal of the friend-name dialog further down.
		UpdateNameDialog.setNameString();
	}

	/**
	 * 标题
	 */
	public void initTitle()
	{
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Every click handler in this class acts only when ClickUtil.isFastDoubleClick()
				// returns false.
				if (!ClickUtil.isFastDoubleClick())
				{
					finish();
				}
			}
		});

		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!ClickUtil.isFastDoubleClick())
				{

				}
			}
		});
		((TextView) findViewById(R.id.common_toptitle_title_middle_text)).setText(R.string.message_type_name_send_to_car_string);
	}
	
	/**
	 * 填充数据
	 */
	public void fillView()
	{
		// Looks the message up by the SEND_TO_CAR type and messageID. A null result leaves the
		// page unbound: no text, no button listeners and no map, so mNavMapManager stays null.
		data = messageBO.selectMessageById(MessageTypeEum.SEND_TO_CAR.getType(), messageID);
		if(data != null)
		{
			//poi name
			String poiName = data.get("POI_NAME");
			// The literal string "null" counts as missing, as do null and empty, so the sentence
			// shows an empty name and never the word null.
			if(TextUtils.isEmpty(poiName) || "null".equals(poiName))
			{
				poiName = "";
			}
			//发送者
			String mFriendNameText = "";
			// The sender label picks the "me" string when the sender id equals the logged-in user
			// id, else the sender name, else the sender phone. For example, an empty
			// SENDER_USER_NAME falls through to SENDER_USER_TEL.
			if (AppContext.getValue(AppContext.USER_ID) != null && AppContext.getValue(AppContext.USER_ID).equals(data.get("SENDER_USER_ID")))
			{
				mFriendNameText = getResources().getString(R.string.friend_list_view_me);
			} else if (!TextUtils.isEmpty(StringUtils.getMapValue(data, "SENDER_USER_NAME")))
			{
				mFriendNameText = StringUtils.getMapValue(data, "SENDER_USER_NAME");
			} else
			{
				mFriendNameText = StringUtils.getMapValue(data, "SENDER_USER_TEL");
			}
			//发送时间
			String mSendTime = data.get("SEND_TIME");
			// A non-empty SEND_TIME that is not already a valid date string goes to
			// TimeUtils.formatMillisString with the pattern yyyy-MM-dd HH:mm:ss. An empty value is
			// passed into the sentence unchanged.
			if(!TextUtils.isEmpty(mSendTime) && !StringUtils.isValidDate(mSendTime))
			{
				mSendTime = TimeUtils.formatMillisString(mSendTime, "yyyy-MM-dd HH:mm:ss");
			}
			//赋值
			String mText = getResources().getString(R.string.message_list_sendtocar_content_string, mFriendNameText,mSendTime,poiName);
			
			// The sentence above already used the blank-replaced name. This step writes a
			// placeholder title into data itself, so the share popup and the map marker read a
			// non-empty POI_NAME.
			if(TextUtils.isEmpty(data.get("POI_NAME")) || "null".equals(data.get("POI_NAME")))
			{
				data.put("POI_NAME", getResources().getString(R.string.message_detail_send_to_car_map_title_string));
			}
			// POI_ADDRESS is set to "" when it is null or empty, so the share unit and the marker
			// get an empty address.
			if(TextUtils.isEmpty(data.get("POI_ADDRESS")))
			{
				data.put("POI_ADDRESS", "");
			}
			// The date line shows CREATE_TIME exactly as stored, while the body uses the formatted
			// SEND_TIME.
			String mDateText = data.get("CREATE_TIME");

			mName = (TextView) findViewById(R.id.message_detail_name_textview);
			mContent = (TextView) findViewById(R.id.message_detail_content_textview);
			// Lets long content scroll inside the TextView instead of being cut off.
			mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
			mContent.setText(mText);
			mDate = (TextView) findViewById(R.id.message_detail_date_textview);
			mDate.setText(mDateText);
			mName.setText(mFriendNameText);
			//底部按钮
			share = (LinearLayout)findViewById(R.id.message_sendtocar_share_button);
			addBlack = (LinearLayout)findViewById(R.id.message_sendtocar_addblack_button);
			addFriend = (LinearLayout)findViewById(R.id.message_sendtocar_addfriend_button);
			String userid=data.get("SENDER_USER_ID");
			// Which block handler is used is decided once, at bind time. If the sender is the
			// current user the button only shows a toast; otherwise it runs addBlack.
			if (userid!=null && userid.equals(AppContext.getValue(AppContext.USER_ID)))
			{
				 addBlack.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (!ClickUtil.isFastDoubleClick())
						{
							showToast(MessageSendToCarActivity.this,R.string.prompt_friend_addblack_self_fail_string, Toast.LENGTH_LONG);
						}
					}
				});
			}else 
			{
				addBlack.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (!ClickUtil.isFastDoubleClick())
						{
							addBlack();
						}
					}
				});
			}
			share.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!ClickUtil.isFastDoubleClick())
					{
						// The share unit reads data at click time, so it carries the placeholder
						// name and empty address set above, with an empty phone.
						ShareUnit shareUnit = new ShareUnit();
						shareUnit.setAddr(data.get("POI_ADDRESS"));
						shareUnit.setLat(data.get("LAT"));
						shareUnit.setLng(data.get("LON"));
						shareUnit.setName(data.get("POI_NAME"));
						shareUnit.setPhone("");

						// 启动分享界面
						menuWindow = new SelectPicPopupWindow(MessageSendToCarActivity.this,
								itemsOnClick,MessageSendToCarActivity.this.getResources().getDimensionPixelSize(R.dimen.message_detail_pop_height),shareUnit);
						// The popup is anchored to the message_detail_friend_response view at the
						// bottom, full width. It is kept in menuWindow so itemsOnClick can dismiss
						// it.
						menuWindow.showAtLocation((View) MessageSendToCarActivity.this.findViewById(R.id.message_detail_friend_response),
								Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
					}
				}
			});
			addFriend.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!ClickUtil.isFastDoubleClick())
					{
						clickAddFriend();
					}
				}
			});
			
			//初始化地图
			initMap();
		}
	}
	
	/**
	 * 初始化地图
	 */
	private void initMap()
	{
		mMapView = (LinearLayout) findViewById(R.id.message_detail_map_ll);
		//POI
		mWGS84 = new NIWGS84();
		// A missing LON or LAT becomes 0. A value that is not a number makes Double.parseDouble
		// throw NumberFormatException.
		Double mLon = Double.parseDouble((data.get("LON")==null) ? "0" : data.get("LON"));
		Double mLat = Double.parseDouble((data.get("LAT")==null) ? "0" : data.get("LAT"));
		mWGS84.setLongitude(mLon);
		mWGS84.setLatitude(mLat);
		poinameString = data.get("POI_NAME");
		poiAddrString = data.get("POI_ADDRESS");
		//初始化地图视图
		mNavMapManager = NIMapManager.getInstance();
		// The manager comes from getInstance(). Its map view is built for this activity, added to
		// the container, and cleared before any point is placed here.
		mNavMapManager.initMapView(this);
		mNavMapView = mNavMapManager.getMapView();
		mMapView.addView(mNavMapView);
		mNavMapManager.clear();
		//修改气泡相关的处理
		mNavMapManager.setMapPopListener(new NIMapPopListener()
		{
			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo)
			{
				// Tapping the single-point bubble recenters the map on that point.
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());
			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo){}
			
			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs, int onClickPopIndex){}
		});
		//参数有问题
		if (mLon==0)
		{
			// Only longitude is tested. A longitude of 0, including a missing one, shows the
			// default center and level with no marker, even when latitude is set.
			mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
		} 
		else 
		{
			// The marker, center and zoom are applied only when the map reports load finished. The
			// marker's fixed id "MAP_USE_ID" sets it apart from the vehicle marker "MAP_LPP_ID"
			// handled in onResume.
			mNavMapManager.setMapViewListener(new NIMapViewListener()
			{
				@Override
				public void onMapMoveStart()
				{
				}
				
				@Override
				public void onMapLoadFinish()
				{
					NIPoiInfo poi = new NIPoiInfo(mWGS84);
					poi.setTitle(poinameString);
					poi.setPoiId("MAP_USE_ID");
					poi.setAddress(poiAddrString);
					// Marks the point as fixed; the restored points in onResume get the same
					// setting.
					poi.setAutoGetLocation(false);
					//添加标注
					mNavMapManager.addPoi(poi);
					//中心到POI点
					mNavMapManager.setCenter(mWGS84);
					mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
					mNavMapManager.refreshMapView();	
				}

				@Override
				public void onMapCompass() {}
			});
		}
	}

	/**
	 * 拉黑处理
	 */
	private void addBlack()
	{
		//如果是演示模式，无需调用后台
		if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
		{
			//获取ID
			String nameString = data.get("SENDER_USER_NAME");
			// The pinyin initials come from the sender name and are stored with the local block
			// entry.
			String pinyin = PinYinUtils.getFirstSpell(nameString);
			NIBlack black = new NIBlack();

			String blackUserId = data.get("SENDER_USER_ID");
			// In demo mode duplicates are checked by sender id in the local store. An existing
			// entry gives the "already exists" toast; otherwise a new row is saved with a fresh
			// UUID.
			Map<String, String> blackMap = mBlackBo.getBlackById(blackUserId);
			if (blackMap != null)
			{
				showToast(this, R.string.prompt_message_addblack_failed_exist, Toast.LENGTH_SHORT);
			} else
			{
				black.setId(UUIDGenerator.getUUID());
				black.setName(nameString);
				black.setUserId(data.get("SENDER_USER_ID"));
				black.setPinyin(pinyin);
				mBlackBo.saveBlack(black);
				
				showToast(this, R.string.prompt_friend_addblack_success_string, Toast.LENGTH_SHORT);
			}
		} 
		//非演示模式
		else
		{
			//获取ID
			final String userID = data.get("SENDER_USER_ID");
			// Outside demo mode a sender id is required; without one only the failure toast is
			// shown and no request is sent.
			if (StringUtils.isEmpty(userID))
			{
				showToast(this, R.string.prompt_message_addblack_failed_notel, Toast.LENGTH_SHORT);
			} 
			else 
			{
				new AsyncTask<String, Void, NICreateBlackResponse>()
				{
					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute()
					{
						// Passing true, false makes the dialog indeterminate and not cancelable,
						// so it stays up until onPostExecute dismisses it.
						progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_message_addblack_title), mContext.getResources().getString(R.string.prompt_message_addblack_contnet), true, false);
					}

					protected NICreateBlackResponse doInBackground(String... params)
					{
						NICreateBlackRequest req = new NICreateBlackRequest();
						NICreateBlackRequestData datareq = new NICreateBlackRequestData();
						NIBlack black = new NIBlack();
						// The request is built on the background thread from the shared data map,
						// using the sender's id and name.
						black.setUserId(data.get("SENDER_USER_ID"));
						black.setName(data.get("SENDER_USER_NAME"));
						datareq.setBlack(black);
						req.setData(datareq);
						return NIBlackService.getInstance().createBlack(req);
					}

					@Override
					protected void onPostExecute(NICreateBlackResponse result)
					{
						if (progressDialog != null && progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						// Error code 0 saves the server's returned entry locally. A null result is
						// handled as a network error. The session-timeout constant and -1
						// ("already blocked") get their own toasts, and every other code gets the
						// generic failure toast.
						if (result != null && result.getErrorCode() == 0)
						{
							Toast.makeText(MessageSendToCarActivity.this, getResources().getString(R.string.prompt_message_addblack_success), Toast.LENGTH_SHORT).show();
							mBlackBo.saveBlack(result.getBlack());
						}
						//网络错误
						else if (result == null || NIBusinessConstant.NET_ERROR == result.getErrorCode())
						{
							showToast(MessageSendToCarActivity.this, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
						}
						//session超时
						else if (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode())
						{
							showToast(MessageSendToCarActivity.this, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
						}
						//已添加黑名单
						else if (-1 == result.getErrorCode())
						{
							showToast(MessageSendToCarActivity.this, R.string.prompt_message_addblack_failed_exist, Toast.LENGTH_SHORT);
						} 
						else 
						{
							Toast.makeText(MessageSendToCarActivity.this, getResources().getString(R.string.prompt_message_addblack_failed), Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();					
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		// A null manager means fillView found no message, so there is no map state to save.
		if (mNavMapManager == null)
		{
			super.onPause();
			return;
		}
		NIMapStateBean map = new NIMapStateBean();
		// The points are copied into a new list, so the snapshot is a separate ArrayList from
		// whatever list getPois returns.
		List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
		pois.addAll(mNavMapManager.getPois());
		map.setPois(pois);
		map.setMapCenter(mNavMapManager.getCenter());
		// Zoom is read from the map view's status rather than from the manager.
		map.setScale(mNavMapView.getMapStatus().mZoom);

		// A bubble index is stored only when a bubble is open; otherwise the bean's pop stays
		// unset and onResume skips it.
		if (mNavMapManager.isPopup())
		{
			map.setPop(mNavMapManager.getPopup());
		}
		// The key is the class name, which onResume reads and onDestroy sets to null.
		AppContext.getMapTempData().put("MessageSendToCarActivity", map);
		mNavMapManager.pauseMapView();
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		if (mNavMapManager == null)
		{
			super.onResume();
			return;
		}
		// Removing the manager's current view first avoids adding a view that already has a
		// parent. The view then goes back at position 0 of the container.
		mMapView.removeView(mNavMapManager.getMapView());
		mMapView.addView(mNavMapView, 0);
		// When nothing is stored, such as on the first resume after onCreate, the else branch runs
		// initMap.
		NIMapStateBean map = AppContext.getMapTempData().get("MessageSendToCarActivity");
		mNavMapManager.clear();
		if (map != null)
		{
			NIPoiInfo poiLPP = null;
			// Every restored point is marked fixed. The point with id "MAP_LPP_ID" is remembered,
			// and its coordinates are copied into mLPPpoiWGS84.
			for (NIPoiInfo poiInfo : map.getPois())
			{
				poiInfo.setAutoGetLocation(false);
				if ("MAP_LPP_ID".equals(poiInfo.getPoiId()))
				{
					poiLPP = poiInfo;
					mLPPpoiWGS84 = new NIWGS84(poiInfo.getWgs84Pos().longitude,poiInfo.getWgs84Pos().latitude);
				}
				mNavMapManager.addPoi(poiInfo);
			}
			mNavMapManager.setCenter(map.getMapCenter());
			mNavMapManager.setZoom(map.getScale());

			// The bubble is reopened only for an index from 0 to size minus 1. For example, a
			// saved index of 2 with 2 points is skipped.
			if (map.getPop() != null && map.getPop() >= 0 && map.getPop() < map.getPois().size())
			{
				mNavMapManager.setPopup(map.getPop());
			} 
			//演示模式和车联网模式-自动更新
			if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))
					|| AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE)))
			{
				// For demo and vehicle users, a vehicle marker missing from the restore is rebuilt
				// from the last known coordinates. Its title is the vehicle-position name followed
				// by the vehicle number in full-width parentheses, and it has auto location on.
				// removePoi runs first so the id appears only once.
				if (poiLPP == null)
				{
					if (mLPPpoiWGS84 != null)
					{
						poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
						poiLPP.setTitle(MapBaseData.getInstance(mContext).getLPPName() + "（" + AppContext.getValue(AppContext.V_NUMBER) + "）");
						poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
						poiLPP.setPoiId("MAP_LPP_ID");
						poiLPP.setAutoGetLocation(true);
						mNavMapManager.removePoi("MAP_LPP_ID");
						mNavMapManager.addPoi(poiLPP);
					}
				}
			}
			mNavMapManager.refreshMapView();
			// This replaces the listener set in initMap, so after a restore the marker setup in
			// that callback does not run again.
			mNavMapManager.setMapViewListener(new NIMapViewListener()
			{
				@Override
				public void onMapMoveStart()
				{
				}

				@Override
				public void onMapLoadFinish()
				{
					isMapViewOnFinish = true;
				}

				@Override
				public void onMapCompass()
				{

				}
			});
		} 
		else
		{
			initMap();
		}
		// Runs in both branches, after the map has been restored or rebuilt and before
		// super.onResume.
		mNavMapManager.resumeMapView();
		super.onResume();
	}
	
	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy()
	{
		// Setting the entry to null makes a later instance rebuild the map through initMap instead
		// of restoring this screen's state.
		AppContext.getMapTempData().put("MessageSendToCarActivity", null);
		super.onDestroy();
	}
	
	/**
	 * A new dialog is created on every add-friend tap, while the OK listener below is created once
	 * and reused.
	 */
	private UpdateNameDialog updateNameDialog = null;
	private UpdateNameDialog.OnClickOkListener onClickOkListener = null;
	/**
	 * 添加好友
	 */
	private void clickAddFriend()
	{
		
		// The sender id must be non-empty and different from the logged-in user's id before the
		// name dialog opens.
		String friendIdString = data.get("SENDER_USER_ID");
		String userIdString = AppContext.getValue(AppContext.USER_ID);
		
		if (StringUtils.isEmpty(friendIdString))
		{
			showToast(this, R.string.prompt_message_addfriend_failed_noservice, Toast.LENGTH_SHORT);
		} 
		else
		{
			if (userIdString.equals(friendIdString))
			{
				showToast(this, R.string.prompt_message_addfriend_failed_self, Toast.LENGTH_LONG);
			} 
			else 
			{
				updateNameDialog = new UpdateNameDialog(mContext, R.style.FrieidUpdateNameDialog, false);
				if (onClickOkListener == null)
				{
					onClickOkListener = new UpdateNameDialog.OnClickOkListener()
					{
						@Override
						public void click(String name)
						{
							if (!ClickUtil.isFastDoubleClick())
							{
								String phone = data.get("SENDER_USER_TEL");
								// The typed name is trimmed, and the phone always comes from the
								// message's SENDER_USER_TEL, not from the dialog.
								addFriend(name.trim(), phone);
							}
						}
					};
				}
				updateNameDialog.setOnClickOkListener(onClickOkListener);
				updateNameDialog.show();
			}
		}
			
	}
	
	/**
	 * 添加好友
	 * @param name
	 * @param phone
	 */
	private void addFriend(final String name,final String phone)
	{
		//如果是演示模式，无需调用后台
		if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)))
		{
			// In demo mode duplicates are checked by phone. An existing friend closes the dialog
			// with the "already exists" toast. Otherwise a row is saved with fresh UUIDs for both
			// the id and the friend user id, and pinyin comes from the name.
			Map<String, String> map = mFriendBo.getFriendInfoByTel(phone);
			if (map != null)
			{
				updateNameDialog.dismiss();
				UpdateNameDialog.setNameString();
				showToast(this, R.string.prompt_message_addfriend_failed_exist, Toast.LENGTH_SHORT);				
			} 
			else
			{
				List<NITspFriend> mList = new ArrayList<NITspFriend>();
				
				NITspFriend mFriendInfo = new NITspFriend();
				mFriendInfo.setId(UUIDGenerator.getUUID());
				mFriendInfo.setName(name);
				mFriendInfo.setFriendUserId(UUIDGenerator.getUUID());
				mFriendInfo.setMobile(phone);
				mFriendInfo.setPinyin(PinYinUtils.toPinyin(name));				
				mList.add(mFriendInfo);
				mFriendBo.saveFriendList(mList);
				
				if(updateNameDialog !=null)
				{
					updateNameDialog.dismiss();
					UpdateNameDialog.setNameString();
				}
				// Reports CODE_MESSAGE_ADD_FRIEND_DONE as this activity's result when a friend was
				// saved.
				setResult(MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE);
				showToast(this, R.string.prompt_message_addfriend_success, Toast.LENGTH_SHORT);
			}
		} 
		//正式环境，需要请求后台
		else
		{
			// An empty phone shows the no-service toast and leaves the name dialog open.
			if(CommonUtils.isEmpty(phone))
			{
				showToast(this, R.string.prompt_message_addfriend_failed_noservice, Toast.LENGTH_LONG);
			}
			else
			{
				new AsyncTask<String, Void, NIaddFriendResponse>()
				{
					private ProgressDialog progressDialog = null;

					@Override
					protected void onPreExecute()
					{
						// dialog
						progressDialog = ProgressDialog.show(mContext,mContext.getResources().getString(R.string.prompt_message_addfriend_title),
								mContext.getResources().getString(R.string.prompt_message_addfriend_contnet), true, false);
						progressDialog.show();
					}

					protected NIaddFriendResponse doInBackground(String... params)
					{
						NIaddFriendRequest req = new NIaddFriendRequest();
						// This local data shadows the field inside doInBackground. params[0] is
						// the name and params[1] the phone, in the order given to execute.
						NIaddFriendRequestData data = new NIaddFriendRequestData();
						data.setName(params[0]);
						data.setTelNo(params[1]);
						req.setData(data);
						// The stored token id goes in the request header.
						req.getHeader().setTokenId(AppContext.getValue(AppContext.TOKEN_ID));
						return NIFriendService.getInstance().sendAddFriendRequest(req);
					}

					@Override
					protected void onPostExecute(NIaddFriendResponse result)
					{
						if (progressDialog != null && progressDialog.isShowing())
						{
							progressDialog.dismiss();
						}
						// Code 0 closes the dialog and saves the friend the server returned.
						// Network error, session timeout and unknown codes leave the name dialog
						// open. -1 (already a friend) and -2 (phone problem) close it.
						if (result.getErrorCode() == 0)
						{
							if (updateNameDialog != null)
							{
								updateNameDialog.dismiss();
							}
							UpdateNameDialog.setNameString();
							List<NITspFriend> mList = new ArrayList<NITspFriend>();
							NITspFriend mMineInfo = new NITspFriend();
							mMineInfo.setId(result.getId());
							mMineInfo.setName(result.getName());
							mMineInfo.setFriendUserId(result.getFriendUserId());
							mMineInfo.setMobile(result.getMobile());
							mMineInfo.setPinyin(result.getPinyin());							
							mList.add(mMineInfo);
							mFriendBo.saveFriendList(mList);
							
							setResult(MessageCodes.CODE_MESSAGE_ADD_FRIEND_DONE);
							Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_message_addfriend_success),Toast.LENGTH_SHORT).show();
						}
						//网络错误
						else if (NIBusinessConstant.NET_ERROR == result.getErrorCode())
						{
							showToast(MessageSendToCarActivity.this, R.string.prompt_common_net_error_string,Toast.LENGTH_SHORT);
						}
						//session超时
						else if (NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode())
						{
							showToast(MessageSendToCarActivity.this, R.string.prompt_common_session_timeout_string,Toast.LENGTH_SHORT);
						}
						//已添加好友
						else if (-1 == result.getErrorCode())
						{
							updateNameDialog.dismiss();
							UpdateNameDialog.setNameString();
							Toast.makeText(mContext, R.string.prompt_message_addfriend_failed_exist,Toast.LENGTH_SHORT).show();
						}
						//手机号异常
						else if (-2 == result.getErrorCode())
						{
							updateNameDialog.dismiss();
							UpdateNameDialog.setNameString();
							Toast.makeText(mContext, R.string.prompt_message_addfriend_failed_noservice,Toast.LENGTH_SHORT).show();
						}
						//其它错误
						else
						{
							Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_message_addfriend_failed),Toast.LENGTH_SHORT).show();
						}
					}
				}.execute(name, phone);		
			}
		}
	}
	
	/**
	 * 分享弹窗
	 */
	SelectPicPopupWindow menuWindow;
	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener()
	{
		// Any tap inside the share popup dismisses it; the switch has only a default case.
		public void onClick(View v)
		{
			if(!ClickUtil.isFastDoubleClick())
			{
				menuWindow.dismiss();

				switch (v.getId())
				{
				default:
					break;
				}
			}
		}
	};
}
