/*
 * Callback interface that receives the route to draw as a NaviDrawRouteArray.
 */
package com.qualatra.sdk.mapnavictrl;

public interface AppNaviResponseDrawRouteFn {
	void NaviResponeDrawRouteNotifyCallBack(NaviDrawRouteArray naviDrawRouteArray);
}
