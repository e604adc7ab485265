/*
 * Typed response for the short-link create call. getData casts the stored data to
 * NItinyUrlCreateResponseData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NItinyUrlCreateResponse extends NIJsonBaseResponse {
	@Override
	public NItinyUrlCreateResponseData getData() {
		return (NItinyUrlCreateResponseData)super.getData();
	}
	
	public void setData(NItinyUrlCreateResponseData data) {
		super.setData(data);
	}
	
}
