/*
 * Declares static native calls for a marker overlay. MapOverlayCreate takes a map-control int and
 * a priority and returns an int, and every other call takes an int pOverlay first. Items are added
 * or updated as whole MapOverlayItem objects, removed one at a time by their int hashCode, or all
 * at once with MapOverlayRemoveAll.
 */
package com.qualatra.sdk.mapoverlay;

/**
 * 标注覆盖物的引擎接口 (libnavinfoMapSDK)。
 */
public class MapOverlay {
	public static native int MapOverlayCreate(int pMapNaviCtrl, int priority);
	public static native void MapOverlayDestroy(int pOverlay);
	public static native void MapOverlayUpdatePriority(int pOverlay, int priority);
	public static native void MapOverlaySetIconOwner(int pOverlay, boolean iconOwner);
	public static native void MapOverlaySetHighLevel(int pOverlay, boolean highLevel);
	public static native void MapOverlayShow(int pOverlay, boolean show);
	public static native void MapOverlayAddItem(int pOverlay, MapOverlayItem item);
	public static native void MapOverlayUpdateItem(int pOverlay, MapOverlayItem item);
	public static native boolean MapOverlayRemoveItem(int pOverlay, int hashCode);
	public static native void MapOverlayRemoveAll(int pOverlay);
	public static native void MapOverlaySetCluster(int pOverlay, boolean enable, MarkerClusterOption option);
}
