package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIcheckVERRequestData extends NIJsonBaseRequestData {

	private int src;
	private String version;

	public int getSrc() {
		return src;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
