/*
 * Narrows the base request's data to NIPoiSearchJSONRequestData; getData casts whatever the base
 * stores, so data of another type there throws ClassCastException on read.
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * Bean with the fields its callers set and read.
 */
public class NIPoiSearchJSONRequest extends NIJsonBaseRequest {

	@Override
	public com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequestData getData() {
		return (com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequestData) super.getData();
	}

	public void setData(com.qualatra.gw.business.map.poisearch.NIPoiSearchJSONRequestData data) {
		super.setData(data);
	}
}
