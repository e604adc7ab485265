/*
 * Response that holds a total count and a list of SearchPoiBean on top of JsonBaseResponse's
 * fields.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class PoiSearchChargingResponse extends JsonBaseResponse {

	/**
	 * A separate int, not derived from the size of list.
	 */
	private int total;
	private List<SearchPoiBean> list;

	public List<SearchPoiBean> getList() {
		return list;
	}

	public int getTotal() {
		return total;
	}

	public void setList(List<SearchPoiBean> list) {
		this.list = list;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
