/*
 * Bean for one TSP event: an id, an int event code and four source objects whose types are named
 * for codes 2001, 2002, 2003 and 2005. Nothing in the class links eventCode to which source is
 * set, and any source never set stays null.
 */
package com.qualatra.gw.business.bean;

public class NITspEventInfo {

	private String id;

	/**
	 * Reads as 0 until set.
	 */
	private int eventCode;

	private NITspEvent2001Src m2001Src;

	private NITspEvent2002Src m2002Src;

	private NITspEvent2003Src m2003Src;

	private NITspEvent2005Src m2005Src;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getEventCode() {
		return eventCode;
	}

	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}

	public NITspEvent2001Src getM2001Src() {
		return m2001Src;
	}

	public void setM2001Src(NITspEvent2001Src mSrc2001) {
		this.m2001Src = mSrc2001;
	}

	public NITspEvent2002Src getM2002Src() {
		return m2002Src;
	}

	public void setM2002Src(NITspEvent2002Src mSrc2002) {
		this.m2002Src = mSrc2002;
	}

	public NITspEvent2003Src getM2003Src() {
		return m2003Src;
	}

	public void setM2003Src(NITspEvent2003Src mSrc2003) {
		this.m2003Src = mSrc2003;
	}

	public NITspEvent2005Src getM2005Src() {
		return m2005Src;
	}

	public void setM2005Src(NITspEvent2005Src mSrc2005) {
		this.m2005Src = mSrc2005;
	}

}
