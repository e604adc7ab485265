/*
 * Serializable holder of one contact's five text fields, each null until set, with plain getters
 * and setters.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspContacts implements Serializable {

	/**
	 * Serialized copies stay loadable across builds while this stays 1L and the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	private String homePhone;
	private String name;
	private String remark;
	/**
	 * Both phone numbers are kept as text, so leading zeros and symbols survive unchanged.
	 */
	private String telNo;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
}
