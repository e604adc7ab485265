/*
 * Callback for map events: an overlay was tapped, the phone-location POI was selected, or the
 * phone-location POI moved.
 */
package com.qualatra.nimapsdk.listener;

import com.ellaza.map.Overlay;
import com.qualatra.nimapsdk.bean.NIPoiInfo;

/**
 * 地图事件监听：覆盖物点击、手机位置点被选中、手机位置变化。
 */
public interface MapEventListener {
	void onOverlayClick(Overlay overlay);

	void onPoiSelected(NIPoiInfo info);

	/**
	 * LocationTracker calls this each time it redraws the phone marker, with the new position.
	 */
	void onPoiChanged(NIPoiInfo info);
}
