/*
 * Holds lastUpdate as a String for the update request, while the response carries lastUpdate as a
 * long.
 */
package com.qualatra.gw.model.pubcert;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 更新证书请求接口
 *@ClassName UpdatePubCertRequest
 *
 */
public class UpdatePubCertRequest extends JsonBaseRequest {

	private String lastUpdate;

	public String getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
