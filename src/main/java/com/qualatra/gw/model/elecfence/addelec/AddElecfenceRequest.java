/*
 * Request data for creating a fence: the vin and the fence bean. AddElecfenceModel.addElecfence
 * turns it into a URL or a body, depending on legacy mode.
 */
package com.qualatra.gw.model.elecfence.addelec;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 类说明：添加电子围栏请求
 */
public class AddElecfenceRequest extends JsonBaseRequest {
	
	//车架号
	private String vin;
	//电子围栏信息
	private TSPElecfenceBean elecFence;
	
	public TSPElecfenceBean getElecFence() {
		return elecFence;
	}
	public String getVin() {
		return vin;
	}
	public void setElecFence(TSPElecfenceBean elecFence) {
		this.elecFence = elecFence;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	
}
