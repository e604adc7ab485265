/*
 * Request data for requestUpdate: account, idCard and dealType strings added to JsonBaseRequest,
 * each null until set.
 */
package com.qualatra.gw.model.login.update;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class UpdatePhoneAutRequest extends JsonBaseRequest {
	private String account;
	private String idCard;
	/**
	 * Any string is accepted here; no set of values is enforced.
	 */
	private String dealType;
	
	

	public String getAccount() {
		return account;
	}

	public String getDealType() {
		return dealType;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	
}
