/*
 * Holds the text attributes of one point-of-interest detail record: eighteen String fields, each
 * with a getter and setter and no other logic.
 */
package com.qualatra.gw.business.map.poisearch.bean;

/**
 * No constructor sets a field, so every attribute reads null until its setter runs. Setters store
 * the value unchanged, with no trimming, parsing or null check. Fields that look numeric, such as
 * price, gasprice and grade, stay as text, and callers must parse them themselves.
 */
public class NIRpinfo {
	/**
	 * desc and summary are separate fields; setting one never fills the other.
	 */
	private String desc;
	private String summary;
	private String service;
	private String srd;
	private String place;
	private String fax;
	private String bkf;
	private String net;
	private String rcl;
	private String price;
	private String cookstyle;
	private String park;
	private String card;
	private String orilinfo;
	private String orilavail;
	private String gasprice;
	private String grade;
	private String audio;

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getSrd() {
		return srd;
	}

	public void setSrd(String srd) {
		this.srd = srd;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getBkf() {
		return bkf;
	}

	public void setBkf(String bkf) {
		this.bkf = bkf;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getRcl() {
		return rcl;
	}

	public void setRcl(String rcl) {
		this.rcl = rcl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCookstyle() {
		return cookstyle;
	}

	public void setCookstyle(String cookstyle) {
		this.cookstyle = cookstyle;
	}

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getOrilinfo() {
		return orilinfo;
	}

	public void setOrilinfo(String orilinfo) {
		this.orilinfo = orilinfo;
	}

	public String getOrilavail() {
		return orilavail;
	}

	public void setOrilavail(String orilavail) {
		this.orilavail = orilavail;
	}

	public String getGasprice() {
		return gasprice;
	}

	public void setGasprice(String gasprice) {
		this.gasprice = gasprice;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

}
