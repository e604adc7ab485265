package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIgetCarLastTrackRequestData extends NIJsonBaseRequestData {

	private String vin;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
