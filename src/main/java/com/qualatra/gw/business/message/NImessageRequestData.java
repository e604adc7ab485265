/*
 * Request payload with an optional last-request time, sent by NlmessageTask as epoch milliseconds
 * only when non-null.
 */
package com.qualatra.gw.business.message;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

import java.util.Date;

public class NImessageRequestData extends NIJsonBaseRequestData {
	private Date lastReqTime;

	public Date getLastReqTime() {
		return lastReqTime;
	}

	public void setLastReqTime(Date lastReqTime) {
		this.lastReqTime = lastReqTime;
	}
}
