package com.qualatra.sdk.mapshell;

/** 引擎坐标, 单位同 GeoPoint (度 * 3.6E06)。 */
public class BaseGeoPoint {
	public int lat;
	public int lon;
}
