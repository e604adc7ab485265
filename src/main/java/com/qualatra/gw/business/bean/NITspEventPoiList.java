package com.qualatra.gw.business.bean;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspEventPoiList implements Serializable {

	private static final long serialVersionUID = 1L;
	private double lon;
	private double lat;

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
}
