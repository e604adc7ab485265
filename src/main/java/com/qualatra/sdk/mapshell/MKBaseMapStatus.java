/*
 * Holds one map view state, which MapBaseController copies field by field and sends to the engine.
 * The nested objects are changed in place rather than replaced.
 */
package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.mapnavictrl.Point;

/** 交给引擎的地图状态; mTargetGeo、mTargetScreen 总是存在。 */
public class MKBaseMapStatus {
	public float mZoom;
	public int mRotate;
	public float mOverlooking;
	public BaseGeoPoint mTargetGeo = new BaseGeoPoint();
	public Point mTargetScreen = new Point();
}
