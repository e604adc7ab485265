/*
 * Holds the fence that fastjson fills through setElecFence when the reply body is parsed. It stays
 * null when the reply has no body.
 */
package com.qualatra.gw.model.elecfence.addelec;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * 类说明：添加电子围栏响应
 */
public class AddElecfenceResponse extends JsonBaseResponse {
	
	private TSPElecfenceBean elecFence;

	
	public TSPElecfenceBean getElecFence() {
		return elecFence;
	}
	public void setElecFence(TSPElecfenceBean elecFence) {
		this.elecFence = elecFence;
	}

}
