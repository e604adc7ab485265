/*
 * Typed request for the short-link create call. getData casts the stored data to
 * NItinyUrlCreateRequestData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NItinyUrlCreateRequest extends NIJsonBaseRequest{
	@Override
	public NItinyUrlCreateRequestData getData() {
		return (NItinyUrlCreateRequestData)super.getData();
	}
	
	public void setData(NItinyUrlCreateRequestData data) {
		super.setData(data);
	}
	
}
