/*
 * Holds an int handle to a native map and navigation controller and forwards each call to a static
 * MapNaviCtrlJni method, with that handle as the first argument. Only MapNaviCtrl_Create writes
 * the handle, so before it runs every call passes 0, the int default. Arguments and results pass
 * through unchanged, except that MapNaviCtrl_SetDirection turns its int into a boolean and
 * MapNaviCtrl_SetVoiceBusy forwards nothing. The class also defines component bit flags and three
 * groups of int codes prefixed BMN_, Event_ and RO_.
 */
package com.qualatra.sdk.mapnavictrl;

import com.qualatra.sdk.mapoverlay.MapOverlayItem;

public class MapNaviCtrl {
	/**
	 * Public, so other code can read or overwrite it. Every forwarding method uses whatever value
	 * it holds at the time of the call.
	 */
	public int pMapNaviCtrl;
	/**
	 * 没有组件
	 */
	public static final int COM_NONE = 0x0;

	/**
	 * 显示路况信息
	 */
	public static final int COM_ROAD_CONDITION = 0x1;

	/**
	 * 显示交通事件
	 */
	public static final int COM_TRAFFIC_EVENT = 0x10;

	/**
	 * 显示可交互路口
	 */
	public static final int COM_INTERACTIVE_ROAD = 0x100;

	/**
	 * Like the three flags above, this is a single bit, 0x1000 or 4096, so any mix of the four
	 * flags ORs into a distinct value. For example, COM_ROAD_CONDITION | COM_SHOWPOI is 0x1001, or
	 * 4097, while COM_NONE, 0, selects none.
	 */
	public static final int COM_SHOWPOI = 0x1000;

	/**
	 * BMN_ codes run from 0 to 12 with no gaps, so any value outside that range matches none of
	 * them.
	 */
	public static final int BMN_REQUESTING = 0;
	public static final int BMN_REDRAW = 1;
	public static final int BMN_UPDATE = 2;
	public static final int BMN_ERROR = 3;
	public static final int BMN_REQUEST_SIZE = 4;
	public static final int BMN_RECEIVE_SIZE = 5;
	public static final int BMN_RC_UPDATE = 6;
	public static final int BMN_CLEAN_ALL_UPDATE = 7;
	public static final int BMN_MAP_DATA_UPDATE = 8;
	public static final int BMN_MAPLOADFINISH = 9;
	public static final int BMN_MULTIMAPSSETSTOPTOAPP = 10;
	public static final int BMN_MAP_MOVE_FINISH = 11;
	public static final int BMN_FINISH = 12;

	public static final int Event_none = 0;
	public static final int Event_clicked = 1;
	public static final int Event_down= 2;
	public static final int Event_swipe= 3;
	public static final int Event_swipe_up= 4;
	public static final int Event_rotation = 5;
	public static final int Event_rotation_up = 6;
	public static final int Event_zoom = 7;
	public static final int Event_zoom_up = 8;
	public static final int Event_zoom_in = 9;
	public static final int Event_zoom_out = 10;
	public static final int Event_fingers_up = 11;
	public static final int Event_longpress = 12;



    /**
     * RO_ codes are sequential values, not bits, so ORing them loses information: RO_XOR | RO_COPY
     * gives 3, the same as RO_NOT.
     */
    public static final int RO_OR = 0;
    public static final int RO_XOR = 1;
    public static final int RO_COPY = 2;
    public static final int RO_NOT = 3;
	

	/**
	 * Calling this again overwrites pMapNaviCtrl, and the earlier handle is not passed to
	 * MapNaviCtrl_Destroy here.
	 */
	public void MapNaviCtrl_Create(int width, int height) {
		pMapNaviCtrl = MapNaviCtrlJni.MapNaviCtrl_Create(width, height);
	}
	
	
	//缩放到路线范围
	public boolean zoomToRouteBound(){
		return (MapNaviCtrlJni.MapNaviCtrl_zoomToRouteBound(pMapNaviCtrl));
	}

	/**
	 * pMapNaviCtrl keeps the released value, so later calls on this object still pass it to native
	 * code.
	 */
	public void MapNaviCtrl_Destroy() {
		MapNaviCtrlJni.MapNaviCtrl_Destroy(pMapNaviCtrl);	
	}
	
	//设置视口大小
	public boolean MapNaviCtrl_MapSize(int w,int h){
		return (MapNaviCtrlJni.MapNaviCtrl_MapSize(pMapNaviCtrl,w,h));
	}

	public boolean MapNaviCtrl_KeyTouchEvent(int type, float d1, float d2, float d3) {
		return (MapNaviCtrlJni.MapNaviCtrl_KeyTouchEvent(pMapNaviCtrl, type,d1,d2,d3));
	}

	public boolean MapNaviCtrl_ShowComponents(int showComponent){
		return (MapNaviCtrlJni.MapNaviCtrl_ShowComponents(pMapNaviCtrl, showComponent));
	}

	public void MapNaviCtrl_StopNavi() {
        MapNaviCtrlJni.MapNaviCtrl_StopNavi(pMapNaviCtrl);
	}
	
	public int MapNaviCtrl_GetMapDirection(){
		return (MapNaviCtrlJni.MapNaviCtrl_GetMapDirection(pMapNaviCtrl));
	}

	public void MapNaviCtrl_SetVoiceBusy(boolean singTag) {
	}

	public boolean MapNaviCtrl_NaviCreate() {
		return (MapNaviCtrlJni.MapNaviCtrl_NaviCreate(pMapNaviCtrl));
	}

	public void MapNaviCtrl_MapStart() {
		MapNaviCtrlJni.MapNaviCtrl_MapStart(pMapNaviCtrl);
	}

	public void MapNaviCtrl_MapStop() {
		MapNaviCtrlJni.MapNaviCtrl_MapStop(pMapNaviCtrl);
	}

	public void MapNaviCtrl_SetObviousGeneralRoute(int time, boolean bObviousGeneralRoute) {
		MapNaviCtrlJni.MapNaviCtrl_SetObviousGeneralRoute(pMapNaviCtrl, time,
				bObviousGeneralRoute);
	}

	/**
	 * The four doubles go through in the same order with no scaling, unlike RailSearcher, which
	 * divides E6 values before its native call.
	 */
	public boolean MapNaviCtrl_NaviUpdateGPS(double a, double b, double c, double d) {
		return MapNaviCtrlJni.MapNaviCtrl_NaviUpdateGPS(pMapNaviCtrl, a, b, c, d);
	}

	public int MapNaviCtrl_GetLimitSpeed() {
		return (MapNaviCtrlJni.MapNaviCtrl_GetLimitSpeed(pMapNaviCtrl));
	}

	public void MapNaviCtrl_NaviNotify() {
		MapNaviCtrlJni.MapNaviCtrl_NaviNotify(pMapNaviCtrl);
	}

	public MapScaleInfo MapNaviCtrl_GetMapScale() {
		return MapNaviCtrlJni.MapNaviCtrl_GetMapScale(pMapNaviCtrl);
	}

	public int MapNaviCtrl_GetMapZoomratio() {
		return MapNaviCtrlJni.MapNaviCtrl_GetMapZoomratio(pMapNaviCtrl);
	}

	public void MapNaviCtrl_SetSimulateSpeed(boolean bFast) {
		MapNaviCtrlJni.MapNaviCtrl_SetSimulateSpeed(pMapNaviCtrl, bFast);
	}

	public void MapNaviCtrl_StopDrawKeepNavi(boolean bStop) {
		MapNaviCtrlJni.MapNaviCtrl_StopDrawKeepNavi(pMapNaviCtrl, bStop);
	}

	public void MapNaviCtrl_SetDrawLineProperty(int type, int width, int color, int style, int dash){
		MapNaviCtrlJni.MapNaviCtrl_SetDrawLineProperty(pMapNaviCtrl, type, width, color, style, dash);
	}
	
	/**
	 * The mapNaviCtrl argument goes as a second int after this object's own handle; it does not
	 * replace it.
	 */
	public void MapNaviCtrl_SetCurrentImage(int mapNaviCtrl, MapOverlayItem mapOverlayItem) {
		MapNaviCtrlJni.MapNaviCtrl_SetCurrentImage(pMapNaviCtrl, mapNaviCtrl, mapOverlayItem);
	}

	public void MapNaviCtrl_CircumventUpdateOrNot(boolean bUpdate) {
		MapNaviCtrlJni.MapNaviCtrl_CircumventUpdateOrNot(pMapNaviCtrl, bUpdate);
	}

	public void MapNaviCtrl_NaviIsOver(boolean bNaviOver) {
		MapNaviCtrlJni.MapNaviCtrl_NaviIsOver(pMapNaviCtrl, bNaviOver);
	}

	public void MapNaviCtrl_NaviPauseSimulateShow() {
		MapNaviCtrlJni.MapNaviCtrl_NaviPauseSimulateShow(pMapNaviCtrl);
	}

	public void MapNaviCtrl_ResumeSimulateShow() {
		MapNaviCtrlJni.MapNaviCtrl_ResumeSimulateShow(pMapNaviCtrl);
	}

	public boolean MapNaviCtrl_NaviRecordTrajectory(boolean record){
		return (MapNaviCtrlJni.MapNaviCtrl_NaviRecordTrajectory(pMapNaviCtrl, record));
	}

	public boolean MapNaviCtrl_NaviUseTrajectory(boolean use){
		return (MapNaviCtrlJni.MapNaviCtrl_NaviUseTrajectory(pMapNaviCtrl, use));
	}
	
	/**
	 * Turns the int into the native boolean: 0 sends true, and any other value, negatives
	 * included, sends false. For example, 90 sends false.
	 */
	public void MapNaviCtrl_SetDirection(int direction) {
		if (direction == 0){
			MapNaviCtrlJni.MapNaviCtrl_SetDirection(pMapNaviCtrl, true);
		}else {
			MapNaviCtrlJni.MapNaviCtrl_SetDirection(pMapNaviCtrl, false);
		}
	}
	
	public void MapNaviCtrl_MapRedraw(){
		MapNaviCtrlJni.MapNaviCtrl_MapRedraw(pMapNaviCtrl);
	}	



	public boolean MapNaviCtrl_ShowGeneralRouteView(NaviEnvironment naviEnvironment, PosEnvironment posEnvironment, int naviID) {
 		return (MapNaviCtrlJni.MapNaviCtrl_ShowGeneralRouteView(pMapNaviCtrl, naviEnvironment, posEnvironment, naviID));
	}

	public boolean MapNaviCtrl_ShowNaviView(NaviAdditionalEnvironment additionalEnvironment) {
 		return (MapNaviCtrlJni.MapNaviCtrl_ShowNaviView(pMapNaviCtrl, additionalEnvironment));
	}

	public void MapNaviCtrl_Init() {
		MapNaviCtrlJni.MapNaviCtrl_Init(pMapNaviCtrl);
	}

	public void MapNaviCtrl_Update() {
		MapNaviCtrlJni.MapNaviCtrl_Update(pMapNaviCtrl);
	}

	public void MapNaviCtrl_NaviDestroy() {
		MapNaviCtrlJni.MapNaviCtrl_NaviDestroy(pMapNaviCtrl);
	}

	/**
	 * Like MapNaviCtrl_NaviDestroy, this is a separate native call from MapNaviCtrl_Destroy, and
	 * none of the three changes pMapNaviCtrl.
	 */
	public void MapNaviCtrl_Fini() {
		MapNaviCtrlJni.MapNaviCtrl_Fini(pMapNaviCtrl);
	}

	public void MapNaviCtrl_MapNotify() {
		MapNaviCtrlJni.MapNaviCtrl_MapNotify(pMapNaviCtrl);
	}

	public void MapNaviCtrl_EnterMapView() {
		MapNaviCtrlJni.MapNaviCtrl_EnterMapView(pMapNaviCtrl);
	}

	
	/**
	 * Passes x, y and z with the handle unchanged and returns the native string as it comes back.
	 */
	public String MapNaviCtrl_GetRectName(int x,int y, int z) {
		return MapNaviCtrlJni.MapNaviCtrl_GetRectName(pMapNaviCtrl,x,y,z);
	}
}
