/*
 * Typed request for the b-call number query, narrowing the base payload to NIGetAssNumRequestData.
 */
package com.qualatra.gw.business.bcall;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIGetAssNumRequest extends NIJsonBaseRequest{

	@Override
	public NIGetAssNumRequestData getData() {
		return (NIGetAssNumRequestData)super.getData();
	}

	public void setData(NIGetAssNumRequestData data) {
		super.setData(data);
	}
}
