/*
 * Each drag callback receives the OverlayItem being dragged.
 */
package com.qualatra.sdk.mapapi.map;

/** 可拖动标注的拖动开始、拖动中、拖动结束。 */
public interface MKMarkerDragListener {
	void onMarkerDragStart(OverlayItem item);

	void onMarkerDrag(OverlayItem item);

	void onMarkerDragEnd(OverlayItem item);
}
