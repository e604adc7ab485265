/*
 * Carries the account, SMS code and numeric type of a verification request as a JSON request.
 */
package com.qualatra.gw.model.smscode.verifysms;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class VerifySmsCodeRequest extends JsonBaseRequest {

	private String account;
	private String smsCode;
	/**
	 * The model copies this value into its requestType when verifySmsCode is called.
	 */
	private int type;

	public String getAccount() {
		return account;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public int getType() {
		return type;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setType(int type) {
		this.type = type;
	}

}
