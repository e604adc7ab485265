/*
 * Narrows the generic request's data to NICherryMessageRequestData so callers can get and set it
 * without casting.
 */
package com.qualatra.gw.business.message.cherrymessage;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NICherryMessageRequest extends NIJsonBaseRequest {
	
	@Override
	public NICherryMessageRequestData getData() {
		return (NICherryMessageRequestData)super.getData();
	}
	public void setData(NICherryMessageRequestData data) {
		super.setData(data);
	}
	

}
