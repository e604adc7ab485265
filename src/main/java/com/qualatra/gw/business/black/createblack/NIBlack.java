package com.qualatra.gw.business.black.createblack;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NIBlack implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String userId;
	private String name;
	private String pinyin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
