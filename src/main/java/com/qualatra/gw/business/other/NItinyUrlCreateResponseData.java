/*
 * Result of the short-link create call. NItinyUrlCreateTask fills only tinyUrl, and the popup puts
 * that value into the SMS text.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

public class NItinyUrlCreateResponseData extends NIJsonBaseResponseData {
	private String srcUrl;
	private String tinyUrl;
	public String getSrcUrl() {
		return srcUrl;
	}
	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}
	public String getTinyUrl() {
		return tinyUrl;
	}
	public void setTinyUrl(String tinyUrl) {
		this.tinyUrl = tinyUrl;
	}
	
	
}
