/*
 * Typed request for the long-link lookup. getData casts the stored data to
 * NItinyUrlQueryRequestData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NItinyUrlQueryRequest extends NIJsonBaseRequest{
	@Override
	public NItinyUrlQueryRequestData getData() {
		return (NItinyUrlQueryRequestData)super.getData();
	}
	
	public void setData(NItinyUrlQueryRequestData data) {
		super.setData(data);
	}
	
}
