/*
 * Serializable friend entry with an id, name, pinyin, the friend's user id and mobile, and
 * creation and update Dates. It also holds a longitude/latitude position, a point-of-interest name
 * and address, and a report Date. Every accessor only stores or returns its field.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspFriend implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * Stored as given. Nothing here derives it from name, so the two disagree if only one is
	 * updated.
	 */
	private String pinyin;
	private String friendUserId;
	private String mobile;
	private Date createTime;
	/**
	 * A Date here, whereas NITspEvent2002Src keeps lastUpdate as a long and NITspUserVehicleList
	 * keeps it as a String.
	 */
	private Date lastUpdate;
	/**
	 * Named longitude/latitude rather than lon/lat as in the event beans. Unset, both read 0.0.
	 */
	private double longitude;
	private double latitude;
	private String poiName;
	private String poiAddress;
	/**
	 * Null until set, like createTime and lastUpdate.
	 */
	private Date reportTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getFriendUserId() {
		return friendUserId;
	}

	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLastUpdate() {
		// Returns the stored Date itself, not a copy.
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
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

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public Date getReportTime() {
		return reportTime;
	}

	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}
}
