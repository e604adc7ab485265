/*
 * Public-field route plan result that holds the same six values as NaviRoutePlanInfo under other
 * names and has no logic of its own.
 */
package com.qualatra.sdk.naviapi.routeplan;

import com.qualatra.sdk.naviapi.WeatherData;

/** 算路结果: 普通与实时路况路线的距离 (米) 和时间 (秒)、语音和天气。 */
public class RoutePlanData {
	public int commonDistance;
	public int commonTime;
	public int trafficDistance;
	public int trafficTime;
	public String voice;
	public WeatherData weatherInfo;
}
