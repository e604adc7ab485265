/*
 * Public-field weather record nested in both raw result classes; WeatherData is its counterpart.
 */
package com.qualatra.sdk.navishell;

/** 引擎给出的目的地天气。 */
public class NaviWeatherInfo {
	public int nTemperature;
	public String pCityStr;
	public String pWeatherStr;
	public String pEnvironmentStr;
	public int nWeatherImage;
}
