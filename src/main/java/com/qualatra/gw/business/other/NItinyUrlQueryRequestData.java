/*
 * Payload for the long-link lookup. NItinyUrlQueryTask sends its tinyUrl field under the JSON key
 * tinyUrl.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

public class NItinyUrlQueryRequestData extends NIJsonBaseRequestData {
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
