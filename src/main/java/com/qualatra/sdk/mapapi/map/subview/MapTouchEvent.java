/*
 * Shared static record of the latest touch; each onTouchEvent call overwrites it, and lastAction
 * stays -1 until the first event.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.view.MotionEvent;

/**
 * 地图视图收到的最近一次触摸 (动作与位置)。
 */
public class MapTouchEvent {
	public static int lastAction = -1;
	public static float lastX;
	public static float lastY;

	public static void onTouchEvent(MotionEvent event) {
		lastAction = event.getActionMasked();
		lastX = event.getX();
		lastY = event.getY();
	}
}
