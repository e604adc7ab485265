/*
 * Request bean that adds a single vin string to JsonBaseRequest.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class VinRequest extends JsonBaseRequest {
	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

}
