/*
 * Update result mapped from the reply body; it adds an errorCount int that stays 0 unless set.
 */
package com.qualatra.gw.model.login.update;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class UpdatePhoneAutResponse extends JsonBaseResponse {
	private int errorCount;

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}
	
}
