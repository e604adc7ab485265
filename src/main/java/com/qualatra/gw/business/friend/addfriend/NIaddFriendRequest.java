/*
 * Add-friend request wrapper whose data slot is narrowed to NIaddFriendRequestData through the
 * overridden getter and typed setter.
 */
package com.qualatra.gw.business.friend.addfriend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * 
 * 添加好友请求
 */
public class NIaddFriendRequest extends NIJsonBaseRequest {

	@Override
	public NIaddFriendRequestData getData() {
		return (NIaddFriendRequestData)super.getData();
	}

	public void setData(NIaddFriendRequestData data) {
		super.setData(data);
	}
	
	
}
