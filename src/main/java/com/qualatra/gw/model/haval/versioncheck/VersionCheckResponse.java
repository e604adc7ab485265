/*
 * Version check reply whose five version fields fastjson fills from the reply body; header and
 * error data come from JsonBaseResponse.
 */
package com.qualatra.gw.model.haval.versioncheck;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class VersionCheckResponse extends JsonBaseResponse {
	private String version;
	private String versionUrl;
	private int isForceUpdate;
	private String versionSize;
	private String versionDesc;
	
	public int getIsForceUpdate() {
		return isForceUpdate;
	}
	
	public String getVersion() {
		return version;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionSize() {
		return versionSize;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	/**
	 * Copies the five version fields from res into this object and leaves the header and error
	 * fields inherited from JsonBaseResponse unchanged. A null res throws NullPointerException on
	 * the first field read.
	 */
	public void setData(VersionCheckResponse res) {
		version = res.version;
		versionUrl = res.versionUrl;
		isForceUpdate = res.isForceUpdate;
		versionSize = res.versionSize;
		versionDesc = res.versionDesc;
	}

	public void setIsForceUpdate(int isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

    public void setVersion(String version) {
        this.version = version;
    }

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionSize(String versionSize) {
		this.versionSize = versionSize;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}
}
