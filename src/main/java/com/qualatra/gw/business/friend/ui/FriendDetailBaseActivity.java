/*
 * Base screen for friend details. It wires the title bar, loads the friend record by the id in the
 * intent, and hosts a map taken from the NIMapManager singleton. A subclass calls onCreate first,
 * then sets a layout containing friend_detail_map_ll and calls showMap. onResume dereferences
 * mMapView and mNavMapManager without checks, so showMap must have run before the first resume.
 * The addpoi, setMapCenter, removePoi, refreshMap and hidepop helpers do nothing until showMap has
 * set mNavMapManager.
 */
package com.qualatra.gw.business.friend.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.map.bo.POISearchBO;
import com.qualatra.sdk.mapapi.map.MapView;

import java.util.List;
import java.util.Map;

/**
 * 类说明: 地图公共管理类
 * 
 * 
 */
@SuppressLint("Registered")
public class FriendDetailBaseActivity extends TopTitleActivity {
	/**
	 * Intent extra key for the friend's id. onSaveInstanceState copies the value under a different
	 * key, "friendId".
	 */
	public static final String FRIEND_ID = "FRIEND_ID";
	protected Context mContext;
	protected NIMapManager mNavMapManager = null;
	protected MapView mNavMapView = null;
	protected LinearLayout mMapView;
	protected FriendBO friendBO;
	/**
	 * Friend record as a column-to-value map from FriendBO; subclasses read entries such as "NAME"
	 * and "PHONE".
	 */
	protected Map<String, String> friend;
	protected POISearchBO mPOISearchBO;
	private Button leftButton;
	private TextView middleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		this.middleText = (TextView) findViewById(R.id.common_toptitle_title_middle_text);
		this.leftButton = (Button) findViewById(R.id.common_toptitle_title_left_button);
		this.middleText.setText(R.string.friend_detail_title_string);
		this.leftButton.setText(R.string.common_goback_goback_string);
		this.leftButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that ClickUtil reports as a fast double click are ignored, so a burst of
				// taps finishes the activity only once.
				if (!ClickUtil.isFastDoubleClick()) {

					((Activity) mContext).finish();
				}
			}
		});
		Button rightButton = (Button) findViewById(R.id.common_toptitle_title_right_button);
		// INVISIBLE hides the button but keeps its space in the title layout, unlike GONE.
		rightButton.setVisibility(View.INVISIBLE);
		friendBO = new FriendBO(this);
		mPOISearchBO = new POISearchBO(this);
		// FriendBO is created just above, so the lookup can use it. onRestoreInstanceState relies
		// on that same instance being present.
		friend = friendBO.getFriendInfoById(getIntent().getStringExtra(FRIEND_ID));

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The id is stored under "friendId", the key that onRestoreInstanceState reads back.
		outState.putString("friendId", getIntent().getStringExtra(FRIEND_ID));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		// Android runs onCreate before onRestoreInstanceState, so friendBO already exists here and
		// the record is reloaded from the saved id.
		friend = friendBO.getFriendInfoById(savedInstanceState.getString("friendId"));
	}

	/**
	 * Attaches the shared map view to this screen's container and installs listeners for load,
	 * popup and touch events. Call it after the layout is set and before onResume.
	 */
	protected void showMap(Context inContext) {
		mMapView = (LinearLayout) findViewById(R.id.friend_detail_map_ll);
		mNavMapManager = NIMapManager.getInstance();
		mNavMapManager.initMapView(inContext);
		mNavMapView = mNavMapManager.getMapView();
		mMapView.addView(mNavMapView);
		// The manager comes from getInstance, so it is cleared here before this screen sets its
		// own listeners and markers.
		mNavMapManager.clear();
		mNavMapManager.setMapViewListener(new NIMapViewListener() {
			@Override
			public void onMapLoadFinish() {
				// When loading finishes, the map centres on the stored getLPP position if there is
				// one. The zoom is then always reset to MAP_DEFAULT_LEVEL.
				if (mPOISearchBO != null && mPOISearchBO.getLPP() != null) {
					mNavMapManager.setCenter(new NIWGS84(mPOISearchBO.getLPP().getLongitude(), mPOISearchBO
							.getLPP().getLatitude()));
				}
				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
			}

			@Override
			public void onMapMoveStart() {

			}

			@Override
			public void onMapCompass() {
			}

		});

		// Only a single-popup tap reacts, by centring on that point. The bar click and the
		// multi-popup click do nothing.
		mNavMapManager.setMapPopListener(new NIMapPopListener() {
			@Override
			public void onPoiPopClick(NIPoiInfo poiInfo) {
				// 将地图中心点移动至被点击的泡泡所在坐标
				mNavMapManager.setCenter(poiInfo.getWgs84Pos());

			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiInfo) {

			}

			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiInfos, int[] indexs, int onClickPopIndex) {

			}

		});

		mNavMapManager.setMapTouchListener(new NIMapTouchListener() {

			@Override
			public void onMapLongClick(NIPoiInfo poiInfo) {
				// A long press only gives feedback when offline, by showing the network-error
				// toast. Online it does nothing.
				if (!CommonUtils.isNetworkConnected(mContext)) {
					showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);//网络错误
				}
			}

			@Override
			public void onMapClick(NIWGS84 poi) {

			}

			@Override
			public void onTouchEvent() {
			}
		});

	}

	/**
	 * 添加一个poi
	 * 
	 * @param info
	 * @param isReflash
	 */
	protected void addpoi(NIPoiInfo info, Boolean isReflash) {
		// Removing by the same id first means re-adding replaces the marker instead of duplicating
		// it. isReflash must be non-null because it is unboxed: true keeps the current zoom, false
		// resets to the default level.
		if (mNavMapManager != null) {
			mNavMapManager.removePoi(info.getPoiId());
			mNavMapManager.addPoi(info);
			mNavMapManager.setCenter(new NIWGS84(info.getLongitude(), info.getLatitude()));
			if (isReflash) {
				mNavMapManager.setZoom(mNavMapView.getMapStatus().mZoom);
			} else {
				mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
			}

			mNavMapManager.refreshMapView();
		}
	}

	/**
	 * 将地图中心点移至指定位置
	 * 
	 * @param poi
	 */
	protected void setMapCenter(NIWGS84 poi) {
		if (mNavMapManager != null) {
			mNavMapManager.setCenter(poi);
			// Recentring always resets the zoom to MAP_DEFAULT_LEVEL.
			mNavMapManager.setZoom(MapBaseData.MAP_DEFAULT_LEVEL);
		}
	}

	/**
	 * 移除指定Poi
	 * 
	 * @param id
	 */
	protected void removePoi(String id) {
		if (mNavMapManager != null) {
			// The view is refreshed right away, so the marker disappears without waiting for
			// another redraw.
			mNavMapManager.removePoi(id);
			mNavMapManager.refreshMapView();
		}
	}

	/**
	 * reflash map
	 */
	protected void refreshMap() {
		if (mNavMapManager != null) {
			// Reapplies the zoom the map view currently reports before redrawing, so the scale
			// stays unchanged.
			mNavMapManager.setZoom(mNavMapView.getMapStatus().mZoom);
			mNavMapManager.refreshMapView();
		}
	}

	/**
	 * hide pop
	 * 
	 */
	protected void hidepop() {
		if (mNavMapManager != null) {
			mNavMapManager.hidePop();
		}
	}

	@Override
	protected void onPause() {
		if (mNavMapManager != null) {
			// The map is paused before super.onPause.
			mNavMapManager.pauseMapView();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Detaches whatever view the manager currently holds, then re-inserts this screen's map
		// view as the container's first child, so it sits under the other children.
		mMapView.removeView(mNavMapManager.getMapView());
		mMapView.addView(mNavMapView, 0);
		mNavMapManager.resumeMapView();
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
