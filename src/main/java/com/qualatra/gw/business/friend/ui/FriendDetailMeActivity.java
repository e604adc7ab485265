/*
 * Shows the user's own detail screen: name, phone, last position time, and a map marker for the
 * user's car. The refresh button either redraws the stored position (demo users) or fetches the
 * car's last track in the background. On success it stores the new position with updateLPP and
 * redraws the marker. onPause saves the map's markers, centre, zoom and popup into AppContext map
 * temp data. onResume rebuilds the map from that snapshot, or adds the car marker when there is
 * none. onDestroy removes the snapshot.
 */
package com.qualatra.gw.business.friend.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.map.MapBaseData;
import com.qualatra.gw.base.map.NIMapStateBean;
import com.qualatra.gw.base.map.NIMapViewListener;
import com.qualatra.gw.base.map.NIPoiInfo;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.other.NIOtherService;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequest;
import com.qualatra.gw.business.other.NIgetCarLastTrackRequestData;
import com.qualatra.gw.business.other.NIgetCarLastTrackResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 类说明: 好友详情--自己--界面（地图可刷新）
 * 
 * 
 */
public class FriendDetailMeActivity extends FriendDetailBaseActivity {
	/**
	 * Marker id for the car. addpoi replaces any marker with this id, and a successful refresh
	 * removes it first.
	 */
	private static final String MAP_FRIEND_ME_POI = "Map_friend_Me_poi";
	private TextView name;
	private TextView phoneNumber;
	private Button refreshLoc;
	private Map<String, String> vehicleMap;
	private TextView lastLocReportTime;
	private boolean isMapViewOnFinish = false;
	/**
	 * Set in onResume from a restored "MAP_LPP_ID" marker. Locals with the same name in fillView
	 * and refreshLoc shadow this field.
	 */
	private NIWGS84 mLPPpoiWGS84 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.friend_detail_me_ui);

		// fillView needs friend from super.onCreate. vehicleMap must be loaded before addpoi reads
		// "CAR_NUMBER". showMap must run first, or addpoi(NIPoiInfo, Boolean) silently skips the
		// marker.
		fillView();
		// 车辆信息
		vehicleMap = friendBO.getVehilceInfo(AppContext.getValue(AppContext.VIN));
		showMap(FriendDetailMeActivity.this);
		addpoi(false);

	}

	private void fillView() {
		name = (TextView) findViewById(R.id.friend_detail_name_textview);
		phoneNumber = (TextView) findViewById(R.id.friend_detail_phone_num);
		lastLocReportTime = (TextView) findViewById(R.id.friend_detail_lastloc_reporttime_text);
		refreshLoc = (Button) findViewById(R.id.friend_detail_me_refresh_loc_button);

		name.setText(friend.get("NAME"));
		phoneNumber.setText(friend.get("PHONE"));
		NIWGS84 mLPPpoiWGS84 = mPOISearchBO.getLPP();
		// Because of short-circuiting, the longitude is read only when a create time exists. A
		// zero longitude counts as no position.
		if (StringUtils.isEmpty(mPOISearchBO.getLPPCreateTime()) || 0 == mLPPpoiWGS84.getLongitude()) {
			lastLocReportTime.setText(getResources().getString(
					R.string.friend_detail_lastestlocation_not_exists_string));
		} else {
			lastLocReportTime.setText(mPOISearchBO.getLPPCreateTime());
		}

		refreshLoc.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					// Demo users make no network call: the marker is redrawn from the stored
					// position at the current zoom, and a success toast is shown.
					if (AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)) {
						addpoi(true);
						Toast.makeText(
								mContext,
								getResources().getString(R.string.prompt_friend_self_refresh_success_string),
								Toast.LENGTH_SHORT).show();

						hidepop();
					} else {
						refreshLoc();
					}
				}
			}
		});

	}

	/**
	 * 刷新自己位置
	 */
	private void refreshLoc() {
		// Fetches the car's last track by VIN off the UI thread. A non-cancelable, indeterminate
		// progress dialog blocks input meanwhile.
		new AsyncTask<Void, Void, NIgetCarLastTrackResponse>() {
			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(mContext, getResources().getString(
						R.string.prompt_friend_detail_refresh_location_string), getResources().getString(
						R.string.prompt_common_wait_string), true, false);

			}

			@Override
			protected NIgetCarLastTrackResponse doInBackground(Void... params) {
				NIgetCarLastTrackRequest nIgetCarLastTrackRequest = new NIgetCarLastTrackRequest();
				NIgetCarLastTrackRequestData nIgetCarLastTrackRequestData = new NIgetCarLastTrackRequestData();
				nIgetCarLastTrackRequestData.setVin(AppContext.getValue(AppContext.VIN));
				nIgetCarLastTrackRequest.setData(nIgetCarLastTrackRequestData);
				return NIOtherService.getInstance().getCarLastTrack(nIgetCarLastTrackRequest);
			}

			@Override
			protected void onPostExecute(NIgetCarLastTrackResponse result) {

				// The dialog is dismissed before branching, so every outcome closes it.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (result != null && result.getErrorCode() == 0) {// 请求成功
					// Missing data, or a latitude or longitude of exactly 0, counts as no location
					// and shows the same failure toast as NAVINFO_CAR_LOCATION_IS_EMPTY.
					if (result.getData() == null || 0 == result.getData().getLat()
							|| 0 == result.getData().getLon()) {
						Toast.makeText(
								mContext,
								getResources().getString(
										R.string.prompt_friend_self_black_refresh_fail_string),
								Toast.LENGTH_SHORT).show();
					} else {

						NIWGS84 mLPPpoiWGS84 = new NIWGS84();
						mLPPpoiWGS84.setLongitude(result.getData().getLon());
						mLPPpoiWGS84.setLatitude(result.getData().getLat());
						String reportTime = "";
						// The old marker is removed before the report time is checked. With a null
						// time, reportTime stays "": the text shows "not exists", no marker is
						// re-added, and the success toast still appears.
						removePoi(MAP_FRIEND_ME_POI);
						if (null != result.getData().getReportTime()) {
							reportTime = StringUtils.format(result.getData().getReportTime());
						}
						if (StringUtils.isEmpty(reportTime)) {
							lastLocReportTime.setText(getResources().getString(
									R.string.friend_detail_lastestlocation_not_exists_string));
						} else {
							// updateLPP stores the new position and time, so addpoi(true) reads
							// the new coordinates and keeps the current zoom.
							mPOISearchBO.updateLPP(mLPPpoiWGS84, reportTime);

							lastLocReportTime.setText(reportTime);
							addpoi(true);
						}
						refreshMap();
						Toast.makeText(
								mContext,
								getResources().getString(
										R.string.prompt_friend_self_refresh_success_string),
								Toast.LENGTH_SHORT).show();

						hidepop();
					}
				} else if (result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR) {// 无网络
					showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);//网络错误
				} else if (result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID) {// cookie过期
					showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);//登录过期
				} else if (result != null && NIBusinessConstant.NAVINFO_CAR_LOCATION_IS_EMPTY == result.getErrorCode()) {
					Toast.makeText(mContext,
							getResources().getString(R.string.prompt_friend_self_black_refresh_fail_string),
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.prompt_friend_self_refresh_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}

	/**
	 * 添加POi
	 * 
	 */
	private void addpoi(Boolean isReflash) {
		// The title is the LPP name followed by the car number in full-width parentheses, e.g.
		// name A and number B gives "A（B）".
		String myCarNameString = vehicleMap.get("CAR_NUMBER");
		// 标题为最后停留地名称加车牌号
		myCarNameString = MapBaseData.getInstance(mContext).getLPPName() + "（" + myCarNameString + "）";
		NIWGS84 mWGS84 = new NIWGS84();
		if (mPOISearchBO.getLPP() != null) {
			mWGS84.setLongitude(mPOISearchBO.getLPP().getLongitude());
			mWGS84.setLatitude(mPOISearchBO.getLPP().getLatitude());
		} else {
			// With no stored position, the map is only centred on MAP_DEFAULT_LPP and no marker is
			// added.
			setMapCenter(MapBaseData.MAP_DEFAULT_LPP);
		}
		// A zero longitude is treated as no position, so the marker is skipped.
		if (mWGS84.getLongitude() != 0) {

			NIPoiInfo poiInfo = new NIPoiInfo();
			poiInfo.setImageResId(R.drawable.common_map_position_ic);
			poiInfo.setPoiType(1);
			poiInfo.setPoiId(MAP_FRIEND_ME_POI);
			poiInfo.setTitle(myCarNameString);
			poiInfo.setAutoGetLocation(true);
			poiInfo.setWgs84Pos(mWGS84);
			addpoi(poiInfo, isReflash);
		}
	}

	@Override
	protected void onPause() {
		// Snapshots the markers, centre, zoom and popup under the key "FriendDetailMeActivity" for
		// onResume. The list is new but holds the same NIPoiInfo objects.
		if (mNavMapManager != null) {
			mNavMapManager.pauseMapView();
		}
		// 保存地图图层信息
		NIMapStateBean map = new NIMapStateBean();
		List<NIPoiInfo> pois = new ArrayList<NIPoiInfo>();
		pois.addAll(mNavMapManager.getPois());
		map.setPois(pois);
		map.setMapCenter(mNavMapManager.getCenter());
		map.setScale(mNavMapView.getMapStatus().mZoom);
		// The popup index is saved only while a popup is showing. Otherwise pop stays null and is
		// not restored.
		if(mNavMapManager.isPopup())
		{
			map.setPop(mNavMapManager.getPopup());
		}
		AppContext.getMapTempData().put("FriendDetailMeActivity", map);
		super.onPause();

	}

	@Override
	protected void onResume() {
		// super.onResume already re-attaches and resumes the map. The view is re-attached again
		// here before the state is restored.
		super.onResume();
		mMapView.removeView(mNavMapManager.getMapView());
		mMapView.addView(mNavMapView, 0);

		// 恢复地图图层信息
		NIMapStateBean map = AppContext.getMapTempData().get("FriendDetailMeActivity");
		// The map is cleared and then rebuilt from the snapshot. With no snapshot, only the car
		// marker is added at the default zoom.
		mNavMapManager.clear();
		if (map != null) {
			NIPoiInfo poiLPP = null;
			for (NIPoiInfo poiInfo : map.getPois()) {
				// Restored markers get autoGetLocation false. Only the recreated LPP marker below
				// sets it back to true.
				poiInfo.setAutoGetLocation(false);
				// The position of the "MAP_LPP_ID" marker is remembered in the field for later
				// resumes.
				if ("MAP_LPP_ID".equals(poiInfo.getPoiId())) {
					poiLPP = poiInfo;
					mLPPpoiWGS84 = new NIWGS84(poiInfo.getWgs84Pos().longitude, poiInfo.getWgs84Pos().latitude);
				}
				mNavMapManager.addPoi(poiInfo);
			}
			mNavMapManager.setCenter(map.getMapCenter());
			mNavMapManager.setZoom(map.getScale());
			// The popup index is restored only if it lies in 0..size-1. For example, with 3
			// markers an index of 3 is skipped.
			if (null != map.getPop()&&map.getPop()>=0&&map.getPop()<map.getPois().size()) {
				mNavMapManager.setPopup(map.getPop());
			}
			// For demo or vehicle users, if the snapshot lacked the LPP marker but a position was
			// remembered earlier, the marker is recreated and titled with V_NUMBER.
			if ((AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE)) || AppContext.USER_VEHICLE
					.equals(AppContext.getValue(AppContext.USER_TYPE))) && poiLPP == null && mLPPpoiWGS84!=null) {
				poiLPP = new NIPoiInfo(new NIWGS84(mLPPpoiWGS84.longitude, mLPPpoiWGS84.latitude));

				poiLPP.setTitle(MapBaseData.getInstance(mContext).getLPPName() + "（"
						+ AppContext.getValue(AppContext.V_NUMBER) + "）");
				poiLPP.setImageResId(R.drawable.map_poisearch_map_poi_lpp_ic);
				poiLPP.setPoiId("MAP_LPP_ID");
				poiLPP.setAutoGetLocation(true);
				mNavMapManager.removePoi("MAP_LPP_ID");
				mNavMapManager.addPoi(poiLPP);
			}
			mNavMapManager.refreshMapView();
		} else {
			addpoi(false);
		}

		// This listener's load-finish only sets isMapViewOnFinish. It does not recentre or rezoom
		// as the listener from showMap does.
		mNavMapManager.setMapViewListener(new NIMapViewListener() {
			@Override
			public void onMapLoadFinish() {
				isMapViewOnFinish = true;
			}

			@Override
			public void onMapMoveStart() {

			}

			@Override
			public void onMapCompass() {
			}

		});
		mNavMapManager.refreshMapView();
		mNavMapManager.resumeMapView();
	}

	@Override
	protected void onDestroy() {
		// Storing null under the key makes the next onResume of a new instance find no snapshot
		// and start from addpoi(false).
		AppContext.getMapTempData().put("FriendDetailMeActivity", null);
		super.onDestroy();
	}

}
