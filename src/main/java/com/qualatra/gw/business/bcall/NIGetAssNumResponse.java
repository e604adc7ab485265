/*
 * Holds the b-call number string that NIGetAssNumTask reads from the reply body.
 */
package com.qualatra.gw.business.bcall;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIGetAssNumResponse extends NIJsonBaseResponse {

	private String mBcallNum;
	
	
	public String getmBcallNum() {
		return mBcallNum;
	}


	public void setmBcallNum(String mBcallNum) {
		this.mBcallNum = mBcallNum;
	}


}
