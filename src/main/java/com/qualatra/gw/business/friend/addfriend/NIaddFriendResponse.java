/*
 * Keeps five string fields (id, name, friendUserId, mobile, pinyin) directly on the response
 * object, not in a separate data bean reached through getData as NIPoiSearchJSONResponse does;
 * each reads null until set and is stored with no trimming or checks.
 */
package com.qualatra.gw.business.friend.addfriend;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * Bean with the fields its callers set and read.
 */
public class NIaddFriendResponse extends NIJsonBaseResponse {

	private String id;
	private String name;
	private String friendUserId;
	private String mobile;
	private String pinyin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFriendUserId() {
		return friendUserId;
	}

	public void setFriendUserId(String friendUserId) {
		this.friendUserId = friendUserId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
