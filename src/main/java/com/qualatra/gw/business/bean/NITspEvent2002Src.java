/*
 * Serializable record of a position (lon, lat, alt, dir), speed and mileage, several text
 * identifiers and labels, and two times held in different types. lastUpdate is a long and time is
 * a Date. Accessors only store and return fields.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspEvent2002Src implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unset numbers read as 0, so a record with no position looks like one at 0, 0.
	 */
	private double lon;
	/**
	 * mileage, speed, dir and alt are ints and hold whole numbers only.
	 */
	private int mileage;
	private int speed;
	private String tsim;
	/**
	 * A primitive long cannot be missing, so an unset lastUpdate reads 0. By contrast, the Date
	 * time field is null when unset.
	 */
	private long lastUpdate;
	private String rname;
	private String address;
	private String licenseNumber;
	private String id;
	/**
	 * Getter and setter hand the same Date object back and forth, so changing it outside also
	 * changes this record.
	 */
	private Date time;
	private int dir;
	private int alt;
	private double lat;

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getMileage() {
		return mileage;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public String getTsim() {
		return tsim;
	}

	public void setTsim(String tsim) {
		this.tsim = tsim;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getDir() {
		return dir;
	}

	public void setDir(int dir) {
		this.dir = dir;
	}

	public int getAlt() {
		return alt;
	}

	public void setAlt(int alt) {
		this.alt = alt;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
}
