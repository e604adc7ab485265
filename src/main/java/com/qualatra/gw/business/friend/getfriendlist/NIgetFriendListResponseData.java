/*
 * Holds the parsed friends, which may be a filled list, an empty list when total is 0 and no
 * friendList came back, or null when total is nonzero but friendList is missing.
 */
package com.qualatra.gw.business.friend.getfriendlist;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.bean.NITspFriend;

import java.util.List;

public class NIgetFriendListResponseData extends NIJsonBaseResponseData{
	private List<NITspFriend> friendDatalist;
	
	public List<NITspFriend> getFriendDatalist() {
		return friendDatalist;
	}

	public void setFriendDatalist(List<NITspFriend> friendDatalist) {
		this.friendDatalist = friendDatalist;
	}


}
