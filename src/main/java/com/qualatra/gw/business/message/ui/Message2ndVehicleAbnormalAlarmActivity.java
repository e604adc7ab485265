/*
 * Shows the details of one vehicle-abnormal message: the time, the vehicle, an alarm-type title
 * and a pin on a map. onCreate reads the message key id, binds the title and views, sets up the
 * map through the NIMapManager instance, and loads the message row, its MessageInfo and the
 * vehicle data from MessageBO. Views are filled and the pin is placed only in the map's
 * onMapLoadFinish callback, and setDisplayValue relies on loadDetailMessage having already filled
 * dataMap and vehicleMap. The map view is paused and resumed together with the activity.
 */
package com.qualatra.gw.business.message.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.map.NIMapPopListener;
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
 * @ClassName: Message2ndVehicleAbnormalAlarmActivity
 * @Description: 车辆异常消息页面
 * 
 */
public class Message2ndVehicleAbnormalAlarmActivity extends TopTitleActivity {

	/**
	 * Comes from the MESSAGE_KEYID extra; when it is null nothing is loaded and the map falls back
	 * to its default center.
	 */
	private String MessageKeyId;
	
	// 地图相关
	private NIMapManager mNavMapManager = null;
	/**
	 * Taken from the manager returned by getInstance and added to this screen's frame layout.
	 */
	private MapView mNavMapView = null;

	private MessageBO messageManger;
	private MessageInfo messageInfo;
	Context mContext;
	private String address ;
	/**
	 * dataMap is the message row, and vehicleMap is the vehicle record looked up by the message's
	 * VIN.
	 */
	private Map<String, String> dataMap;
	private Map<String, String> vehicleMap;
	private TextView vehicleAbnormalTime;
	private TextView vehicleAbnormalCarName;
	private TextView vehicleAbnormalPosition;
	private TextView vehicleAbnormalDescription;
	private TextView middleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.message_2nd_vehicle_abnormal_alarm_activity);

		mContext = this;
		
		getIntentData();
		initTitle();
		
		showMap();
		loadDetailMessage();
	}

	private void getIntentData() {
		// 获取消息列表传过来的数据
		MessageKeyId = this.getIntent().getStringExtra("MESSAGE_KEYID");
	}

	/**
	 * 初始化地图
	 * 
	 */
	protected void showMap() {

		FrameLayout mMapView = (FrameLayout) findViewById(R.id.message2_abnormal_map_fl);

		mNavMapManager = NIMapManager.getInstance();
		// initMapView must run before getMapView so there is a view to add to the layout.
		mNavMapManager.initMapView(this);
		mNavMapView = mNavMapManager.getMapView();

		mMapView.addView(mNavMapView);

		// The manager comes from getInstance, so it is cleared before this screen's listeners and
		// pin are set.
		mNavMapManager.clear();
		mNavMapManager.setMapViewListener(new NIMapViewListener() {
			@Override
			public void onMapLoadFinish() {
				// Display waits for the map to finish loading, because setDisplayValue ends by
				// placing the pin.
				setDisplayValue();
			}

			@Override
			public void onMapMoveStart() {
			}

			@Override
			public void onMapCompass() {
			}
		});

		mNavMapManager.setMapPopListener(new NIMapPopListener() {
			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo) {
				// Tapping the pin's popup centers the map on that position.
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());
			}

			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfo, int[] rets,
					int clickRet) {
			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo) {
			}
		});
	}

	/**
	 * 初始化title
	 */
	public void initTitle() {
		// 标题栏左侧按钮
		Button leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		leftButton.setText(R.string.common_goback_goback_string);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				Message2ndVehicleAbnormalAlarmActivity.this.finish();
			}
		});

		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		rightButton.setVisibility(View.INVISIBLE);

		// 标题栏中间文字
		middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		vehicleAbnormalTime = (TextView) findViewById(R.id.message_abnormal_time_tv);
		vehicleAbnormalCarName = (TextView) findViewById(R.id.message_abnormal_carname_tv);
		vehicleAbnormalPosition = (TextView) findViewById(R.id.message_abnormal_position_tv);
		// Lets a long address scroll inside its text view.
		vehicleAbnormalPosition.setMovementMethod(ScrollingMovementMethod.getInstance());
		vehicleAbnormalDescription = (TextView) findViewById(R.id.message_abnormal_description_tv);
	}

	/**
	 * 加载消息详细数据
	 */
	private void loadDetailMessage() {
		if (MessageKeyId != null) {

			messageManger = new MessageBO(mContext);
			// The row comes from the message table, while the VIN comes from MessageInfo; with no
			// MessageInfo, vehicleMap stays null.
			dataMap = messageManger.selectMessageById(MessageTypeEum.VEHICLE_ABNORMAL.getType(),
					MessageKeyId);
			
			messageInfo = messageManger.getMessageInfo(MessageKeyId);
			
			if (messageInfo!=null) {
				vehicleMap = messageManger.getVehilceInfo(messageInfo.getVin());
			}
		}
	}

	/**
	 * setDisplayValue
	 * 
	 * @Description: 显示消息详细信息并放置大头针
	 */
	private void setDisplayValue() {

		// Reset so the pin gets a null address when the row has none.
		address = null;
		if (dataMap != null) {
			// 取得消息详细信息并设定标题

			address = dataMap.get("ADDRESS");

			dataMap.get("POI_NAME");
			String time = dataMap.get("ALARM_TIME");

			// A non-empty time that is not already a valid date string is treated as milliseconds
			// and rewritten as yyyy-MM-dd HH:mm:ss.
			if (!TextUtils.isEmpty(time) && !StringUtils.isValidDate(time)) {
				time = TimeUtils.formatMillisString(time, "yyyy-MM-dd HH:mm:ss");
			}

			vehicleAbnormalTime.setText(time);
			vehicleAbnormalPosition.setText(dataMap.get("ADDRESS"));

			String typeValue = dataMap.get("ALARM_TYPE");
			// ALARM_TYPE "1" picks the box text; any other value, including null, picks the door
			// text.
			String typeText = "1".equals(typeValue) ? getResources().getText(
					R.string.message_type_name_car_vehilceabnormal_detail_box_string)
					.toString()
					: getResources()
							.getText(
									R.string.message_type_name_car_vehilceabnormal_detail_door_string)
							.toString();

			middleText.setText(typeText);

			// 车辆异常
			if (vehicleMap != null) {
				vehicleAbnormalCarName.setText(vehicleMap.get("CAR_NUMBER"));
				vehicleAbnormalDescription.setText(StringUtils.getMapValue(vehicleMap, "CAR_NUMBER")
						+ "于"
						+ time
						+ "发生"
						+ typeText
						+ "。");
			}

		}
		// Runs even when dataMap is null, so the map still gets its default center and zoom.
		dropPin();
		
	}

	/**
	 * 必须在showMap之后才能显示大头针
	 */
	private void dropPin() {
		// 如果没有数据或经纬度无效，则不显示Pin
		if (dataMap == null
				|| TextUtils.isEmpty(dataMap.get("LON"))
				|| "0".equals(dataMap.get("LON"))
				|| TextUtils.isEmpty(dataMap.get("LAT"))
				|| "0".equals(dataMap.get("LAT"))) {

			mNavMapManager.setCenter(MapBaseData.MAP_DEFAULT_CENTER);
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
		} else {
			NIWGS84 mWGS84 = new NIWGS84();
			// parseDouble throws NumberFormatException if LON or LAT is not numeric.
			Double mLon = Double.parseDouble(dataMap.get("LON"));
			Double mLat = Double.parseDouble(dataMap.get("LAT"));
			mWGS84.setLongitude(mLon);
			mWGS84.setLatitude(mLat);
			NIPoiInfo poi = new NIPoiInfo(mWGS84);
			poi.setTitle("报警位置");
			poi.setPoiId(CommonUtils.MESSAGE_VEHICLEABNORMAL_DROPPIN);
			poi.setAddress(address);
			poi.setAutoGetLocation(false);

			mNavMapManager.addPoi(poi);
			mNavMapManager.setCenter(mWGS84);
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
			mNavMapManager.refreshMapView();
		}
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed along with the activity's own lifecycle.
		mNavMapManager.pauseMapView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mNavMapManager.resumeMapView();
		super.onResume();
	}

}
