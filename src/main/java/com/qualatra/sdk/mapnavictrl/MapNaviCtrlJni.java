/*
 * Declares only static native methods of the map and navigation engine, with no Java state or
 * logic of its own. MapNaviCtrl_Create takes a width and a height and returns an int. Every other
 * method takes an int pMapNaviCtrl as its first argument to choose the engine instance it acts on.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapoverlay.MapOverlayItem;

/**
 * 地图导航引擎 (libnavinfoMapSDK) 的 JNI 入口。
 */
public class MapNaviCtrlJni {

	public static native int MapNaviCtrl_Create(int width, int height);
	public static native boolean MapNaviCtrl_zoomToRouteBound(int pMapNaviCtrl);
	public static native void MapNaviCtrl_Destroy(int pMapNaviCtrl);
	/**
	 * Passes a new width and height to an existing handle, the same pair of values that
	 * MapNaviCtrl_Create is given.
	 */
	public static native boolean MapNaviCtrl_MapSize(int pMapNaviCtrl, int w, int h);
	/**
	 * A single entry for input events: an int type plus three float values, all interpreted by the
	 * engine.
	 */
	public static native boolean MapNaviCtrl_KeyTouchEvent(int pMapNaviCtrl, int type, float d1, float d2, float d3);
	public static native boolean MapNaviCtrl_ShowComponents(int pMapNaviCtrl, int showComponent);
	public static native void MapNaviCtrl_StopNavi(int pMapNaviCtrl);
	public static native int MapNaviCtrl_GetMapDirection(int pMapNaviCtrl);
	public static native boolean MapNaviCtrl_NaviCreate(int pMapNaviCtrl);
	public static native void MapNaviCtrl_MapStart(int pMapNaviCtrl);
	public static native void MapNaviCtrl_MapStop(int pMapNaviCtrl);
	public static native void MapNaviCtrl_SetObviousGeneralRoute(int pMapNaviCtrl, int time, boolean bObviousGeneralRoute);
	public static native boolean MapNaviCtrl_NaviUpdateGPS(int pMapNaviCtrl, double a, double b, double c, double d);
	public static native int MapNaviCtrl_GetLimitSpeed(int pMapNaviCtrl);
	public static native void MapNaviCtrl_NaviNotify(int pMapNaviCtrl);
	/**
	 * Returns a new MapScaleInfo filled by the engine. scalePixels and scaleMeters taken together
	 * give the ratio for a scale bar.
	 */
	public static native MapScaleInfo MapNaviCtrl_GetMapScale(int pMapNaviCtrl);
	public static native int MapNaviCtrl_GetMapZoomratio(int pMapNaviCtrl);
	public static native void MapNaviCtrl_SetSimulateSpeed(int pMapNaviCtrl, boolean bFast);
	public static native void MapNaviCtrl_StopDrawKeepNavi(int pMapNaviCtrl, boolean bStop);
	public static native void MapNaviCtrl_SetDrawLineProperty(int pMapNaviCtrl, int type, int width, int color, int style, int dash);
	/**
	 * Takes a second int, mapNaviCtrl, besides pMapNaviCtrl. The MapOverlayItem supplies the
	 * bitmap, position, anchor and direction of the image.
	 */
	public static native void MapNaviCtrl_SetCurrentImage(int pMapNaviCtrl, int mapNaviCtrl, MapOverlayItem mapOverlayItem);
	public static native void MapNaviCtrl_CircumventUpdateOrNot(int pMapNaviCtrl, boolean bUpdate);
	public static native void MapNaviCtrl_NaviIsOver(int pMapNaviCtrl, boolean bNaviOver);
	public static native void MapNaviCtrl_NaviPauseSimulateShow(int pMapNaviCtrl);
	public static native void MapNaviCtrl_ResumeSimulateShow(int pMapNaviCtrl);
	public static native boolean MapNaviCtrl_NaviRecordTrajectory(int pMapNaviCtrl, boolean record);
	public static native boolean MapNaviCtrl_NaviUseTrajectory(int pMapNaviCtrl, boolean use);
	public static native void MapNaviCtrl_SetDirection(int pMapNaviCtrl, boolean north);
	public static native void MapNaviCtrl_MapRedraw(int pMapNaviCtrl);
	/**
	 * Passes the route settings in NaviEnvironment, a PosEnvironment and an int naviID. The
	 * boolean is the result reported by the engine.
	 */
	public static native boolean MapNaviCtrl_ShowGeneralRouteView(int pMapNaviCtrl, NaviEnvironment naviEnvironment, PosEnvironment posEnvironment, int naviID);
	public static native boolean MapNaviCtrl_ShowNaviView(int pMapNaviCtrl, NaviAdditionalEnvironment additionalEnvironment);
	public static native void MapNaviCtrl_Init(int pMapNaviCtrl);
	public static native void MapNaviCtrl_Update(int pMapNaviCtrl);
	public static native void MapNaviCtrl_NaviDestroy(int pMapNaviCtrl);
	public static native void MapNaviCtrl_Fini(int pMapNaviCtrl);
	public static native void MapNaviCtrl_MapNotify(int pMapNaviCtrl);
	public static native void MapNaviCtrl_EnterMapView(int pMapNaviCtrl);
	/**
	 * Returns a String that the engine computes from the three int arguments x, y and z.
	 */
	public static native String MapNaviCtrl_GetRectName(int pMapNaviCtrl, int x, int y, int z);
}
