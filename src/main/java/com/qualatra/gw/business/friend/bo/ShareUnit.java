/*
 * Serializable holder of five strings, addr, lat, lng, name and phone, with a serialVersionUID
 * pinned to 1.
 */
package com.qualatra.gw.business.friend.bo;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class ShareUnit implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addr;
	/**
	 * lat and lng are text, so callers parse them before any arithmetic; null or non-numeric
	 * values are not rejected here.
	 */
	private String lat;
	private String lng;
	private String name;
	private String phone;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
