/*
 * Types the generic JSON request's payload as shop-search data. getData casts whatever the base
 * class stores, so a payload of another type set through the base setter throws
 * ClassCastException.
 */
package com.qualatra.gw.business.map.search;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NI4SShopSearchRequest extends NIJsonBaseRequest {

	@Override
	public NI4SShopSearchRequestData getData() {
		return (NI4SShopSearchRequestData) super.getData();
	}

	public void setData(NI4SShopSearchRequestData data) {
		super.setData(data);
	}

}
