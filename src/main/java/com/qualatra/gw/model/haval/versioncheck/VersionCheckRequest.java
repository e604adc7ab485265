/*
 * Version check request carrying the app version; src has no setter here and keeps its initial
 * value of 0.
 */
package com.qualatra.gw.model.haval.versioncheck;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class VersionCheckRequest extends JsonBaseRequest {	
		
	private String version;
	private int src = 0;
	
	public int getSrc() {
		return src;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
}
