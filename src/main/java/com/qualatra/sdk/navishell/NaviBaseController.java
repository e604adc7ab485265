/*
 * Native methods create and destroy the controller, set plan parameters and route line style, plan
 * a route, start and stop navigation, and feed it GPS fixes and display state. Results come back
 * through three private methods that nothing in this class calls. Each forwards to the listener
 * stored by its matching setter and drops the result when that slot is null. Each listener slot is
 * a single field, so a second setter call replaces the first listener, and setting null silences
 * that channel.
 */
package com.qualatra.sdk.navishell;

import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;
import com.qualatra.sdk.mapnavictrl.NaviEnvironment;
import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

/**
 * 算路与导航的引擎接口 (libnavinfoMapSDK); 引擎的结果经下面的回调方法交给注册的监听器。
 */
public class NaviBaseController {

	/** 引擎中的导航句柄, 由本地方法读写。 */
	public int pNaviController;

	/**
	 * One slot per result channel. Each stays null until its setter runs, and while it is null the
	 * matching callback does nothing.
	 */
	private NaviRoutePlanCBFn mPlanListener;
	private NaviOrdinaryNaviCBFn mNaviListener;
	private NaviDRLineCBFn mDRLineListener;

	public native void NaviControllerCreate(MapNaviCtrl mapNaviCtrl);
	public native void NaviControllerDestroy();
	public native void NaviSetPlanParamemter(NaviEnvironment environment);
	public native void NaviControllerSetDrawLineProperty(int red, int green, int blue, int alpha, int width);
	public native boolean zoomToRouteBound();
	/**
	 * Returns nothing. A plan result can only reach Java as a NaviRoutePlanInfo through
	 * routePlanCallBack.
	 */
	public native void NaviRoutePlan(Position start, Position end, ArrayList<Position> via);
	public native boolean NaviRouteOrdinaryNavi(boolean planMode, int type);
	public native void NaviStopShow();
	public native void NaviControllerSetNaviSpeed(boolean fast);
	public native void NaviControllerSetNaviDirection(int direction);
	public native void NaviControllerIsInBackground(boolean inBackground);
	public native boolean NaviControllerNaviUpdateGPS(double longitude, double latitude, double speed, double direction);
	public native void NaviControllerSetNaviVoiceBusy(boolean busy);
	public native void NaviControllerSetCurrentImage(int overlay, int itemHashCode);

	public void NaviControllerSetPlanListener(NaviRoutePlanCBFn listener) {
		mPlanListener = listener;
	}

	public void NaviControllerSetNaviListener(NaviOrdinaryNaviCBFn listener) {
		mNaviListener = listener;
	}

	public void NaviControllerSetDRLineListener(NaviDRLineCBFn listener) {
		mDRLineListener = listener;
	}

	/**
	 * The null check lets a plan run before any listener is registered without throwing.
	 */
	private void routePlanCallBack(int status, NaviRoutePlanInfo info, int eventType) {
		if (mPlanListener != null) {
			mPlanListener.NaviRoutePlanCallBack(status, info, eventType);
		}
	}

	private void ordinaryNaviCallBack(int status, NaviOrdinaryNaviInfo info, int event) {
		if (mNaviListener != null) {
			mNaviListener.NaviOrdinaryNaviCallBack(status, info, event);
		}
	}

	/**
	 * Follows the same forwarding rule as the two callbacks above.
	 */
	private void drLineCallBack(NaviDrawRouteArray drawLine, int type) {
		if (mDRLineListener != null) {
			mDRLineListener.NaviDRLineCallBack(drawLine, type);
		}
	}
}
