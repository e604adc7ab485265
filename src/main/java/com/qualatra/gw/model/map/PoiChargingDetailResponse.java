/*
 * Response that adds one chargeStandard string to JsonBaseResponse; it stays null unless set.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class PoiChargingDetailResponse extends JsonBaseResponse {
	private String chargeStandard;

	public String getChargeStandard() {
		return chargeStandard;
	}

	public void setChargeStandard(String chargeStandard) {
		this.chargeStandard = chargeStandard;
	}
}
