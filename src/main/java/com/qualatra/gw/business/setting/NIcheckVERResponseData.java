/*
 * Holds the reply of a version check: the download location, version text, forced-update flag,
 * size and description, each stored as given with plain accessors.
 */
package com.qualatra.gw.business.setting;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIcheckVERResponseData extends NIJsonBaseResponseData {

	private String versionUrl;
	private String version;
	/**
	 * Kept as an int rather than a boolean, so callers compare it with the number the server
	 * sends; it reads 0 until set.
	 */
	private int isForceUpdate;
	private double versionSize;
	private String versionDesc;

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getIsForceUpdate() {
		return isForceUpdate;
	}

	public void setIsForceUpdate(int isForceUpdate) {
		this.isForceUpdate = isForceUpdate;
	}

	public double getVersionSize() {
		return versionSize;
	}

	public void setVersionSize(double versionSize) {
		this.versionSize = versionSize;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
}
