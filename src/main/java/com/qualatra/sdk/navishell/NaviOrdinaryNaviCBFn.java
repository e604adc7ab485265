/*
 * Callback interface through which NaviBaseController passes each raw navigation update with its
 * status and event code.
 */
package com.qualatra.sdk.navishell;

public interface NaviOrdinaryNaviCBFn {
	void NaviOrdinaryNaviCallBack(int iStatus, NaviOrdinaryNaviInfo info, int event);
}
