/*
 * Black-list response; contacts holds the friend record parsed from the reply, or stays null when
 * the reply has no friend object.
 */
package com.qualatra.gw.business.friend.addblackfriend;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.business.bean.NITspFriend;

/**
 * 
 * 黑白名单管理响应
 */
public class NIaddOrDeleteBlackResponse extends NIJsonBaseResponse {
	
	private NITspFriend contacts;

	public NITspFriend getContacts() {
		return contacts;
	}

	public void setContacts(NITspFriend contacts) {
		this.contacts = contacts;
	}
	
	
	
}
