package com.qualatra.gw.business.black.getblacklist;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * Bean with the fields its callers set and read.
 */
public class NIGetBlackListResponse extends NIJsonBaseResponse {

	private String blackList;
	private int total;

	public String getBlackList() {
		return blackList;
	}

	public void setBlackList(String blackList) {
		this.blackList = blackList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
