/*
 * Callback interface for map view events; MapCompassView calls onMapCompass on an ACTION_UP inside
 * its compass image.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;

/**
 * 地图视图事件: 加载完成、移动、动画、指南针点击、底图 POI 点击和截图。
 */
public interface MKMapViewListener {
	void onMapCompass();

	void onMapMoveStart();

	void onMapMoveFinish();

	void onMapAnimationFinish();

	void onMapAnimationCancel();

	void onMapLoadFinish();

	void onClickMapPoi(MapPoi mapPoiInfo);

	void onGetCurrentMap(Bitmap bitmap);
}
