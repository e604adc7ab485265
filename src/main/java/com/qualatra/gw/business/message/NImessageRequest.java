/*
 * Narrows the base JSON request so its data is always read and set as NImessageRequestData.
 */
package com.qualatra.gw.business.message;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NImessageRequest extends NIJsonBaseRequest{
	@Override
	public NImessageRequestData getData() {
		return (NImessageRequestData) super.getData();
	}

	public void setData(NImessageRequestData data){
		super.setData(data);
	}
}
