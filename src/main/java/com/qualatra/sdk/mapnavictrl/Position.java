package com.qualatra.sdk.mapnavictrl;

/** 引擎的经纬度位置, 单位同 GeoPoint (度 * 3.6E06)。 */
public class Position {
	public int lon;
	public int lat;
}
