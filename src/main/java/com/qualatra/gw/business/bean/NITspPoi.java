/*
 * Serializable point of interest in which every field is a String, including longitude, latitude,
 * createTime and level. Values go in and out as text, with no parsing or checking.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspPoi implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The accessors are getFPoiId/setFPoiId, so introspection-based tools name the property
	 * FPoiId, while the field itself is fPoiId.
	 */
	private String fPoiId;
	private String poiId;
	private String poiName;
	private String phone;
	private String address;
	private String longitude;
	private String latitude;
	private String desc;
	/**
	 * Text rather than a Date, so its format is whatever the setter received.
	 */
	private String createTime;
	private String postCode;
	private String level;
	private String syncFlag;

	/**
	 * Returns the same value setFPoiId stored, null until set.
	 */
	public String getFPoiId() {
		return fPoiId;
	}

	public void setFPoiId(String fPoiId) {
		this.fPoiId = fPoiId;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSyncFlag() {
		return syncFlag;
	}

	public void setSyncFlag(String syncFlag) {
		this.syncFlag = syncFlag;
	}
}
