/*
 * Public-field plan result passed to NaviRoutePlanCBFn; RoutePlanData holds the same values under
 * other names.
 */
package com.qualatra.sdk.navishell;

/** 算路结果: 普通与实时路况路线的距离 (米) 和时间 (秒)。 */
public class NaviRoutePlanInfo {
	public int nCommonPlanDis;
	public int nCommonPlanTime;
	public int nRealPlanDis;
	public int nRealPlanTime;
	public String pOtherVoice;
	public NaviWeatherInfo sWeatherInfo;
}
