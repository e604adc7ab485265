package com.qualatra.gw.business.map.search;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NI4SShopSearchResponseData extends NIJsonBaseResponseData {

	private String pois;
	private int total;

	public String getPois() {
		return pois;
	}

	public void setPois(String pois) {
		this.pois = pois;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
