/*
 * Public-field record passed to NaviOrdinaryNaviCBFn. It maps one to one onto NaviInfo, except
 * that the position is split into iLocix and iLociy instead of a GeoPoint.
 */
package com.qualatra.sdk.navishell;

/** 导航中的实时信息; 位置 iLocix/iLociy 单位同 GeoPoint。 */
public class NaviOrdinaryNaviInfo {
	public int iNaviStatus;
	public int dwOnceDistance;
	public int dwSurplusDistance;
	public int dwSurplusTime;
	public String pRouteName;
	public String pNextRouteName;
	public double dDirectionToEnd;
	public int iLocix;
	public int iLociy;
	public double dSpeed;
	public double dDirection;
	public int iCueType;
	public int iCueDis;
	public NaviWeatherInfo sWeatherInfo;
	public String pNaviWavData;
}
