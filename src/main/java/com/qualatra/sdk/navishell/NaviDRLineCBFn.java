/*
 * Callback interface through which NaviBaseController hands over a route line to draw or clear.
 */
package com.qualatra.sdk.navishell;

import com.qualatra.sdk.mapnavictrl.NaviDrawRouteArray;

public interface NaviDRLineCBFn {
	/** type 0 画线, 1 清除。 */
	void NaviDRLineCallBack(NaviDrawRouteArray drawLine, int type);
}
