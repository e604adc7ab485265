/*
 * Parsed result of one notification poll: the server's event count, the parsed events and the
 * server's latest-message time.
 */
package com.qualatra.gw.business.message;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.bean.NITspEventInfo;

import java.util.List;

public class NImessageResponseData extends NIJsonBaseResponseData {
	/**
	 * Copied from the server's total field, so it can exceed mList's size when entries lack an id.
	 */
	private int total;
	private List<NITspEventInfo> mList;
	/**
	 * 最新消息时间
	 */
	private long rptime;
	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<NITspEventInfo> getmList() {
		return mList;
	}

	public void setmList(List<NITspEventInfo> mList) {
		this.mList = mList;
	}

	public long getRptime() {
		return rptime;
	}

	public void setRptime(long rptime) {
		this.rptime = rptime;
	}
}
