/*
 * Request that adds a single pid string to JsonBaseRequest; pid stays null until set.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class PoiChargingDetailRequest extends JsonBaseRequest {
	private String pid;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
