/*
 * Abstract base that holds an overlay's map view, its drawing priority (0 by default) and a
 * visibility flag (shown by default). hide and destroy both only clear that flag, and show sets it
 * again, so a destroyed overlay can be shown again.
 */
package com.qualatra.sdk.platform.comapi.map.base;

import com.qualatra.sdk.mapapi.map.MapView;

/**
 * 地图覆盖物的基类: 所属地图、绘制优先级和显示状态。加入 MapView.getOverlays() 后参与点击分发。
 */
public abstract class Overlay {

	protected MapView mBaseMapView;
	private int mOverlayPriority = 0;
	private boolean mShown = true;

	public Overlay(MapView mapView) {
		mBaseMapView = mapView;
	}

	public void setOverlayPriority(int priority) {
		mOverlayPriority = priority;
	}

	public int getOverlayPriority() {
		return mOverlayPriority;
	}

	public void show() {
		mShown = true;
	}

	public void hide() {
		mShown = false;
	}

	public boolean isShown() {
		return mShown;
	}

	public void destroy() {
		mShown = false;
	}
}
