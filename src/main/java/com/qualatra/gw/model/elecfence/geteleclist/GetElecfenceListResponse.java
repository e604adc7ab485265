/*
 * Holds the list that fastjson fills from the reply body. It stays null, not empty, when the reply
 * has no body, so any caller iterating it must handle null.
 */
package com.qualatra.gw.model.elecfence.geteleclist;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

/**
 * 类说明：获取电子围栏列表响应
 */
public class GetElecfenceListResponse extends JsonBaseResponse {
	
	//电子围栏列表
	private List<TSPElecfenceBean> elecFenceList;

	
	public List<TSPElecfenceBean> getElecFenceList() {
		return elecFenceList;
	}
	public void setElecFenceList(List<TSPElecfenceBean> elecFenceList) {
		this.elecFenceList = elecFenceList;
	}

}
