/*
 * Response data carrying tokenid, userId, selectedVin, bCall, version and versionUrl as strings
 * plus a vehicleList of NITspUserVehicleList entries, all with plain accessors.
 */
package com.qualatra.gw.business.login.login;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.bean.NITspUserVehicleList;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIloginResponseData extends NIJsonBaseResponseData {

	private String tokenid;
	private String userId;
	private String selectedVin;
	/**
	 * The accessors for this field are getBCall and setBCall, with a capital B, so code that looks
	 * them up by name must use that spelling.
	 */
	private String bCall;
	private String version;
	private String versionUrl;
	/**
	 * Stored and returned by reference, not copied; it stays null until set, so callers check for
	 * null before iterating.
	 */
	private List<NITspUserVehicleList> vehicleList;

	public String getTokenid() {
		return tokenid;
	}

	public void setTokenid(String tokenid) {
		this.tokenid = tokenid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSelectedVin() {
		return selectedVin;
	}

	public void setSelectedVin(String selectedVin) {
		this.selectedVin = selectedVin;
	}

	public String getBCall() {
		return bCall;
	}

	public void setBCall(String bCall) {
		this.bCall = bCall;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public List<NITspUserVehicleList> getVehicleList() {
		return vehicleList;
	}

	public void setVehicleList(List<NITspUserVehicleList> vehicleList) {
		this.vehicleList = vehicleList;
	}
}
