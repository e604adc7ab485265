/*
 * Carries the single friend record whose non-null fields NladdOrDeleteBlackTask copies into the
 * outgoing friend object.
 */
package com.qualatra.gw.business.friend.addblackfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import com.qualatra.gw.business.bean.NITspFriend;

public class NIaddOrDeleteBlackRequestData extends NIJsonBaseRequestData {
	private NITspFriend contacts;

	public NITspFriend getContacts() {
		return contacts;
	}

	public void setContacts(NITspFriend contacts) {
		this.contacts = contacts;
	}
}
