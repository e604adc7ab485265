/*
 * Carries two strings, name and telNo, as request data on top of the base request; both stay null
 * until set and are not checked here.
 */
package com.qualatra.gw.business.friend.addfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIaddFriendRequestData extends NIJsonBaseRequestData {

	private String name;
	private String telNo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
}
