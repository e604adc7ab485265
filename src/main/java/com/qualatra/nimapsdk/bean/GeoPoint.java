package com.qualatra.nimapsdk.bean;

/**
 * 经纬度坐标(度)，构造时经度在前。
 */
public class GeoPoint {
	public double lon;
	public double lat;

	public GeoPoint() {
	}

	public GeoPoint(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLongitude() {
		return lon;
	}

	public double getLatitude() {
		return lat;
	}
}
