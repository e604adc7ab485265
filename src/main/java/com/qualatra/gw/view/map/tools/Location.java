/*
 * An immutable point whose three final fields are set once in the constructor; APPUtil reads them
 * to build map links.
 */
package com.qualatra.gw.view.map.tools;

/**
 * 导航用的一个地点：纬度、经度(度)和名称。
 */
public class Location {
	private final double lat;
	private final double lon;
	private final String name;

	public Location(double lat, double lon, String name) {
		this.lat = lat;
		this.lon = lon;
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}
}
