/*
 * Static native bindings keyed by the integer handle pMapNaviCtrl; MapNaviView calls init with its
 * Surface, setSize, render and snapShot, and finish when the Surface goes away.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * 地图渲染的引擎接口 (libnavinfoMapSDK): 引擎把地图画到视图的 Surface 上。
 */
public class MapRenderer {
	public static native void init(int pMapNaviCtrl, Surface surface);
	public static native void setSize(int pMapNaviCtrl, int width, int height);
	public static native void render(int pMapNaviCtrl, int notifyId);
	public static native Bitmap snapShot(int pMapNaviCtrl);
	public static native void finish(int pMapNaviCtrl);
}
