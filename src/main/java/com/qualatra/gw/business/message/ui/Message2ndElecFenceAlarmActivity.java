/*
 * Shows the details of one electronic fence alarm message: the alarm time, address, car name and
 * description, plus a map with the fence circle and a pin at the alarm position. onCreate runs the
 * steps in a fixed order: initTitle creates messageManger, then showMap, getIntentData and
 * loadDetailMessage fill dataMap and vehicleMap. The text views and the map drawing are filled
 * only when the map reports that loading has finished, through setDisplayValue and then dropPin.
 * Two overlay buttons switch the map center between the fence center and the alarm location.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.map.MapBaseData;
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
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.bo.MessageInfo;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.List;
import java.util.Map;

/**
 * 电子围栏警报
 */
public class Message2ndElecFenceAlarmActivity extends
		TopTitleActivity {
	Context mContext;
	/**
	 * Singleton from NIMapManager.getInstance, so the listeners and overlays set here live on a
	 * shared manager.
	 */
	private NIMapManager mNavMapManager = null;// 地图服务管理器
	private MapView mNavMapView = null;// 地图视图
	
	/**  电子围栏/电子防盗--消息 id */
	private String MessageKeyId;
	private MessageBO messageManger;
	/**
	 * Column-name-to-value record of the alarm (LAT, LON, ELECFENCE_LAT, ELECFENCE_LON, RADIUS,
	 * ALARM_TYPE, ALARM_TIME, ADDRESS); it stays null when no key id was passed.
	 */
	private Map<String, String> dataMap;
	
	/**
	 * Read only for CAR_NUMBER; it stays null when no MessageInfo is found for the key id.
	 */
	private Map<String, String> vehicleMap;
	private MessageInfo messageInfo;
	
	/** 导航画面 电子围栏位置设置按钮 */
	private ImageView elefencebtn;
	/** 导航画面 报警位置设置按钮 */
	private ImageView alarmlocationbtn;
	private TextView middleText;
	private TextView alertTime;
	private TextView alertAddress;
	private TextView alertCarname;
	private TextView alertDescription;

	/**
	 * Title and address given to the dropped pin; setDisplayValue resets them on every call.
	 */
	private String address;
	private String poiname;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_2nd_elecfence_alarm_activity);
		mContext = this;

		// Must run before loadDetailMessage, because initTitle is where messageManger is created.
		initTitle();
		showMap();
		getIntentData();
		loadDetailMessage();
	}

	/**
	 * 初始化title
	 */
	public void initTitle() {
		Button leftButton = (Button) this
				.findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);

		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores a second tap that comes too soon, so finish is not called twice.
				if (!ClickUtil.isFastDoubleClick()) {
					finish();
				}
			}
		});

		Button rightButton = (Button) this
				.findViewById(R.id.common_toptitle_title_right_button);
		// INVISIBLE keeps the button's space in the title bar, so the middle text stays in place.
		rightButton.setVisibility(View.INVISIBLE);

		elefencebtn = (ImageView) findViewById(R.id.message_elecfence_view_elefencelocation_bt);
		alarmlocationbtn = (ImageView) findViewById(R.id.message_elecfence_view_alarmlocation_bt);
		elefencebtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The two buttons act as a toggle: the visible one hides itself and shows the
				// other.
				elefencebtn.setVisibility(View.GONE);
				alarmlocationbtn.setVisibility(View.VISIBLE);
				NIWGS84 niwgs84 = new NIWGS84();
				// A missing coordinate falls back to "0"; non-numeric text would make parseDouble
				// throw NumberFormatException.
				niwgs84.setLatitude(Double.parseDouble(dataMap.get("ELECFENCE_LAT") == null ? "0"
						: dataMap.get("ELECFENCE_LAT")));
				niwgs84.setLongitude(Double.parseDouble(dataMap
						.get("ELECFENCE_LON") == null ? "0" : dataMap
						.get("ELECFENCE_LON")));
				// RADIUS is in kilometres, so 2 becomes 2000 m for getZoomForCircle. Unlike
				// dropPin, this zoom uses the radius without the latitude correction.
				int radiusKm = Integer.parseInt(dataMap.get("RADIUS").toString());	
				mNavMapManager.setZoom(mNavMapView.getZoomForCircle(radiusKm*1000));
				mNavMapManager.setCenter(niwgs84);
			}
		});

		alarmlocationbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				elefencebtn.setVisibility(View.VISIBLE);
				alarmlocationbtn.setVisibility(View.GONE);
				NIWGS84 niwgs84 = new NIWGS84();
				niwgs84.setLatitude(Double.parseDouble(dataMap.get("LAT") == null ? "0"
						: dataMap.get("LAT")));
				niwgs84.setLongitude(Double.parseDouble(dataMap.get("LON") == null ? "0"
						: dataMap.get("LON")));
				mNavMapManager.setCenter(niwgs84);
			}
		});

		middleText = (TextView) this.findViewById(R.id.common_toptitle_title_middle_text);
		
		alertTime = (TextView) this.findViewById(R.id.message_elecfence_time_tv);
		alertAddress = (TextView) this.findViewById(R.id.message_elecfence_position_tv);
		// Lets a long address scroll inside its TextView instead of being cut off.
		alertAddress.setMovementMethod(ScrollingMovementMethod.getInstance());
		alertCarname = (TextView) this.findViewById(R.id.message_elecfence_carname_tv);
		alertDescription = (TextView) this.findViewById(R.id.message_elecfence_description_tv);
		
		messageManger = new MessageBO(mContext);
	}

	protected void showMap() {
		FrameLayout mMapView = (FrameLayout) this.findViewById(R.id.message2_elecfence_map_fl);
		RelativeLayout buttonLayout = (RelativeLayout) this.findViewById(R.id.message_elecfence_view_create_botton_rl);
		ViewGroup.LayoutParams lpLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		/** 获取地图管理器 */
		mNavMapManager = NIMapManager.getInstance();
		/** 必须调用，设置当前Context对象 */
		mNavMapManager.initMapView(this);
		/** 获取地图视图 */
		mNavMapView = mNavMapManager.getMapView();

		/** 设置布局属性,有<FrameLayout>嵌套一层为了设置按钮显示在最上层 */
		mMapView.removeAllViews();
		// The map view is added first and the button layout second, so the buttons draw above the
		// map inside the FrameLayout.
		mMapView.addView(mNavMapView,lpLayoutParams);
		mMapView.addView(buttonLayout,lpLayoutParams);
		
		mNavMapManager.clear();
		mNavMapManager.setMapViewListener(new NIMapViewListener() {
			
			@Override
			public void onMapMoveStart() {

			}
			
			// The text fields and the pin are filled only from here, so nothing shows until the
			// map reports that loading has finished.
			@Override
			public void onMapLoadFinish() {
				//drop pin
				setDisplayValue();
			}
			
			@Override
			public void onMapCompass() {

			}
		});
		
		mNavMapManager.setMapTouchListener(new NIMapTouchListener() {
			
			@Override
			public void onTouchEvent() {
				
			}
			
			@Override
			public void onMapLongClick(NIPoiInfo poiInfo) {
				
			}
			
			@Override
			public void onMapClick(NIWGS84 poi) {
				
			}
		});
		
		mNavMapManager.setMapPopListener(new NIMapPopListener() {
			
			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo) {
				// Tapping the pin's popup recenters the map on that pin.
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());
				
			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo){

			}

			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs, int onClickPopIndex){
			}
		});
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		// A missing extra leaves MessageKeyId null, and loadDetailMessage then loads nothing.
		MessageKeyId = intent.getStringExtra("MESSAGE_KEYID");
	}

	
	private void loadDetailMessage() {
		// With no key id, dataMap stays null: setDisplayValue skips the text fields and dropPin
		// takes the default-center branch.
		if (MessageKeyId != null) {
				dataMap = messageManger.selectMessageById(MessageTypeEum.ELEC_FENCE.getType(), MessageKeyId);
				messageInfo = messageManger.getMessageInfo(MessageKeyId);
				if(messageInfo!=null){
					// The vehicle is looked up by the VIN stored on the message, not by the key
					// id.
					vehicleMap = messageManger.getVehilceInfo(messageInfo.getVin());
				}
		}
	}
	
	private void setDisplayValue() {
		address = null;
		poiname = "";
		if (dataMap != null) {
			String mAlarmTime = dataMap.get("ALARM_TIME");
			// An empty value or a string that is already a valid date is kept as is; any other
			// value is treated as a milliseconds string and formatted as "yyyy-MM-dd HH:mm:ss".
			if((!TextUtils.isEmpty(mAlarmTime))&&(!StringUtils.isValidDate(mAlarmTime))){
				mAlarmTime = TimeUtils.formatMillisString(mAlarmTime, "yyyy-MM-dd HH:mm:ss");
			}
			alertTime.setText(mAlarmTime);
			alertAddress.setText(dataMap.get("ADDRESS"));
			String vehicleName = "";
			String type = "";
			if(vehicleMap!=null&&vehicleMap.containsKey("CAR_NUMBER")){
				vehicleName = vehicleMap.get("CAR_NUMBER");
			}
			if(dataMap.containsKey("ALARM_TYPE")){
				type = dataMap.get("ALARM_TYPE");
				// Turns the raw ALARM_TYPE code into its display name.
				type = MessageBO.getElecFenceType(type);
				
			}
			// Builds "<car number>于<time>发生<type>报警。"; a missing car or type leaves an empty
			// string in its place.
			String cotentString = vehicleName+"于"+mAlarmTime+"发生"+type+"报警。";
			alertDescription.setText(cotentString);
			// Only the exact string "0" selects the "in" title; any other value, including a
			// missing one, selects the "out" title.
			if("0".equals(dataMap.get("ALARM_TYPE"))){
				middleText.setText(mContext.getResources().getString(R.string.message_type_name_car_alarm_detail_in_string));
			}else{
				middleText.setText(mContext.getResources().getString(R.string.message_type_name_car_alarm_detail_out_string));
			}
			address = dataMap.get("ADDRESS");
			poiname = "报警位置";
			
		}
		// Set even when dataMap is null, since vehicleMap is loaded separately.
		if(vehicleMap!=null){
			alertCarname.setText(vehicleMap.get("CAR_NUMBER"));
		}
		// Always called; dropPin handles a null dataMap itself.
		dropPin();
	}
	
	// 按圆心纬度修正半径（度转弧度后取余弦）
	private double getLatRadius(NIPoiInfo centerPos, int radius) {
		// Widens the radius by 1/cos(latitude), after converting degrees to radians. For example,
		// 2000 m at latitude 60° becomes 2000 / 0.5 = 4000 m.
		return (radius / Math.cos(0.017453292500000002 * centerPos.getLatitude()));
	}

	
	/**
	 * 根据围栏数据 画图
	 */

	private void dropPin() {

		
        // Draws only when both fence coordinates are non-empty and not the literal "0"; a value
        // such as "0.0" passes here and is caught by the numeric check further down.
        if(dataMap!=null&&!TextUtils.isEmpty(dataMap.get("ELECFENCE_LON"))&&!"0".equals(dataMap.get("ELECFENCE_LON"))
				&&!TextUtils.isEmpty(dataMap.get("ELECFENCE_LAT"))&&!"0".equals(dataMap.get("ELECFENCE_LAT")))
        {
        	
        	 NIWGS84 mWGS84 = new NIWGS84();
 			/** 车的当前经纬度 */
 			Double mLon = Double.parseDouble(dataMap.get("LON") == null ? "0"
 					: dataMap.get("LON"));
 			Double mLat = Double.parseDouble(dataMap.get("LAT") == null ? "0"
 					: dataMap.get("LAT"));
 			// A zero car coordinate hides both toggle buttons, but the pin is still placed at that
 			// position.
 			if(mLon==0||mLat==0){
 				elefencebtn.setVisibility(View.GONE);
				alarmlocationbtn.setVisibility(View.GONE);
 			}
 			mWGS84.setLongitude(mLon);
 			mWGS84.setLatitude(mLat);
 			NIPoiInfo poi = new NIPoiInfo(mWGS84);
 			poi.setTitle(poiname);
 			poi.setAddress(address);
 			poi.setPoiId(CommonUtils.MESSAGE_ELECFENCE_DROPPIN);
 			poi.setAutoGetLocation(false);
 			
 			/** 电子围栏圆心位置 */
 	        NIWGS84 niwgs84 = new NIWGS84();
 	        niwgs84.setLatitude(Double.parseDouble(dataMap.get("ELECFENCE_LAT") == null ? "0"
 					: dataMap.get("ELECFENCE_LAT")));
 	        niwgs84.setLongitude(Double.parseDouble(dataMap.get("ELECFENCE_LON") == null ? "0"
 					: dataMap.get("ELECFENCE_LON")));
 	        // Created with the car position and then moved to the fence center, so the circle is
 	        // drawn around the fence and not around the car.
 	        NIPoiInfo navinInfo = new NIPoiInfo(mWGS84);
 			navinInfo.setWgs84Pos(niwgs84);
 			// Numeric check that also catches zero strings the text check let through, such as
 			// "0.0".
 			if(niwgs84.getLongitude()==0||niwgs84.getLatitude()==0){
 				elefencebtn.setVisibility(View.GONE);
 				alarmlocationbtn.setVisibility(View.GONE);
 			}

 			/** 电子围栏其实围栏单位为KM换算为M的围栏单位 */
 			if (dataMap.get("RADIUS").isEmpty()
 					|| Integer.parseInt(dataMap.get("RADIUS").toString()) < 1) {
 				// A radius under 1 km gives no circle, the default zoom, and hidden toggle
 				// buttons.
 				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
 				elefencebtn.setVisibility(View.GONE);
				alarmlocationbtn.setVisibility(View.GONE);
 				
 				
 			} else {
 				// Example: RADIUS 5 at latitude 30° gives 5000 / 0.866 ≈ 5773.5, and intValue
 				// truncates this to 5773 m, which is used for both the circle and the zoom.
 				int x = Integer.parseInt(dataMap.get("RADIUS").toString());
 				/** 根据电子围栏获取围栏半径以及圆心位置绘制围栏 */
 				Double radius = getLatRadius(navinInfo, x * 1000);
 				x = radius.intValue();
 				// Removes earlier overlays so that only this fence circle is shown.
 				mNavMapManager.clearGraphicsOverlay();
 				mNavMapManager.drawCircle(navinInfo, x);
 				mNavMapManager.setZoom(mNavMapView.getZoomForCircle(x));
 			}
 			
 			// The pin is added after the circle, and the map is then centered on the car's alarm
 			// position.
 			mNavMapManager.addPoi(poi);
 			/** 以车的当前位置为地图中心 */
 			mNavMapManager.setCenter(mWGS84);
 			mNavMapManager.refreshMapView();
        }else{
        	// When there is no usable fence data, the map shows the default center and zoom with
        	// no overlay, and the toggle buttons are hidden.
        	mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
			elefencebtn.setVisibility(View.GONE);
			alarmlocationbtn.setVisibility(View.GONE);
        }

	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity's own lifecycle.
		mNavMapManager.pauseMapView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mNavMapManager.resumeMapView();
		super.onResume();
	}

}
