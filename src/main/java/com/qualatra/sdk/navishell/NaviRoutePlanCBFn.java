/*
 * Callback interface through which NaviBaseController delivers a raw route plan result.
 */
package com.qualatra.sdk.navishell;

public interface NaviRoutePlanCBFn {
	void NaviRoutePlanCallBack(int iStatus, NaviRoutePlanInfo info, int eventType);
}
