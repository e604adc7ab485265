/*
 * Builds the map screen that shows the phone's position, the car's last reported position and
 * user-picked points, and lets the user plan a driving route from phone to car. The hosting
 * MapMainActivity drives the lifecycle. createView loads stored positions and wires up the map,
 * location client, broadcast receiver and route planner. resumeView either restores the snapshot
 * that pauseView saved in AppContext's map temp data or lays out the markers afresh, and
 * destroyView unregisters the receiver and drops the snapshot. Map, location, geocoder, route and
 * network callbacks all feed one info panel, one route-distance panel and the phone-location
 * button, whose vertical position is shifted by the height of whichever panel is showing.
 */
package com.qualatra.gw.business.map.widget;

import com.qualatra.gw.base.tools.TimeUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapGeoCoderListener;
import com.qualatra.gw.base.map.NIMapLocationListener;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.map.NIMapTouchListener;
import com.qualatra.gw.base.map.NIMapUtil;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tool.LogUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.map.bo.POISearchBO;
import com.qualatra.gw.business.map.ui.MapMainActivity;
import com.qualatra.gw.business.map.ui.POIDetailActivity;
import com.qualatra.gw.business.map.ui.POISearchActivity;
import com.qualatra.gw.business.other.NIOtherService;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequest;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequestData;
import com.qualatra.gw.business.other.NIgetCarLastTrackResponse;
import com.qualatra.gw.business.other.NItinyUrlQueryRequest;
import com.qualatra.gw.business.other.NItinyUrlQueryRequestData;
import com.qualatra.gw.business.other.NItinyUrlQueryResponse;
import com.qualatra.sdk.location.NavinfoLocation;
import com.qualatra.sdk.location.NavinfoLocationClient;
import com.qualatra.sdk.location.NavinfoLocationClientOption;
import com.qualatra.sdk.location.NavinfoLocationListener;
import com.qualatra.sdk.mapapi.map.LocationData;
import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.naviapi.NaviManager;
import com.qualatra.sdk.naviapi.RoutePlanListener;
import com.qualatra.sdk.naviapi.routeplan.MKRoute;
import com.qualatra.sdk.naviapi.routeplan.RoutePlanData;
import com.qualatra.sdk.naviapi.setting.SettingManager;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * GPS/POI搜索展示类
 *
 */
public class POISearchView extends BaseView implements RoutePlanListener {
	private MapView mNavMapView = null;
	private NIMapManager mNavMapManager = null;
	private NavinfoLocationClientOption locOption;

	/**
	 * True only between createView adding the map view and the next pauseView or closeView;
	 * resumeView re-inserts the map view when it is false.
	 */
	private boolean bMapInLayout = false;
	/**
	 * Set by the first map-load callback; zoomToSpan does nothing until then.
	 */
	private boolean isMapViewOnFinish = false;

	/**
	 * Point and accuracy handed to the location overlay; createView seeds it from the phone
	 * position and each successful fix replaces its point.
	 */
	LocationData locData = null;

	private NavinfoLocationClient locClient = null;

    /**
     * Centre handed back to the activity by closeView; it refers to whichever of the phone or car
     * position objects was last focused, sharing that object rather than holding a copy.
     */
    private NIWGS84 mCircumSearchWGS84;

	private NaviManager   mNaviManager=null;
	
	public FrameLayout   mMapView 	=  null;
	/**
	 * Overlay holding the buttons and both panels; createView stacks it above the map view at
	 * child index 1.
	 */
	public RelativeLayout mMapButtonView 	=  null;
	private RelativeLayout   mMapPopView 	=  null;
	private TextView  mMapPopTitle 	=  null;
	private TextView  mMapPopAddress  =  null;
	/**
	 * Shows the panel's point as "latitude,longitude"; the panel click handler splits this text on
	 * the comma to rebuild the point, so latitude must stay first.
	 */
	private TextView  mMapPopLocation =  null;
	private TextView  mMapPopDesc 	=  null;
	/**
	 * Its text is the poi type of the point in the panel as a decimal string, which the panel
	 * click handler parses back with Integer.valueOf to pick the detail id.
	 */
	private TextView  mMapPopType 	=  null;
	/**
	 * Button that focuses the car position; kept invisible until initMapViews finds a demo or
	 * vehicle user.
	 */
	private ImageView LPPIV 		=  null;
	/**
	 * Button that cycles the phone location mode. Its Y is raised by the height of whichever panel
	 * is visible, so every show or hide of a panel is paired with a matching shift of this button.
	 */
	private ImageView CDPIV 		=  null;
	/**
	 * Toggles route planning; hidden until initMapViews, which shows it only for demo or vehicle
	 * users whose service type equals one constant.
	 */
	private ImageView RouteIV		= null;
	private RelativeLayout   mMapRoutePopView 	=  null;
	private TextView  mMapRouteDistance 	=  null;

	private LinearLayout    mLayout       =  null;
	private Button titleBtn1 = null;
	private Button titleBtn2 = null;
	private Button titleBtn3 = null;
	private TextView titleTv = null;
	private TextView titleTv2 = null;

	/**
	 * Car position; null or zero coordinates mean no known position, which blocks route planning
	 * and the car marker.
	 */
	private NIWGS84 mLPPpoiWGS84 = null;
	/**
	 * Phone position, never null after loadMapPoi; the location listener updates this object in
	 * place.
	 */
	private NIWGS84 mCDPpoiWGS84 = null;
	/**
	 * Start point frozen when a route is requested, so the start marker placed on route success
	 * sits at the planned start even if the phone has moved meanwhile.
	 */
	private NIWGS84 mTempBeginRoute = null;

	private POISearchBO mPOISearchBO = null;

	/**
	 * Set by the city-switch broadcast so the next map-load callback skips fitting and link
	 * parsing; that callback then clears it.
	 */
	private boolean isPoiSearchToKeyword = false;

	/**
	 * True from a successful route draw until quitRoute; switches the route button between
	 * planning and quitting.
	 */
	private boolean isRouteOpen = false;

	private boolean isRouteClose = false;

	/**
	 * Sent as fpoi_id to the detail screen only for custom points; set by the activity through
	 * setCustomFpoiid.
	 */
	private String  mCustomFpoiid = "";

    private boolean isLoadView = true;

    /**
     * Allows one automatic centring on a GPS fix; cleared by that centring, by the user dragging
     * the map or by a city switch.
     */
    private boolean isFristGPS = true;

    /**
     * True until the first pauseView; while true, map-load callbacks may parse the intent link and
     * the location listener does not auto-centre.
     */
    private boolean isFristParseSMSURL = true;

	/**
	 * Dialog shown from the start of route planning until success, network failure or quitRoute.
	 */
	private ProgressDialog mRouteProgressDialog = null;

	/**
	 * Location mode 0, 1 or 2, matching the plain, following and compass icons; many handlers
	 * reset it to 0.
	 */
	private int mCDPMode = 0;

	private BroadcastReceiver myReceiver = null;

	Context mContext;
	Resources mResources;
	LayoutInflater mInflater;
	Bundle mBundle;

	public void setCustomFpoiid(String mCustomFpoiid) {
		this.mCustomFpoiid = mCustomFpoiid;
	}

	/**
	 * The context must be a MapMainActivity: it is cast here and throughout for the bundle,
	 * toasts, activity starts and receiver registration.
	 */
	public POISearchView(Context context) {
		mContext = context;
		mResources = mContext.getResources();
		mInflater = LayoutInflater.from(mContext);
		mBundle = ((MapMainActivity)mContext).getBundle();
		this.init(context);
	}

	/**
	 * The GPS prompt appears at construction time, before any view lifecycle call, whenever
	 * location services are off.
	 */
	private void init(Context context) {
		mPOISearchBO = new POISearchBO(context);
		this.initViews();
		 if(!CommonUtils.isGpsEnabled(mContext)){
	            this.onDialog(1);
		 }

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Two separate inflations: the map layout returned by getView, and the button overlay that
		// createView later adds over the map.
		mLayout	= (LinearLayout)mInflater.inflate(R.layout.map_poisearch_map_ui, null);
		mMapButtonView	= (RelativeLayout)mInflater.inflate(R.layout.map_poisearch_map_button2_ui, null);

		mMapView		= (FrameLayout)mLayout.findViewById(R.id.map_poisearch_map_fl);
		LPPIV			= (ImageView)mMapButtonView.findViewById(R.id.map_poisearch_map_lpp_iv);
		CDPIV			= (ImageView)mMapButtonView.findViewById(R.id.map_poisearch_map_cdp_iv);
		LPPIV.setVisibility(View.INVISIBLE);

		mMapPopView     = (RelativeLayout)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_ll);
		// Panels start hidden; the handlers below show them and shift the phone button to suit.
		mMapPopView.setVisibility(View.GONE);

		mMapPopTitle	= (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_title_tv);
		mMapPopAddress	= (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_address_tv);
		mMapPopLocation	= (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_location_tv);
		mMapPopDesc	= (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_desc_tv);

		RouteIV			= (ImageView)mMapButtonView.findViewById(R.id.map_poisearch_map_route_iv);
		RouteIV.setVisibility(View.GONE);

		mMapRoutePopView     = (RelativeLayout)mMapButtonView.findViewById(R.id.map_poisearch_map_route_pop_ll);
		mMapRouteDistance     = (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_route_pop_distance_tv);

		mMapRoutePopView.setVisibility(View.GONE);

		mMapPopType	= (TextView)mMapButtonView.findViewById(R.id.map_poisearch_map_pop_type_tv);

	}
	
	/**
     * 初始化地图view
     */
	private void initMapViews() {
		// locClient is created in createView, so this must run after it; it is reached from
		// resumeView only when no saved map state exists.
		locClient.start();
		// Demo and vehicle users get the car button and car marker; all other users are only
		// centred on the phone position at the default zoom.
		if(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE))){
			LPPIV.setVisibility(View.VISIBLE);
			if(!BusinessConstant.USER_VEHICLE_SERVICE_TYPE_CHERRY.equals(AppContext.getValue(AppContext.SERVICE_TYPE))){
				RouteIV.setVisibility(View.GONE);
			}else{
				RouteIV.setVisibility(View.VISIBLE);
			}
			// No usable car position: fall back to the phone position at the default zoom. For
			// example, a vehicle user whose car has never reported stays centred on the phone.
			if(mLPPpoiWGS84 == null || mLPPpoiWGS84.longitude == 0 || mLPPpoiWGS84.latitude == 0){
				mNavMapManager.setCenter(new NIWGS84(mCDPpoiWGS84.longitude,mCDPpoiWGS84.latitude));
				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
			}else{
				// Car marker with id MAP_LPP_ID, poi type 3 and priority 10; the fixed id lets
				// later refreshes remove and replace it.
				NIPoiInfo poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
				poiLPP.setTitle(MapBaseData.getInstance(mContext).getLPPName() + "（" + AppContext.getValue(AppContext.V_NUMBER)+ "）");
				poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
				poiLPP.setPoiId("MAP_LPP_ID");
				poiLPP.setPoiType(3);
				poiLPP.setAutoGetLocation(true);
				poiLPP.setPriority(10);
				mNavMapManager.addPoi(poiLPP);
			}
		}else{
			mNavMapManager.setCenter(new NIWGS84(mCDPpoiWGS84.longitude,mCDPpoiWGS84.latitude));
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
		}

	}

	/**
	 * 解析短信内容
	 * @param uri
     */
	private void parseSMSURL(Uri uri){
		// A null link, as when the activity was started without data, does nothing.
		if(uri != null){
			String strLon="";
			String strLat="";
			String strTitle = "";
			String strAddress = "";
			String strPhone = "";
			NIWGS84 SMSpoiWGS84 = null;
			// Full links carry the point in the lon, lat, title, address and phone query
			// parameters under a path containing /online. Only lon and lat are required; missing
			// text fields become empty strings.
			if(uri.getPath().contains("/online")){
				strLon = uri.getQueryParameter("lon");
				strLat = uri.getQueryParameter("lat");
				strTitle = uri.getQueryParameter("title");
				strAddress = uri.getQueryParameter("address");
				strPhone = uri.getQueryParameter("phone");
				if(TextUtils.isEmpty(strLon) || TextUtils.isEmpty(strLat)){
					((MapMainActivity)mContext).showToast(mContext, R.string.prompt_map_poidetail_sms_string, Toast.LENGTH_LONG);
				}else{
					// Example: ?lon=116.4&lat=39.9&title=Home yields a marker at longitude 116.4
					// and latitude 39.9, titled Home, with an empty address and phone.
					double lon = Double.parseDouble(strLon);
					double lat = Double.parseDouble(strLat);
					SMSpoiWGS84 = new NIWGS84(lon, lat);
					if(TextUtils.isEmpty(strTitle)){
						strTitle = "";
					}
					if(TextUtils.isEmpty(strAddress)){
						strAddress = "";
					}
					if(TextUtils.isEmpty(strPhone)){
						strPhone = "";
					}
				}
			}else{
				// Any other path counts as a short link only when the host contains this domain.
				// Whitespace is stripped before the lookup, and the resolved link re-enters this
				// method from tinyUrlQuery.
				if(uri.getHost().indexOf("dwz.cn") > -1){  //发送短链请求
					tinyUrlQuery(uri.toString().replaceAll("\\s",""));
				}else{
					((MapMainActivity)mContext).showToast(mContext, R.string.prompt_map_poidetail_sms_string, Toast.LENGTH_LONG);
				}
				// The early return stops short links from reaching marker placement, because their
				// point exists only after the asynchronous lookup.
				return;
			}
			// The link marker uses id MAP_SMS_ID at priority 100. A long press removes it, and its
			// panel keeps the link's address instead of a reverse-geocoded one.
			if(SMSpoiWGS84 != null){
				NIPoiInfo smsPoiInfo = new NIPoiInfo();
				smsPoiInfo.setPoiId("MAP_SMS_ID");
				smsPoiInfo.setWgs84Pos(new NIWGS84(SMSpoiWGS84.longitude, SMSpoiWGS84.latitude));
				smsPoiInfo.setImageResId(R.drawable.common_map_position_ic);
				smsPoiInfo.setTitle(strTitle);
				smsPoiInfo.setDescribe(strAddress);
				smsPoiInfo.setAddress(strAddress);
				smsPoiInfo.setPhone(strPhone);
				smsPoiInfo.setPriority(100);
				mNavMapManager.addPoi(smsPoiInfo);
				mNavMapManager.setCenter(new NIWGS84(SMSpoiWGS84.longitude, SMSpoiWGS84.latitude));
				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
				mNavMapManager.refreshMapView();
			}
		}
	}

	/**
	 * 绑定监听
	 */
	private void setBindListeners() {
		//----爱车位置------------------------------------------
		LPPIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focusing the car first leaves follow or compass mode. Non-demo users fetch a
				// fresh car position from the server through getLPP; demo users reuse the stored
				// one.
				if(!ClickUtil.isFastDoubleClick()){
					mCDPMode = 0;
					mNavMapManager.setLocationMode(mCDPMode);
					CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);

					if(!AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))){
						getLPP();
					}else{
						if(mLPPpoiWGS84 != null && mLPPpoiWGS84.latitude != 0 && mLPPpoiWGS84.longitude != 0){
							mNavMapManager.setCenter(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
							// The circum-search centre now shares the car position object.
							mCircumSearchWGS84 =  mLPPpoiWGS84;
							// Type 3 marks the panel as showing the car, so a panel click opens
							// the detail screen with LPP_ID.
							mMapPopType.setText(String.valueOf(3));
							// Shift rule for the phone button: hiding the route panel moves it
							// down by the route panel height, and showing the info panel from
							// hidden moves it up by the info panel height. With the route panel
							// open and the info panel hidden, the net change to Y is the route
							// height minus the info height.
							if(mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE){
								CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
								mMapRoutePopView.setVisibility(View.GONE);
							}
							if(mMapPopView != null && mMapPopView.getVisibility() == View.GONE){
								CDPIV.setY(CDPIV.getY() -mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
							}
							mMapPopView.setVisibility(View.VISIBLE);
							if(mMapPopView.getVisibility() == View.VISIBLE){
								mMapPopTitle.setText(MapBaseData.getInstance(mContext).getLPPName()+ "（" + AppContext.getValue(AppContext.V_NUMBER)+ "）");
								mMapPopAddress.setText("");
								mMapPopDesc.setText(mContext.getResources().getString(R.string.map_poisearch_map_pop_loading_string));
								mMapPopLocation.setText(String.valueOf(mLPPpoiWGS84.latitude)+ "," + mLPPpoiWGS84.longitude);
								// The panel shows the loading text until onGetReverseGeoCodeResult
								// fills in the address.
								mNavMapManager.reverseGeoCode(new NIPoiInfo(mLPPpoiWGS84));
							}
							Toast.makeText(mContext, mResources.getString(R.string.prompt_map_lpp_succeed_string), Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(mContext, mResources.getString(R.string.prompt_map_black_lpp_fail_string), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});

		//----手机位置--------------------------------------------------
		CDPIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press centres on the phone, shows its panel and advances the location mode:
				// 0 goes to 1, 1 to 2, and 2 back to 1 with the rotation reset to 0. Three presses
				// from mode 0 therefore give 1, 2, 1.
				if(!ClickUtil.isFastDoubleClick()){
					if(mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE){
						CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
						mMapRoutePopView.setVisibility(View.GONE);
					}
					if(mMapPopView != null && mMapPopView.getVisibility() == View.GONE){
						CDPIV.setY(CDPIV.getY() -mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
					}
					mMapPopView.setVisibility(View.VISIBLE);
					mNavMapManager.setCenter(new NIWGS84(mCDPpoiWGS84.longitude,mCDPpoiWGS84.latitude));
					mCircumSearchWGS84 =  mCDPpoiWGS84;
					if(mMapPopView.getVisibility() == View.VISIBLE){
						mMapPopTitle.setText(MapBaseData.getInstance(mContext).getCDPName());
						// Here the address is left to the location overlay's tap handling rather
						// than to reverseGeoCode.
						mNavMapManager.getLocationOverlay().onClickLocationTap(mCDPpoiWGS84);
					}

					if(mCDPMode == 0){
						mCDPMode = 1;
						mNavMapManager.setLocationMode(mCDPMode);
						CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_following_ic);
					}else if(mCDPMode == 1){
						mCDPMode = 2;
						mNavMapManager.setLocationMode(mCDPMode);
						CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_compass_ic);
					}else{
						mCDPMode = 1;
						mNavMapManager.setLocationMode(mCDPMode);
						mNavMapManager.setRotation(0);
						CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_following_ic);
					}
					mNavMapManager.refreshMapView();
				}
			}
		});


		//-----路线---------------------------------
		RouteIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!ClickUtil.isFastDoubleClick()){
					mCDPMode = 0;
					mNavMapManager.setLocationMode(mCDPMode);
					CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
					// Planning needs a usable car position. The route runs from the phone
					// position, copied into mTempBeginRoute, to the car. Degrees are scaled by
					// 3.6E6 and truncated, so latitude 40.5 becomes 145800000. The outcome arrives
					// through onRoutePlanListener.
					if(!isRouteOpen){
						if(mLPPpoiWGS84 != null && mLPPpoiWGS84.longitude != 0 && mLPPpoiWGS84.latitude != 0){
							//规划路线
							MKRoute mRoute = new MKRoute();
							mTempBeginRoute = new NIWGS84(mCDPpoiWGS84.longitude, mCDPpoiWGS84.latitude);
							GeoPoint ps = new GeoPoint((int)(mTempBeginRoute.latitude*3.6E6), (int)(mTempBeginRoute.longitude*3.6E6));
							GeoPoint pe = new GeoPoint((int)(mLPPpoiWGS84.latitude*3.6E6), (int)(mLPPpoiWGS84.longitude*3.6E6));
							mRoute.customizeRoute(ps, pe, null);
							mNaviManager.showRoute(mRoute);
						}else{
							((MapMainActivity)mContext).showTextToast(R.string.prompt_map_route_black_lpp_fail_string, Toast.LENGTH_SHORT);
						}
					}else{
						quitRoute();
					}
				}
			}
		});

		//-----弹框---------------------------------
		mMapPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel's own text is the data source. A location text of "39.9,116.4" gives
				// latitude 39.9 and longitude 116.4, and the type text selects LPP_ID for 3,
				// CDP_ID for 2 and CUSTOM_ID for anything else.
				if(!ClickUtil.isFastDoubleClick()){
					mCDPMode = 0;
					mNavMapManager.setLocationMode(mCDPMode);
					CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
					NIPoiInfo poi = new NIPoiInfo();
					String[] location = mMapPopLocation.getText().toString().split(",");
					poi.setAddress(mMapPopAddress.getText().toString());
					poi.setTitle(mMapPopTitle.getText().toString());
					poi.setWgs84Pos(new NIWGS84(location[1],location[0]));
					poi.setPoiType(Integer.valueOf(mMapPopType.getText().toString()));
					if(String.valueOf(3).equals(String.valueOf(poi.getPoiType()))){//车位置
						jumpActivity(poi,"LPP_ID");
					}else if(String.valueOf(2).equals(String.valueOf(poi.getPoiType()))){//手机位置
						jumpActivity(poi,"CDP_ID");
					}else {//自定义位置
						jumpActivity(poi,"CUSTOM_ID");
					}
				}
			}
		});


	}

    /**
     * 标题栏设置
     * @param topContentLayout
     */
	public void displayTopTitle(ViewGroup topContentLayout) {
		// Called from loadView with the shared title bar. It turns the bar's second middle text
		// into a search button and the left button into back-to-home, and hides both right
		// buttons.
		titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
		titleTv2 = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle2_text);
		titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
		titleBtn3 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button2);

		titleTv.setText("");
		titleBtn3.setVisibility(View.GONE);
		titleTv2.setVisibility(View.VISIBLE);
		titleTv2.setBackgroundResource(R.drawable.map_poisearch_map_search_img);
		titleTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens keyword search centred on the phone position and drops any route; request
				// code 2013 is the same one jumpActivity uses.
				if(!ClickUtil.isFastDoubleClick()) {
					mCDPMode = 0;
					mNavMapManager.setLocationMode(mCDPMode);
					CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
					Intent intent = new Intent();
					intent.setClass(mContext, POISearchActivity.class);
					Bundle bData = new Bundle();
					bData.putString("poi_lon", String.valueOf(mCDPpoiWGS84.getLongitude()));
					bData.putString("poi_lat", String.valueOf(mCDPpoiWGS84.getLatitude()));
					intent.putExtras(bData);
					((MapMainActivity) mContext).startActivityForResult(intent, 2013);
					quitRoute();
				}
			}
		});

		titleBtn1.setText(R.string.common_goback_homepage_string);
		titleBtn1.setVisibility(View.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// closeView runs before finish so that the activity receives the last focused
				// centre.
				if(!ClickUtil.isFastDoubleClick()) {
					closeView();
					((MapMainActivity) mContext).finish();
				}
			}
		});

		titleBtn2.setVisibility(View.GONE);

	}
	
	@Override
    public ViewGroup getView(Context context) {
		return mLayout;
    }

    public void setLoadView(boolean isLoadView) {
        this.isLoadView = isLoadView;
    }

    @Override
    public Boolean isLoadView() {
        return isLoadView;
    }

    /**
     * Title bar and click listeners are bound on each load; the listener bodies use the map
     * manager, so they rely on createView having run before any click.
     */
    @Override
    public void loadView(Context context, ViewGroup vg) {
        displayTopTitle(vg);
		this.setBindListeners();
		if(isRouteClose){
			if( mNavMapManager!=null ){
				mNavMapManager.resumeMapView();
			}
			isRouteClose = true;
		}
    }

	@Override
	public void closeView() {
		// Unless the activity's return type is 2014, the last focused centre is written back as
		// strings; with 2014 the type is reset to 0 instead.
		if(((MapMainActivity)mContext).getReturnType() != 2014) {
			((MapMainActivity)mContext).setLon(String.valueOf(mCircumSearchWGS84.getLongitude()));
			((MapMainActivity)mContext).setLat(String.valueOf(mCircumSearchWGS84.getLatitude()));
		}else{
			((MapMainActivity)mContext).setReturnType(0);
		}
		bMapInLayout=false;

        //--------路线---------------------------------
        if (isRouteOpen) {
            quitRoute();
        }

		if(isRouteClose){
			if( mNavMapManager!=null ){
				mNavMapManager.pauseMapView();
			}
			isRouteClose = false;
		}

		// The phone button returns to mode 0 so that the next display starts plain.
		mCDPMode = 0;
		mNavMapManager.setLocationMode(mCDPMode);
		CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
	}

	@Override
    public void createView() {
        // Order matters: loadMapPoi must run first because the location overlay below is seeded
        // from the phone position, and the route manager needs the map view obtained here.
        super.createView();
        this.loadMapPoi();
		mNavMapManager = NIMapManager.getInstance();
		mNavMapManager.initMapView(mContext);
        mNavMapView = mNavMapManager.getMapView();
        bMapInLayout = true;
        // Map view at index 0 and overlay at index 1 keep the buttons and panels drawn above the
        // map.
        mMapView.addView(mNavMapView,0);
		mMapView.addView(mMapButtonView,1);
        mNavMapManager.clear();

		mNavMapManager.addLocationOverlay();

		locData = new LocationData();

		 //--------定位---------------------------------

		locOption = new NavinfoLocationClientOption();

		// The client asks for high-accuracy fixes every 2000 ms; it is started only by
		// initMapViews or resumeView and stopped in pauseView.
		locOption.setLocMode(NavinfoLocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		locOption.setCoordinateType(1);//设置坐标类型
		locOption.setRequestLevel(1);
		locOption.setMillis(2000L);

		locClient = new NavinfoLocationClient( ((MapMainActivity)mContext).getApplicationContext() );

		locClient.setLocOption(locOption);
		locClient.setNiLocationListener(new MyLocationListener());

		// Example: a phone latitude of 40.5 seeds the overlay point's latitude with 145800000.
		locData.pt = new GeoPoint((int)(mCDPpoiWGS84.latitude* 3.6E6), (int)((mCDPpoiWGS84.longitude)* 3.6E6));
		mNavMapManager.getLocationOverlay().setData(locData);

        this.initReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BusinessConstant.POI_SEARCH_TO_WORD);
        // Maximum priority lets this receiver get the city-switch broadcast ahead of
        // lower-priority receivers; it stays registered until destroyView.
        filter.setPriority(Integer.MAX_VALUE);
        ((MapMainActivity) mContext).registerReceiver(myReceiver, filter);
		mNaviManager=new NaviManager(mNavMapView, mContext);
		mNaviManager.regRoutePlanListener(this);
		// Routes are planned for fastest time in drive mode and drawn without icons.
		mNaviManager.setDrawRouteProperty(12,
				255,
				130, 10);
		mNaviManager.setDrawIconVisibility(false);
		SettingManager cfg = SettingManager.getInstance();
		cfg.setRoutePlanParam(
				SettingManager.NAVIPLANTYPE_FASTESTTIME,
				false,
				SettingManager.NAVIPLANMODE_DRIVE);
		mNaviManager.setNaviSetPlanParamemter(cfg);

    }

	/**
	 * 加载地图数据
	 */
	public void loadMapPoi(){
        // The phone position starts from the default and is replaced by the stored one only when
        // both stored coordinates are non-zero. The car position is replaced whenever one is
        // stored, even with zero coordinates, which the rest of the class treats as unknown.
        this.CDPIV.setVisibility(View.VISIBLE);
		//Test数据
		if(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))){
			// Demo users start from a default car position, which a stored one may still replace.
			mLPPpoiWGS84 = MapBaseData.MAP_DEFAULT_LPP;
		}
		mCDPpoiWGS84 = new NIWGS84(MapBaseData.MAP_DEFAULT_CDP.longitude, MapBaseData.MAP_DEFAULT_CDP.latitude);
        if (mPOISearchBO.getCDP() != null && mPOISearchBO.getCDP().getLatitude() != 0 && mPOISearchBO.getCDP().getLongitude() != 0) {
            mCDPpoiWGS84 = mPOISearchBO.getCDP();
        }

		if (mPOISearchBO.getLPP() != null) {
			mLPPpoiWGS84 = mPOISearchBO.getLPP();
		}

        mCircumSearchWGS84 = mCDPpoiWGS84;

    }

	@Override
	public void resumeView() {
		// After a pause the map view has been flagged as detached, so it is removed and re-added
		// at index 0, below the overlay.
		if (bMapInLayout == false) {
			mMapView.removeView(mNavMapManager.getMapView());
	        mMapView.addView(mNavMapView,0);
	    }
        mNavMapManager.resumeMapView();
		 super.resumeView();

		// A snapshot exists only after a pauseView and before destroyView; without one, the view
		// is laid out from stored positions.
		NIMapStateBean map = AppContext.getMapTempData().get("POISearchView");
		mNavMapManager.clear();
		mNavMapManager.disablePopup();
		mNavMapManager.addLocationOverlay();
		mNavMapManager.showLocationOverlay();
		if(map != null){
			NIPoiInfo poiLPP = null;
			//恢复数据
			locClient.start();
			// Restored markers stop auto-fetching their location, and the car position is
			// recovered from the MAP_LPP_ID marker if there is one.
			for (NIPoiInfo poiInfo : map.getPois()) {
				poiInfo.setAutoGetLocation(false);
				if("MAP_LPP_ID".equals(poiInfo.getPoiId())){
					poiLPP = poiInfo;
					mLPPpoiWGS84 = new NIWGS84(poiInfo.getWgs84Pos().longitude,poiInfo.getWgs84Pos().latitude);
				}
				mNavMapManager.addPoi(poiInfo);
			}
			mNavMapManager.setCenter(map.getMapCenter());
			mNavMapManager.setZoom(map.getScale());
			// The saved popup index is used only when it points inside the restored marker list;
			// for example, index 2 with two markers is ignored.
			if (map.getPop() != null && map.getPop() >= 0 && map.getPop() < map.getPois().size()) {
				mNavMapManager.setPopup(map.getPop());
			}
			// A demo or vehicle user with a known car position but no restored car marker gets a
			// fresh one, replacing any marker with that id.
			if((AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE))) && poiLPP == null && mLPPpoiWGS84 != null){
				poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
				poiLPP.setTitle(MapBaseData.getInstance(mContext).getLPPName() + "（" + AppContext.getValue(AppContext.V_NUMBER)+ "）");
				poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
				poiLPP.setPoiId("MAP_LPP_ID");
				poiLPP.setPoiType(3);
				poiLPP.setAutoGetLocation(true);
				mNavMapManager.removePoi("MAP_LPP_ID");
				mNavMapManager.addPoi(poiLPP);
			}
			mNavMapManager.refreshMapView();
		}else{
			this.loadMapPoi();
			this.initMapViews();
		}

		// All map listeners are registered again on each resume; pauseView removes the touch
		// listener, so it has to be set again here.
		mNavMapManager.setMapLocationListener(new NIMapLocationListener() {

			// Tapping the location marker fills the panel from the point and requests an address,
			// showing the loading text while the point has none.
			@Override
			public void onLocationClick(NIPoiInfo poi) {
				if(mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE){
					CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
					mMapRoutePopView.setVisibility(View.GONE);
				}
				if(mMapPopView != null && mMapPopView.getVisibility() == View.GONE){
					CDPIV.setY(CDPIV.getY() -mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
				}
				mNavMapManager.setCenter(poi.getWgs84Pos());
				mMapPopView.setVisibility(View.VISIBLE);
				mMapPopTitle.setText(poi.getTitle());
				mMapPopAddress.setText(poi.getAddress());
				if(StringUtils.isEmpty(poi.getAddress())){
					mMapPopDesc.setText(mContext.getResources().getString(R.string.map_poisearch_map_pop_loading_string));
				}else{
					mMapPopDesc.setText(poi.getAddress());
				}
				mNavMapManager.reverseGeoCode(poi);
				mMapPopLocation.setText(String.valueOf(poi.getWgs84Pos().latitude)+ "," + poi.getWgs84Pos().longitude);
				mMapPopType.setText(String.valueOf(poi.getPoiType()));

			}
		});

		//判断弹框显示
		mNavMapManager.setMapPopListener(new NIMapPopListener() {
			// Link markers keep their own address: MAP_SMS_ID skips reverse geocoding so the
			// link's text is not overwritten.
			@Override
			public void onPoiPopClick(NIPoiInfo poi) {
				if(mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE){
					CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
					mMapRoutePopView.setVisibility(View.GONE);
				}
				if(mMapPopView != null && mMapPopView.getVisibility() == View.GONE){
					CDPIV.setY(CDPIV.getY() -mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
				}
				mNavMapManager.setCenter(poi.getWgs84Pos());
				mMapPopView.setVisibility(View.VISIBLE);
				mMapPopTitle.setText(poi.getTitle());
				mMapPopAddress.setText(poi.getAddress());
				if(!"MAP_SMS_ID".equals(poi.getPoiId())){
					if(StringUtils.isEmpty(poi.getAddress())){
						mMapPopDesc.setText(mContext.getResources().getString(R.string.map_poisearch_map_pop_loading_string));
					}else{
						mMapPopDesc.setText(poi.getAddress());
					}
					mNavMapManager.reverseGeoCode(poi);
				}else{
					mMapPopDesc.setText(poi.getAddress());
				}
				mMapPopLocation.setText(String.valueOf(poi.getWgs84Pos().latitude)+ "," + poi.getWgs84Pos().longitude);
				mMapPopType.setText(String.valueOf(poi.getPoiType()));
				mCDPMode = 0;
				mNavMapManager.setLocationMode(mCDPMode);
				CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
				mNavMapManager.refreshMapView();
			}
			 
			// Grouped popups are not handled.
			@Override
			public void onPoiPopClick(List<NIPoiInfo> poi, int[] type,int index) {
			}

			// The detail id is chosen by matching the marker title against the car and phone
			// names; any other title counts as custom.
			@Override
			public void onPoiPopBarClick(NIPoiInfo poi) {
				if(MapBaseData.getInstance(mContext).getLPPName().equals(poi.getTitle())){//车
					jumpActivity(poi,"LPP_ID");
				}else if(MapBaseData.getInstance(mContext).getCDPName().equals(poi.getTitle())){//手机
					jumpActivity(poi,"CDP_ID");
				}else {//自定义
					jumpActivity(poi,"CUSTOM_ID");
				}
			}

		});

		//地图触屏事件监听
		mNavMapManager.setMapTouchListener(new NIMapTouchListener() {
			// A long press turns the pressed point into the custom marker, with type 1, priority
			// 100 and the custom title, after removing earlier MAP_CUSTOM_ID and MAP_SMS_ID
			// markers.
			@Override
			public void onMapLongClick(NIPoiInfo poi) {
				mCDPMode = 0;
				mNavMapManager.setLocationMode(mCDPMode);
				CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
				if(mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE){
					CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
					mMapRoutePopView.setVisibility(View.GONE);
				}
				if(mMapPopView != null && mMapPopView.getVisibility() == View.GONE){
					CDPIV.setY(CDPIV.getY() - mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
				}
				mMapPopView.setVisibility(View.VISIBLE);
				if(mMapPopView.getVisibility() == View.VISIBLE){
					mMapPopDesc.setText(mContext.getResources().getString(R.string.map_poisearch_map_pop_loading_string));
					mMapPopAddress.setText("");
					mMapPopLocation.setText(String.valueOf(poi.getWgs84Pos().latitude) + "," + poi.getWgs84Pos().longitude);
				}
				poi.setTitle(MapBaseData.getInstance(mContext).getCustomPoiName());
				poi.setAutoGetLocation(true);
				poi.setImageResId(R.drawable.common_map_position_ic);
				poi.setPriority(100);
				poi.setPoiType(1);
				mMapPopType.setText(String.valueOf(poi.getPoiType()));
				mMapPopTitle.setText(poi.getTitle());
				mNavMapManager.removePoi("MAP_CUSTOM_ID");
				mNavMapManager.removePoi("MAP_SMS_ID");
				mNavMapManager.addPoi(poi);
				mNavMapManager.setCenter(poi.getWgs84Pos());
				mNavMapManager.refreshMapView();
			}

			@Override
			public void onTouchEvent() {
			}

			// Tapping the map hides the info panel and, if a route is open, brings the route panel
			// back, so the phone button's offset again equals the height of the panel shown.
			@Override
			public void onMapClick(NIWGS84 poi) {
				if(mMapPopView.getVisibility() == View.VISIBLE){
					CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
					if(isRouteOpen){
						CDPIV.setY(CDPIV.getY() - mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
						mMapRoutePopView.setVisibility(View.VISIBLE);
					}
					mMapPopView.setVisibility(View.GONE);
				}

			}

		});

		//地图事件监听
		mNavMapManager.setMapViewListener(new NIMapViewListener() {

			// Only before the first pause: unless a city switch has just arrived, the map fits
			// phone and car and then places any intent link. A city switch instead just clears its
			// flag.
			@Override
			public void onMapLoadFinish() {
				isMapViewOnFinish = true;

				if(isFristParseSMSURL){
					if(!isPoiSearchToKeyword){
						zoomToSpan();

						Uri uri = ((MapMainActivity)mContext).getIntent().getData();
						parseSMSURL(uri);
					}else{
						isPoiSearchToKeyword = false;
					}
				}
			}



			// Using the compass or dragging the map cancels follow and compass modes; dragging
			// also stops the one-time auto-centre on a GPS fix.
			@Override
			public void onMapCompass() {
				mCDPMode = 0;
				mNavMapManager.setLocationMode(mCDPMode);
				CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
			}

			@Override
			public void onMapMoveStart() {
				mCDPMode = 0;
				mNavMapManager.setLocationMode(mCDPMode);
				CDPIV.setImageResource(R.drawable.map_poisearch_map_cdp_ic);
                isFristGPS = false;

			}
		});

		//地理编码监听事件
		mNavMapManager.setMapGeoCoderListener(new NIMapGeoCoderListener() {

			// Results are shown only while the panel is visible, but on any non-zero error the
			// description shows the no-result text even if the panel is hidden.
			@Override
			public void onGetReverseGeoCodeResult(NIPoiInfo poi,
					int error) {
				if(error == 0 ){
					if(mMapPopView.getVisibility() == View.VISIBLE){
						mMapPopDesc.setText(poi.getAddress());//区域
						mMapPopAddress.setText(poi.getAddress());//地址
						mMapPopLocation.setText(String.valueOf(poi.getWgs84Pos().latitude) + "," + poi.getWgs84Pos().longitude);
					}

				}else{
					mMapPopDesc.setText(mResources.getString(R.string.map_poisearch_map_pop_null_string));
				}
			}
		});
		mNavMapManager.refreshMapView();
	 }

	/**
	 * Stores the phone position, then snapshots the markers, centre, zoom and popup index (the
	 * index only when a popup is showing) under the POISearchView key, so that resumeView can
	 * rebuild the same map.
	 */
	@Override
	public void pauseView() {
		mPOISearchBO.updateCDP(mCDPpoiWGS84);
		mNavMapManager.enablePopup();
		mNavMapManager.hideLocationOverlay();
        // From here on, the intent link is never parsed again and auto-centring on a GPS fix
        // becomes possible.
        isFristParseSMSURL=false;

		if(locClient!=null){
			locClient.stop();
		}
		mNavMapManager.removeMapTouchListener();
		NIMapStateBean map = new NIMapStateBean();
		// The markers are copied into a new list, while the marker objects themselves stay shared
		// with the manager.
		List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
	    pois.addAll(mNavMapManager.getPois());
		map.setPois(pois);
		map.setMapCenter(mNavMapManager.getCenter());
		map.setScale(mNavMapView.getMapStatus().mZoom);
		if( mNavMapManager.isDisplayPopup() ){
			map.setPop(mNavMapManager.getPopup());
		}
		AppContext.getMapTempData().put("POISearchView", map);
		bMapInLayout=false;

		mNavMapManager.pauseMapView();
		mNavMapManager.hidePop();

        super.pauseView();

	}
	@Override
	public void stopView() {
        super.stopView();

	}
	@Override
    public void destroyView() {
        // The receiver is unregistered once and the snapshot dropped, so a new instance starts
        // without restored state.
        if (myReceiver != null) {
            ((MapMainActivity) mContext).unregisterReceiver(myReceiver);
            myReceiver = null;
        }

		AppContext.getMapTempData().put("POISearchView", null);


        super.destroyView();
    }

	/**
	 * Fits both positions only after the map has loaded, when both are non-null and the user is a
	 * demo or vehicle user; otherwise nothing changes.
	 */
	public void zoomToSpan(){
		if(isMapViewOnFinish && mCDPpoiWGS84 != null && mLPPpoiWGS84 != null &&
				(AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE)))){
			mNavMapManager.zoomToSpan(mCDPpoiWGS84,mLPPpoiWGS84);
			mNavMapManager.refreshMapView();
		}
	}

	/**
	 * Packs the point into extras for the detail screen, with coordinates formatted to at most six
	 * decimals using the default locale's symbols, so 116.39741234 becomes "116.397412". poi_flag
	 * is set to location only when the point has no phone, and fpoi_id only for CUSTOM_ID. Any
	 * route is dropped afterwards.
	 */
	public void jumpActivity(NIPoiInfo point,String type){
		Intent intent = new Intent();
		Bundle bData = new Bundle();
		DecimalFormat df = new DecimalFormat(".######");
		bData.putString("poi_id", type);
		bData.putString("poi_name", point.getTitle());
		bData.putString("poi_address", point.getAddress());
		bData.putString("poi_phone", point.getPhone());
		bData.putString("poi_lon", String.valueOf(df.format(point.getWgs84Pos().getLongitude())));
		bData.putString("poi_lat", String.valueOf(df.format(point.getWgs84Pos().getLatitude())));
		bData.putString("poi_desc", point.getDescribe());
		bData.putString("poi_type", String.valueOf(point.getPoiType()));
		bData.putString("level","1");
		if(TextUtils.isEmpty(point.getPhone())){
			bData.putString("poi_flag", "location");
		}
		if("CUSTOM_ID".equals(type)){
			bData.putString("fpoi_id", mCustomFpoiid);
		}
		intent.putExtras(bData);
		intent.setClass(mContext, POIDetailActivity.class);
		((MapMainActivity)mContext).startActivityForResult(intent, 2013);

		quitRoute();

	}

	/**
	 * Resolves a short link on a background thread behind a non-cancelable dialog. On success with
	 * a non-empty source URL, that URL is fed back into parseSMSURL; otherwise the error code
	 * selects a network, session or generic failure toast.
	 */
	private void tinyUrlQuery(final String strUrl) {
		new AsyncTask<Void, Void, NItinyUrlQueryResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog
						.show(((MapMainActivity) mContext),
								mResources
										.getString(R.string.prompt_common_deal_title_string),
								mResources
										.getString(R.string.prompt_common_wait_string),
								true, false);
			}

			@Override
			protected NItinyUrlQueryResponse doInBackground(Void... params) {

				NItinyUrlQueryRequest req = new NItinyUrlQueryRequest();
				NItinyUrlQueryRequestData data = new NItinyUrlQueryRequestData();
				data.setTinyUrl(strUrl);
				req.setData(data);


                return NIOtherService.getInstance().tinyUrlQuery(req);
            }

            @Override
            protected void onPostExecute(NItinyUrlQueryResponse result) {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null && result.getErrorCode() == 0) {//成功
                    if(result.getData() != null && !TextUtils.isEmpty(result.getData().getSrcUrl())){
                        String url =  result.getData().getSrcUrl();
                        parseSMSURL(Uri.parse(url));
                    }

                } else {
                    if(result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()){
                        ((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
                    }else  if(result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()){
                        Toast.makeText(mContext ,  mResources.getString(R.string.prompt_common_session_timeout_string) , Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext ,mResources.getString( R.string.prompt_common_send_fail_string), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.execute();
	}


	/**
	 * 获取车辆的最后回传位置及时间
	 */
	public void getLPP() {

		// Fetches the car's last reported position by VIN off the UI thread, after a 500 ms pause,
		// behind a non-cancelable dialog.
		new AsyncTask<Void, Void, NIgetCarLastTrackResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(mContext,
						mResources.getString(R.string.prompt_map_lpp_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIgetCarLastTrackResponse doInBackground(Void... params) {

				NIgetCarLastTrackRequest req = new NIgetCarLastTrackRequest();
				NIgetCarLastTrackRequestData data = new NIgetCarLastTrackRequestData();
				data.setVin(AppContext.getValue(AppContext.VIN));
				req.setData(data);
				SystemClock.sleep(500);
                return NIOtherService.getInstance().getCarLastTrack(req);
            }

            @Override
            protected void onPostExecute(NIgetCarLastTrackResponse result) {
                if ((progressDialog != null) && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null && result.getErrorCode() == 0) {//成功
                    // A zero latitude or longitude counts as no position.
                    if(result.getData() != null && result.getData().getLat() != 0 && result.getData().getLon() != 0) {
                        DecimalFormat df = new DecimalFormat(".######", new DecimalFormatSymbols(Locale.ROOT));
                        Double dLon = result.getData().getLon();
                        Double dLat = result.getData().getLat();
						String sLPPName = MapBaseData.getInstance(mContext).getLPPName() + "（" + AppContext.getValue(AppContext.V_NUMBER) + "）";
                        // Formatting with Locale.ROOT and parsing back rounds to six decimals with
                        // a dot separator, so Double.valueOf can parse the text and the comparison
                        // below can match a stored position. For example, 116.39741234 becomes
                        // 116.397412.
                        dLon = Double.valueOf(df.format(dLon));
                        dLat = Double.valueOf(df.format(dLat));
                        // If the position is unchanged, the map only recentres. If it changed, it
                        // is stored with its report time, the car marker is replaced, and an open
                        // route is replanned from the phone to the new car position.
                        if (mLPPpoiWGS84 != null && dLon == mLPPpoiWGS84.longitude && dLat == mLPPpoiWGS84.latitude) {
                            mNavMapManager.setCenter(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
                            mMapPopType.setText(String.valueOf(3));
                        } else {

                            mLPPpoiWGS84 = new NIWGS84(df.format(dLon), df.format(dLat));
							// A missing report time is stored as an empty string.
							String s = (result.getData().getReportTime() == null)?"":TimeUtils.formatDate(result.getData().getReportTime(), "yyyy-MM-dd HH:mm:ss");
                            mPOISearchBO.updateLPP(mLPPpoiWGS84,s);
                            mNavMapManager.removePoi("MAP_LPP_ID");
                            NIPoiInfo poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
                            poiLPP.setTitle(sLPPName);
                            poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
                            poiLPP.setPoiId("MAP_LPP_ID");
                            poiLPP.setPoiType(3);
                            poiLPP.setPriority(10);
                            mNavMapManager.addPoi(poiLPP);
                            mMapPopType.setText(String.valueOf(3));
                            mNavMapManager.setCenter(new NIWGS84(mLPPpoiWGS84.longitude,mLPPpoiWGS84.latitude));
                            if (isRouteOpen) {//路线规划过
								//规划路线
								MKRoute mRoute = new MKRoute();
								GeoPoint ps = new GeoPoint((int) (mCDPpoiWGS84.latitude * 3.6E6), (int) (mCDPpoiWGS84.longitude * 3.6E6));
								GeoPoint pe = new GeoPoint((int) (mLPPpoiWGS84.latitude * 3.6E6), (int) (mLPPpoiWGS84.longitude * 3.6E6));
								mRoute.customizeRoute(ps, pe, null);
								mNaviManager.showRoute(mRoute);
							}
						}
						if (mMapRoutePopView != null && mMapRoutePopView.getVisibility() == View.VISIBLE) {
							CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
							mMapRoutePopView.setVisibility(View.GONE);
						}
						if (mMapPopView != null && mMapPopView.getVisibility() == View.GONE) {
							CDPIV.setY(CDPIV.getY() - mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
						}
						mMapPopView.setVisibility(View.VISIBLE);
						if (mMapPopView.getVisibility() == View.VISIBLE) {
							mMapPopTitle.setText(sLPPName);
							mMapPopAddress.setText("");
							mMapPopLocation.setText(String.valueOf(mLPPpoiWGS84.latitude)+ "," + mLPPpoiWGS84.longitude);
							mMapPopDesc.setText(mContext.getResources().getString(R.string.map_poisearch_map_pop_loading_string));
							mNavMapManager.reverseGeoCode(new NIPoiInfo(mLPPpoiWGS84));
						}
						mCircumSearchWGS84 = mLPPpoiWGS84;
						Toast.makeText(mContext, mResources.getString(R.string.prompt_map_lpp_succeed_string), Toast.LENGTH_SHORT).show();

					}else{
						Toast.makeText(mContext, mResources.getString(R.string.prompt_map_black_lpp_fail_string), Toast.LENGTH_SHORT).show();
					}


                } else {
					// Failures map to toasts: network error, invalid session, -1 with the same
					// message as a missing position, and anything else as a general failure.
					if(result != null && NIBusinessConstant.NET_ERROR == result.getErrorCode()){
						((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else  if(result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()){
						Toast.makeText(mContext ,  mResources.getString(R.string.prompt_common_session_timeout_string) , Toast.LENGTH_SHORT).show();
					}else  if(result != null && -1 == result.getErrorCode()){
						Toast.makeText(mContext ,  mResources.getString(R.string.prompt_map_black_lpp_fail_string) , Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext , mResources.getString( R.string.prompt_map_lpp_fail_string), Toast.LENGTH_SHORT).show();
					}
				}
            }
        }.execute();
	}
	
	protected void onDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String strMessage;
        Resources resources = mContext.getResources();

        if (1 == id) {
            strMessage = resources.getString(R.string.common_dialog_setting_GPS_string);
            strMessage = strMessage.replace("@appName@", resources.getString(R.string.app_name));
            builder.setMessage(strMessage);
            builder.setPositiveButton(resources.getString(R.string.common_dialog_cancel_string),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            dialog.dismiss();
                        }
                    });
            builder.setNeutralButton(resources.getString(R.string.common_dialog_setting_string),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            ((MapMainActivity)mContext).startActivity(myIntent);

                            dialog.dismiss();
                        }
                    });
        }
        builder.create().show();
    }


    /**
     * 注册广播
     */
    private void initReceiver() {
        // Handles the city-switch broadcast. A zero longitude or latitude is ignored; type codes
        // AC01, AC02 and AC03 set zoom 6, 9 and 13, any other code keeps the zoom, and the map
        // then centres on the point. For example, AC02 at 121.47,31.23 gives zoom 9 there.
        myReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Double lon = intent.getDoubleExtra("poi_lon",0);
                Double lat = intent.getDoubleExtra("poi_lat",0);
                String typeCode = intent.getStringExtra("type_code");
                String poiName = intent.getStringExtra("poi_name");
                if (lon != 0 && lat != 0) { //城市切换
                    NIWGS84 poi = new NIWGS84(lon.doubleValue(), lat.doubleValue());
                    if ("AC01".equals(typeCode)) {
                        mNavMapManager.setZoom(6f);
                    } else if ("AC02".equals(typeCode)) {
                        mNavMapManager.setZoom(9f);
                    } else if ("AC03".equals(typeCode)){
						mNavMapManager.setZoom(13f);
                    }
                    mNavMapManager.setCenter(poi);
                    mNavMapManager.refreshMapView();
                    // Marks the switch so the next map-load callback skips fitting and link
                    // parsing, and stops a later GPS fix from pulling the map back to the phone.
                    isPoiSearchToKeyword = true;
                    isFristGPS = false;
                    Toast.makeText(mContext, mResources.getString(R.string.prompt_map_poisearch_switch_city_string)+poiName, Toast.LENGTH_SHORT).show();

                }
            }
        };
    }


	/**
	 * 退出路线
	 */
	private void quitRoute() {

		// Called on every exit path as well as from the route toggle. With no route open it still
		// clears the navigator, start marker, dialog and icon, and it moves the phone button down
		// only when the route panel was the one showing.
		mNaviManager.quitNavigator();
		mNavMapManager.removePoi("MAP_CDP_ID");
		if(isRouteOpen && mMapPopView.getVisibility()== View.GONE){
			CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
		}
		if(mRouteProgressDialog!=null && mRouteProgressDialog.isShowing()){
			mRouteProgressDialog.dismiss();
		}
		RouteIV.setImageResource(R.drawable.map_poisearch_map_route_1_ic);
		isRouteOpen = false;
		mMapRoutePopView.setVisibility(View.GONE);
	}



	//-----------------路线规划监听---------------------///
	// notify == 0: 开始规划, notify == 2: 绘制路线, notify == 7: 网络错误
	@Override
	public void onRoutePlanListener(int notify, RoutePlanData routeinfo,
			int dwError) {
		// Planning start shows a blocking dialog. On a drawn route, the info panel gives way to
		// the distance panel, the phone button's offset switches from the info height to the route
		// height, and a start marker MAP_CDP_ID is placed at mTempBeginRoute.
		if(notify == 0){
			mRouteProgressDialog = ProgressDialog.show(mContext,
					mResources.getString(R.string.prompt_map_route_loading_string),
					mResources.getString(R.string.prompt_common_wait_string), true, false);
		}else if(notify == 2 && routeinfo != null){
			RouteIV.setImageResource(R.drawable.map_poisearch_map_route_2_ic);
			isRouteOpen = true;
			mMapRouteDistance.setText(CommonUtils.calculateKm(String.valueOf(routeinfo.commonDistance), 2));
			if(mMapPopView.getVisibility()== View.VISIBLE){
				mMapPopView.setVisibility(View.GONE);
				CDPIV.setY(CDPIV.getY() + mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_pop_ll_layout_height));
			}
			mMapRoutePopView.setVisibility(View.VISIBLE);
			CDPIV.setY(CDPIV.getY() -mResources.getDimensionPixelSize(R.dimen.map_poisearch_map_route_pop_ll_layout_height));
			NIPoiInfo startPoi = new NIPoiInfo();
			startPoi.setTitle("起始位置");
			startPoi.setAddress("");
			startPoi.setAutoGetLocation(true);
			startPoi.setWgs84Pos(mTempBeginRoute);
			startPoi.setImageResId(R.drawable.map_poisearch_map_route_poi_start_ic);
			startPoi.setPoiId("MAP_CDP_ID");
			mNavMapManager.addPoi(startPoi);

			if(mRouteProgressDialog!=null && mRouteProgressDialog.isShowing()){
				mRouteProgressDialog.dismiss();
			}
		}else if(notify == 7){
			if(mRouteProgressDialog!=null && mRouteProgressDialog.isShowing()){
				// On network failure the dialog is held for 500 ms on the calling thread before it
				// is dismissed.
				SystemClock.sleep(500);
				mRouteProgressDialog.dismiss();
			}
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);

		}

	}


	/**
	 * Updates the phone position from each successful fix once the map has finished loading; fixes
	 * that arrive before that are dropped.
	 */
	public class MyLocationListener implements NavinfoLocationListener {

		@Override
		public void onLocationChanged(NavinfoLocation location, int error,
				String reason) {
			if(0 == error){

				if(mNavMapManager.getMapController().isMapLoadFinish()){
					// The fix is scaled to integers and back, then passed through decimalFormatE6,
					// so the stored value is the truncated scaled value divided by 3.6E6.
					GeoPoint p = new GeoPoint((int)(location.getLatitude() * 3.6E6), (int)(location.getLongitude() * 3.6E6));
					 // 更新GPS显示
					 locData.pt = p;
					 LogUtils.iInfo("定位信息返回：", "location.getProvider()=="+location.getProvider());
					 // This changes mCDPpoiWGS84 in place instead of replacing it. Any field that
					 // was assigned this same object, such as mCircumSearchWGS84, follows the
					 // new fix as well.
					 mCDPpoiWGS84.setLatitude(NIMapUtil.decimalFormatE6(p.getLatitudeE6()/3.6E6));
	                 mCDPpoiWGS84.setLongitude(NIMapUtil.decimalFormatE6(p.getLongitudeE6()/3.6E6));
                     locData.accuracy = 0;
	                 mNavMapManager.getLocationOverlay().setData(locData);

                    // Centres on the phone only while the one-time flag holds, after the first
                    // pauseView, and when no car position is known.
                    if(isFristGPS && !isFristParseSMSURL  && (mLPPpoiWGS84 == null || (mLPPpoiWGS84.getLatitude()==0&&mLPPpoiWGS84.getLongitude()==0))){
						mNavMapManager.setCenter(mCDPpoiWGS84);
						isFristGPS = false;
					}
					mNavMapManager.refreshMapView();

				}
			}else{
				// Failed fixes are only logged with their reason and error code.
				Log.d("定位信息返回：" , reason+error);
			}
		}

		@Override
		public void onStatusUpdate(String arg0, int arg1, String arg2) {

		}

		public void onReceivePoi(NavinfoLocation arg0) {

		}

	}



}
