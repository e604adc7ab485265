/*
 * Black-list request wrapper whose data slot is narrowed to NIaddOrDeleteBlackRequestData through
 * the overridden getter and typed setter.
 */
package com.qualatra.gw.business.friend.addblackfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * 
 * 黑白名单管理请求
 */
public class NIaddOrDeleteBlackRequest extends NIJsonBaseRequest {
	
	
	
	@Override
	public NIaddOrDeleteBlackRequestData getData() {
		return (NIaddOrDeleteBlackRequestData)super.getData();
	}

	public void setData(NIaddOrDeleteBlackRequestData data) {
		super.setData(data);
	}
	
}
