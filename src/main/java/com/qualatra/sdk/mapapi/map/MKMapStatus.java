/*
 * Value holder for one map view state. The no-argument constructor leaves the numbers at 0 and
 * both positions null; the other constructor sets all five fields.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Point;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * 地图状态: 缩放级别、旋转角、俯视角、中心地理位置及其屏幕位置。
 */
public class MKMapStatus {
	public float mZoom;
	public int mRotate;
	public float mOverlooking;
	public GeoPoint mTargetGeo;
	public Point mTargetScreen;

	public MKMapStatus() {
	}

	public MKMapStatus(float zoom, int rotate, float overlooking, GeoPoint targetGeo, Point targetScreen) {
		mZoom = zoom;
		mRotate = rotate;
		mOverlooking = overlooking;
		mTargetGeo = targetGeo;
		mTargetScreen = targetScreen;
	}
}
