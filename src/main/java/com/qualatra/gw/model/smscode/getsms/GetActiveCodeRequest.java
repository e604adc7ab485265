/*
 * Bean with account and dealType for the code request. dealType is an int, so it reads as 0 unless
 * set.
 */
package com.qualatra.gw.model.smscode.getsms;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 获取短信验证码
 */
public class GetActiveCodeRequest extends JsonBaseRequest {
	private String account;

	private int dealType;

	public String getAccount() {
		return account;
	}

	public int getDealType() {
		return dealType;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDealType(int dealType) {
		this.dealType = dealType;
	}
}
