/*
 * Serializable record of an id, two Date timestamps, a lon/lat position, text content, the sending
 * user's id, name and mobile, a source, and a point-of-interest name and address. Every accessor
 * simply stores or returns its field.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspEvent2001Src implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * sendTime and eventTime are independent. Both are null until set, and nothing here orders
	 * them.
	 */
	private Date sendTime;
	/**
	 * Primitive doubles read 0.0 when unset, so a record with no position cannot be told from one
	 * at 0, 0.
	 */
	private double lon;
	private double lat;
	private String content;
	private String userId;
	private String userName;
	private String userMobile;
	private String source;
	private Date eventTime;
	private String poiAddress;
	private String poiName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getSendTime() {
		// Returns the stored Date itself, so changing the returned object changes this record.
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		// Keeps the caller's Date object rather than a copy, so later changes to it show up here.
		this.sendTime = sendTime;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Date getEventTime() {
		return eventTime;
	}

	public void setEventTime(Date eventTime) {
		this.eventTime = eventTime;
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
}
