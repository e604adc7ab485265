/*
 * Typed request wrapper for deleting black entries: narrows the inherited data accessors to
 * NIDeleteBlackRequestData, which supplies the ids.
 */
package com.qualatra.gw.business.black.deleteblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIDeleteBlackRequest extends NIJsonBaseRequest{

	@Override
	public NIDeleteBlackRequestData getData() {
		return (NIDeleteBlackRequestData)super.getData();
	}

	public void setData(NIDeleteBlackRequestData data) {
		super.setData(data);
	}
	
	
}
