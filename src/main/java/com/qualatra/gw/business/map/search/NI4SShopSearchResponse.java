/*
 * Types the generic JSON response's payload as shop-search result data. getData casts the stored
 * payload, so a response whose payload was never set returns null.
 */
package com.qualatra.gw.business.map.search;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NI4SShopSearchResponse extends NIJsonBaseResponse {

	@Override
	public NI4SShopSearchResponseData getData() {
		return (NI4SShopSearchResponseData) super.getData();
	}

	public void setData(NI4SShopSearchResponseData data) {
		super.setData(data);
	}
}
