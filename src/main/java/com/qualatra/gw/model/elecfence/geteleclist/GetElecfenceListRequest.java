/*
 * Carries only the vin. GetElecfenceListModel sends it under GW.M.GET_ELEC_FENCE_LIST.
 */
package com.qualatra.gw.model.elecfence.geteleclist;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 类说明：获取电子围栏列表请求
 */
public class GetElecfenceListRequest extends JsonBaseRequest {
	
	//车架号
	private String vin;
	

	public String getVin() {
		return vin;
	}
	
	public void setVin(String vin) {
		this.vin = vin;
	}
	
}
