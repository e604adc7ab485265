/*
 * Serializable record made of an id, a request source, description and time, the user's id, name
 * and mobile, and an integer rpState. It also holds two more Dates, a lon/lat position, a
 * point-of-interest name and address, and a vehicle name. Each accessor only stores or returns its
 * field.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspEvent2003Src implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String rqSrc;
	private String rqDesc;
	/**
	 * rqTime, reportTime and rpTime are three separate Dates. Each is null until set, and this
	 * class keeps no order among them.
	 */
	private Date rqTime;
	private String userId;
	private String userName;
	private String userMobile;
	/**
	 * Not interpreted here. An unset record reads 0, which looks the same as a stored 0.
	 */
	private int rpState;
	private Date reportTime;
	/**
	 * Unset coordinates read 0.0 rather than null.
	 */
	private double lon;
	private double lat;
	private String poiAddress;
	private String poiName;
	private Date rpTime;
	private String vehicleName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRqSrc() {
		return rqSrc;
	}

	public void setRqSrc(String rqSrc) {
		this.rqSrc = rqSrc;
	}

	public String getRqDesc() {
		return rqDesc;
	}

	public void setRqDesc(String rqDesc) {
		this.rqDesc = rqDesc;
	}

	public Date getRqTime() {
		// The stored Date is returned directly, so changing it changes this record.
		return rqTime;
	}

	public void setRqTime(Date rqTime) {
		this.rqTime = rqTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public int getRpState() {
		return rpState;
	}

	public void setRpState(int rpState) {
		// Stored as given, with no range check.
		this.rpState = rpState;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}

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

	public String getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public Date getRpTime() {
		return rpTime;
	}

	public void setRpTime(Date rpTime) {
		this.rpTime = rpTime;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}
}
