/*
 * Narrows the base response's data to NImessageResponseData; setData is protected, so
 * NlmessageTask in the same package fills it.
 */
package com.qualatra.gw.business.message;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NImessageResponse extends NIJsonBaseResponse{
	@Override
	public NImessageResponseData getData() {
		return (NImessageResponseData) super.getData();
	}

	protected void setData(NImessageResponseData data){
		super.setData(data);
	}
}
