/*
 * Callback interface: the three click methods receive the touched point as a GeoPoint, and
 * onTouchEvent receives nothing.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 地图触摸事件: 单击、双击、长按的地理位置, 以及任意触摸。
 */
public interface MKMapTouchListener {
	void onMapClick(GeoPoint point);

	void onMapDoubleClick(GeoPoint point);

	void onMapLongClick(GeoPoint point);

	void onTouchEvent();
}
