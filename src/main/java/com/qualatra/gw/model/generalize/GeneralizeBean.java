/*
 * One item in GeneralizeActiveResponse's data list, filled by fastjson from matching JSON keys
 * through the setters below. Every field is a String, times included, and nothing here parses,
 * checks or converts values. Whatever the server sends, or null when a key is missing, is what
 * callers read.
 */
package com.qualatra.gw.model.generalize;

public class GeneralizeBean {
	private String id;
	private String title;
	/**
	 * The three time fields are kept as raw strings; no date parsing happens in this class.
	 */
	private String startTime;
	private String finishTime;
	private String createTime;
	/**
	 * This is a String rather than a boolean, so callers must interpret its text themselves.
	 */
	private String showIcon;
	private String expandIconSrc;
	private String unExpandIconSrc;
	private String detailSrc;
	/**
	 * Android and iOS images are separate fields; neither falls back to the other.
	 */
	private String androidImg;
	private String iosImg;

	

	public String getAndroidImg() {
		return androidImg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDetailSrc() {
		return detailSrc;
	}

	public String getExpandIconSrc() {
		return expandIconSrc;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public String getId() {
		return id;
	}

	public String getIosImg() {
		return iosImg;
	}

	public String getShowIcon() {
		return showIcon;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public String getUnExpandIconSrc() {
		return unExpandIconSrc;
	}

	public void setAndroidImg(String androidImg) {
		this.androidImg = androidImg;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDetailSrc(String detailSrc) {
		this.detailSrc = detailSrc;
	}

	public void setExpandIconSrc(String expandIconSrc) {
		this.expandIconSrc = expandIconSrc;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIosImg(String iosImg) {
		this.iosImg = iosImg;
	}

	public void setShowIcon(String showIcon) {
		this.showIcon = showIcon;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnExpandIconSrc(String unExpandIconSrc) {
		this.unExpandIconSrc = unExpandIconSrc;
	}

}
