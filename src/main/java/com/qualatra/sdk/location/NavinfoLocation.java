/*
 * Holds one location fix in plain mutable fields filled through setters. Only latitude, longitude
 * and provider can be read back, through their getters and toString.
 */
package com.qualatra.sdk.location;

/**
 * 一次定位结果 (WGS84 或 GCJ02 经纬度, 度), 由 NavinfoLocationClient 填写。
 */
public class NavinfoLocation {

	private float accuracy;
	private String address;
	private double altitude;
	/**
	 * Boxed, so it stays null until set, while the primitive fields start at 0.
	 */
	private Integer areaStat;
	private float bearing;
	private String city;
	private String district;
	/**
	 * setExtra keeps the caller's Bundle itself, so later changes to that Bundle show here.
	 */
	private android.os.Bundle extra;
	/**
	 * Stays 0.0 until setLatitude is called, so a fix that was never filled reads as 0,0.
	 */
	private double latitude;
	private double longitude;
	private String name;
	private String nation;
	private String provider;
	private String province;
	private float speed;
	private String street;
	private String streetNo;
	private long time;
	private String town;
	private String village;

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setAreaStat(Integer areaStat) {
		this.areaStat = areaStat;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setExtra(android.os.Bundle extra) {
		this.extra = extra;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	@Override
	public String toString() {
		// For example, latitude 39.9, longitude 116.4 and provider "gps" give "39.9,116.4 gps"; a
		// null provider prints as "null".
		return latitude + "," + longitude + " " + provider;
	}
}
