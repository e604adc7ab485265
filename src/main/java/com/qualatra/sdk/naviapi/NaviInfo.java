/*
 * Public-field record for one navigation update. Its fields line up one for one with
 * NaviOrdinaryNaviInfo, except that the position is a single GeoPoint instead of two ints.
 */
package com.qualatra.sdk.naviapi;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/** 导航中的信息: 状态、距离 (米)、剩余时间 (秒)、道路名、位置、速度、方向和转向提示。 */
public class NaviInfo {
	public int status;
	public int onceDistance;
	public int surplusDistance;
	public int surplusTime;
	public String routeName;
	public String nextRouteName;
	public double directionToEnd;
	public GeoPoint geoPt;
	public double speed;
	public double direction;
	public int cueIcon;
	public int cueDis;
	public WeatherData weatherInfo;
	public String voiceString;
}
