/*
 * Narrows the base response's data to NIPoiSearchJSONResponseData; the cast of a null stays null,
 * so getData returns null when NIPoiSearchJSONTask received no body and set no data.
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * Bean with the fields its callers set and read.
 */
public class NIPoiSearchJSONResponse extends NIJsonBaseResponse {

	@Override
	public com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONResponseData getData() {
		return (com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONResponseData) super.getData();
	}

	public void setData(com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONResponseData data) {
		super.setData(data);
	}
}
