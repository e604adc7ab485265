/*
 * Response adding a list of NIBlack entries and a total count to what NIJsonBaseResponse carries.
 */
package com.qualatra.gw.business.black.getblacklist;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.business.black.createblack.NIBlack;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIGetBlackListResponse extends NIJsonBaseResponse {

	private List<NIBlack> blackList;
	/**
	 * Stored separately from the list. Nothing here keeps it equal to blackList.size(), and it
	 * reads 0 until set.
	 */
	private int total;

	public List<NIBlack> getBlackList() {
		return blackList;
	}

	public void setBlackList(List<NIBlack> blackList) {
		this.blackList = blackList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
