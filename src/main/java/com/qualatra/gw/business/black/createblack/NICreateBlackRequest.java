/*
 * Typed request wrapper for creating a black entry: narrows the inherited data getter and setter
 * to NICreateBlackRequestData.
 */
package com.qualatra.gw.business.black.createblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NICreateBlackRequest extends NIJsonBaseRequest{

	@Override
	public NICreateBlackRequestData getData() {
		return (NICreateBlackRequestData)super.getData();
	}

	public void setData(NICreateBlackRequestData data) {
		super.setData(data);
	}
	
	
	
}
