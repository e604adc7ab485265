/*
 * Holds one WGS84 point in public fields that can be read or written directly as well as through
 * the getters and setters.
 */
package com.qualatra.gw.base.map;

/**
 * WGS84 经纬度 (度)。
 */
public class NIWGS84 {

	public double longitude;
	public double latitude;

	public NIWGS84() {
	}

	public NIWGS84(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	/** 由文本经纬度构造, 例如界面传来的 "116.397"。 */
	public NIWGS84(String longitude, String latitude) {
		// Double.parseDouble accepts surrounding whitespace but throws NullPointerException on
		// null and NumberFormatException on non-numeric text.
		this(Double.parseDouble(longitude), Double.parseDouble(latitude));
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
