/*
 * Narrows the inherited request data to NISyncContactsRequestData, so callers can get and set the
 * contact-sync payload without casting it themselves.
 */
package com.qualatra.gw.business.friend.sync;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * 
 * 同步联系人请求参数类
 * 
 */
public class NISyncContactsRequest extends NIJsonBaseRequest {

	@Override
	public NISyncContactsRequestData getData() {
		// The cast fails at runtime if the stored data was set through the base setter with
		// another type.
		return (NISyncContactsRequestData) super.getData();
	}

	public void setData(NISyncContactsRequestData data) {
		super.setData(data);
	}

}
