/*
 * Callback for map touch gestures: dismissing the detail view, selecting a POI, or selecting a
 * bare point.
 */
package com.qualatra.nimapsdk.listener;

import com.qualatra.nimapsdk.bean.GeoPoint;
import com.qualatra.nimapsdk.bean.NIPoiInfo;

/**
 * 地图触摸监听：拖动地图时收起详情、长按选点、单击选点。
 */
public interface PoiDetailListener {
	void onDismiss();

	void onPoiSelected(NIPoiInfo info);

	void onPointSelected(GeoPoint point);
}
