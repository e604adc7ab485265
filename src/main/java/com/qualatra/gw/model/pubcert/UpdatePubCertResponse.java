/*
 * fastjson fills this from the reply body through these setters. certStr stays null and lastUpdate
 * 0 when there is no body. The header and error fields come from JsonBaseResponse.
 */
package com.qualatra.gw.model.pubcert;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 更新证书接口
 *@ClassName UpdatePubCertResponse
 *
 */
public class UpdatePubCertResponse extends JsonBaseResponse {

	private String certStr;

	private long lastUpdate;

	public String getCertStr() {
		return certStr;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setCertStr(String certStr) {
		this.certStr = certStr;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

}
