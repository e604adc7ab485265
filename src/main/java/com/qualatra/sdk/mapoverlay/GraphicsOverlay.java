/*
 * Declares static native calls for a geometry overlay. GraphicsOverlayCreate takes a map-control
 * int and a priority and returns an int, and the other calls take an int pGraphicsOverlay first.
 * Items are added with their Position list and removed only by their int hashCode.
 */
package com.qualatra.sdk.mapoverlay;

import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

/**
 * 几何图形覆盖物的引擎接口 (libnavinfoMapSDK)。
 */
public class GraphicsOverlay {
	public static native int GraphicsOverlayCreate(int pMapNaviCtrl, int priority);
	public static native void GraphicsOverlayDestroy(int pGraphicsOverlay);
	public static native void GraphicsUpdatePriority(int pGraphicsOverlay, int priority);
	public static native void GraphicsAddOverLayItem(int pGraphicsOverlay, GraphicsOverlayItem item, ArrayList<Position> geoPoints);
	public static native void GraphicsUpdateOverLayItem(int pGraphicsOverlay, GraphicsOverlayItem item);
	public static native void GraphicsUpdateOverLayItemPositions(int pGraphicsOverlay, GraphicsOverlayItem item, ArrayList<Position> geoPoints);
	public static native boolean GraphicsRemoveOverLayItem(int pGraphicsOverlay, int hashCode);
}
