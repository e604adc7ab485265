/*
 * Serializable record of an id, a creation Date, a numeric lastUpdate, two id strings and a list
 * of NITspEventPoiList points.
 */
package com.qualatra.gw.business.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NITspEvent2005Src implements Serializable {

	/**
	 * Serialized copies stay loadable while this stays 1L and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private Date createTime;
	/**
	 * lastUpdate is a long while createTime is a Date, so when unset they read 0 and null.
	 */
	private long lastUpdate;
	private String callUsrId;
	private String desTSim;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public String getCallUsrId() {
		return callUsrId;
	}

	public void setCallUsrId(String callUsrId) {
		this.callUsrId = callUsrId;
	}

	public String getDesTSim() {
		return desTSim;
	}

	public void setDesTSim(String desTSim) {
		this.desTSim = desTSim;
	}

	/**
	 * Null until set, so check before iterating. NITspEventPoiList is Serializable, so the points
	 * serialize along with the record when the list type itself is serializable.
	 */
	private List<NITspEventPoiList> mPoiList;

	/**
	 * The getter and setter share the list reference, so edits made through either side show up on
	 * the other.
	 */
	public List<NITspEventPoiList> getmPoiList() {
		return mPoiList;
	}

	public void setmPoiList(List<NITspEventPoiList> mPoiList) {
		this.mPoiList = mPoiList;
	}
}
