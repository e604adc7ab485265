/*
 * Serializable vehicle entry of vin, vtype, serviceType, lon/lat doubles, a textual lastUpdate,
 * licence number, engine number and name. Each field has a plain getter and setter.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspUserVehicleList implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String vin;
	private String vtype;
	private String serviceType;
	/**
	 * Primitive doubles read 0.0 when unset, so a vehicle with no position looks like one at 0, 0.
	 */
	private double lon;
	private double lat;
	/**
	 * A String here, so comparing or sorting by it compares text, not time.
	 */
	private String lastUpdate;
	private String licenseNumber;
	private String engineNo;
	private String name;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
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

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
