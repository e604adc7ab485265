/*
 * Typed response for the long-link lookup, narrowing getData to NItinyUrlQueryResponseData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NItinyUrlQueryResponse extends NIJsonBaseResponse {
	@Override
	public NItinyUrlQueryResponseData getData() {
		return (NItinyUrlQueryResponseData)super.getData();
	}
	
	public void setData(NItinyUrlQueryResponseData data) {
		super.setData(data);
	}
	
}
