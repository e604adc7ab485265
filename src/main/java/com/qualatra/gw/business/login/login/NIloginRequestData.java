/*
 * Request data with two strings, account and password, stored exactly as set; no hashing, trimming
 * or validation happens in this class.
 */
package com.qualatra.gw.business.login.login;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIloginRequestData extends NIJsonBaseRequestData {

	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
