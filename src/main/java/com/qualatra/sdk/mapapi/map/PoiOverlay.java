/*
 * Shows search-result POIs as map markers. setData or setClusterData records each POIInfo and adds
 * a matching OverlayItem, with its position parsed from the POI's point text, in the same order.
 * animateTo then moves the map so that all items fit in view. destroy drops the POI list; after
 * that setData does nothing, getPoi returns null and size returns 0.
 */
package com.qualatra.sdk.mapapi.map;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.common.Overlay;
import com.qualatra.sdk.mapapi.search.core.POIInfo;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.mapoverlay.MarkerClusterOption;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;
import com.qualatra.sdk.tools.Resource;

import java.util.ArrayList;

/**
 * PoiOverLay用于搜索结果的在地图上的显示示，管理搜索结果的绘制及处理。
 * 
 */

public class PoiOverlay extends Overlay{

	private ArrayList<POIInfo>	mPOIList	= null;
	private MapView				mMapView	= null;
	private Activity			mActivity	= null;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            父Activity
	 * @param mapView
	 */
	public PoiOverlay(Activity activity, MapView mapView) {
		super(mapView);
		mActivity = activity;
		mMapView = mapView;
		mPOIList = new ArrayList<POIInfo>();
		// PopupOverlay sets this field to 2.
		clickPriority = 1;
	}

	/**
	 * 移动地图以显示本图层的所有点
	 * 
	 * @brief 根据各点的位置确定显示的位置
	 */
	public void animateTo() {
		animateTo(mAllItems);
	}

	/**
	 * 设置在地图显示事点显示在的位置
	 * 
	 * @brief 根据各点的位置确定显示的位置
	 */
	public void animateTo(ArrayList<OverlayItem> overlayitems) {
		if (overlayitems == null || overlayitems.size() <= 0) {
			return;
		}
		MapController controller = mMapView.getController();
		// The view centre goes into the new status; getZoomToShowAllPoi writes the centre into cpt
		// and returns the zoom level.
		Point point = new Point(mMapView.getWidth() / 2, mMapView.getHeight() / 2);
		ArrayList<Position> allpt = new ArrayList<Position>();
		for (OverlayItem items : overlayitems) {
			Position pt = new Position();
			// An item whose point is null throws here.
			GeoPoint scrpoint = items.getPoint();
			pt.lat = scrpoint.getLatitudeE6();
			pt.lon = scrpoint.getLongitudeE6();
			allpt.add(pt);
		}
		Position cpt = new Position();
		int level = getZoomToShowAllPoi(allpt, cpt);
		GeoPoint gpt = new GeoPoint(cpt.lat, cpt.lon);
		// The level used is one less than the level returned, so 15 becomes 14.
		MKMapStatus mapstatus = new MKMapStatus(level - 1, 0, 0, gpt, point);
		controller.setMapStatusWithAnimation(mapstatus);
	}

	/**
	 * 获取搜索结果中第i个poi数据
	 * 
	 * @param i
	 * @return POI数据
	 */
	public POIInfo getPoi(int i) {
		if (mPOIList != null) {
			// A negative index is not checked, so ArrayList.get throws for it.
			if (i < mPOIList.size()) {
				return this.mPOIList.get(i);
			}

		}
		return null;
	}

    /**
     * 处理点击事件
     * @param index
     * @return
     */
	@Override
	protected boolean onTap(int[] index) {
		return super.onTap(index);
	}

	/**
	 * 设置搜索结果数据
	 * 
	 * @param poiResult
	 *            搜索结果
	 */
	public void setData(ArrayList<POIInfo> poiResult) {

		if (mPOIList != null) {
			mPOIList.clear();

			for (POIInfo info : poiResult) {
				mPOIList.add(info);

				OverlayItem item = new OverlayItem();
				// A point string that does not split into exactly two parts leaves the item with a
				// null position.
				item.setGeoPoint(parseWKTPoint(info.dgeo.value));
				// The marker image is read from assets again for every POI.
				Drawable poi = Resource.getDrawableFromAssets(mActivity, "res/image/poi.png");
				item.setMarker(poi);

				setIconOwer(true);
				item.setSnippet(info.address);
				item.setTitle(info.name);
				this.AddItem(item);
			}
		}
	}

	/**
	 * 设置搜索结果数据(不设置Marker图片)
	 * 
	 * @param poiResult
	 *            搜索结果
	 */
	public void setClusterData(ArrayList<POIInfo> poiResult) {

		if (mPOIList != null) {
			mPOIList.clear();

			for (POIInfo info : poiResult) {
				mPOIList.add(info);

				OverlayItem item = new OverlayItem();
				item.setGeoPoint(parseWKTPoint(info.dgeo.value));
				// Items get no marker image, unlike in setData.
				item.setMarker(null);

				setIconOwer(true);
				item.setSnippet(info.address);
				item.setTitle(info.name);
				this.AddItem(item);
			}
		}
	}

	/**
	 * 显示所有POI的size
	 * 
	 * @return mPOIList.size()
	 */
	@Override
	public int size() {
		// This counts POIs, not overlay items.
		return mPOIList != null ? mPOIList.size() : 0;
	}

	@Override
	public void destroy() {
		if (mPOIList != null) {
			mPOIList.clear();
			mPOIList = null;
		}
		super.destroy();
	}

	private GeoPoint parseWKTPoint(String wktstring) {
		GeoPoint geopoint = null;
		// Drops the first six and last two characters, then splits the rest on single spaces; text
		// shorter than eight characters makes substring throw.
		wktstring = wktstring.substring(6, wktstring.length() - 2);// POINT
		String[] arrstring = wktstring.split(" ");
		if (arrstring.length == 2) {

			// The second value is latitude and the first is longitude. Each is scaled by
			// 3,600,000, so 39.5 becomes 142,200,000, and the cast truncates toward zero.
			int lat = (int) (Double.parseDouble(arrstring[1]) * 3600 * 1000);
			int lon = (int) (Double.parseDouble(arrstring[0]) * 3600 * 1000);
			geopoint = new GeoPoint(lat, lon);
		}
		return geopoint;
	}

	/**
	 * 设置该图层的优先级
	 * @param priority 优先级
	 */
	@Override
	public void setOverlayPriority(int priority) {
		super.setOverlayPriority(priority);
	}

	@Override
	public int getOverlayPriority() {
		return super.getOverlayPriority();
	}

	@Override
	public void setMarkerClusterEnable(boolean markerClusterEnable) {
		super.setMarkerClusterEnable(markerClusterEnable);
	}

	@Override
	public void setMarkerClusterOption(MarkerClusterOption option) {
		super.setMarkerClusterOption(option);
	}
}
