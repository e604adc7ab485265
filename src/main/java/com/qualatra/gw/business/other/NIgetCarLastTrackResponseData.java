/*
 * Holds a latitude, a longitude and a report time as plain fields with no checks or conversion;
 * until they are set, both coordinates read as 0 and the report time as null.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import java.util.Date;

/**
 * Bean with the fields its callers set and read.
 */
public class NIgetCarLastTrackResponseData extends NIJsonBaseResponseData {

	private double lat;
	private double lon;
	private Date reportTime;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}
}
