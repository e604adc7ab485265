/*
 * Public-field holder for destination weather that mirrors NaviWeatherInfo field for field.
 */
package com.qualatra.sdk.naviapi;

/** 目的地天气。 */
public class WeatherData {
	public int temperature;
	public String cityText;
	public String weatherText;
	public String environmentText;
	public int weatherImageID;
}
