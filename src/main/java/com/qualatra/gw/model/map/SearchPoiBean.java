/*
 * One POI record, the element type of poiList in PoiSearchResponse, dealerList in
 * PoiSearch4SResponse and list in PoiSearchChargingResponse. fastjson fills it by property name
 * when PoiSearchModel parses a search reply. Fields absent from the JSON keep Java defaults: null
 * for strings, 0 for the ints and 0.0 for the coordinates, so a missing count reads as zero.
 */
package com.qualatra.gw.model.map;

public class SearchPoiBean {
	private int distance;
	/**
	 * pid and poiId are separate fields, and each is filled only from its own key.
	 */
	private String pid;
	private String poiId;
	/**
	 * poiName and name, like address and poiAddress, are held separately in the same way.
	 */
	private String poiName;
	private String address;
	private String level;
	/**
	 * Opening times stay strings as received; nothing here parses or compares them.
	 */
	private String startOpenTime;
	private String endOpenTime;
	private String brandAgent;
	/**
	 * The remaining and total charger counts are independent ints, and the bean does not relate
	 * them.
	 */
	private int remainChargerNum;
	private int chargerNum;
	/**
	 * lon and lat are doubles with no range check.
	 */
	private double lon;
	private double lat;
	private String poiAddress;
	private String adminregionCode;
	private String tel;
	private String name;
	private String service;

	public String getAddress() {
		return address;
	}

	public String getAdminregionCode() {
		return adminregionCode;
	}

	public String getBrandAgent() {
		return brandAgent;
	}

	public int getChargerNum() {
		return chargerNum;
	}

	public int getDistance() {
		return distance;
	}

	public String getEndOpenTime() {
		return endOpenTime;
	}

	public double getLat() {
		return lat;
	}

	public String getLevel() {
		return level;
	}

	public double getLon() {
		return lon;
	}

	public String getName() {
		return name;
	}

	public String getPid() {
		return pid;
	}

	public String getPoiAddress() {
		return poiAddress;
	}

	public String getPoiId() {
		return poiId;
	}

	public String getPoiName() {
		return poiName;
	}

	public int getRemainChargerNum() {
		return remainChargerNum;
	}

	public String getService() {
		return service;
	}

	public String getStartOpenTime() {
		return startOpenTime;
	}

	public String getTel() {
		return tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdminregionCode(String adminregionCode) {
		this.adminregionCode = adminregionCode;
	}

	public void setBrandAgent(String brandAgent) {
		this.brandAgent = brandAgent;
	}

	public void setChargerNum(int chargerNum) {
		this.chargerNum = chargerNum;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setEndOpenTime(String endOpenTime) {
		this.endOpenTime = endOpenTime;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPoiAddress(String poiAddress) {
		this.poiAddress = poiAddress;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public void setRemainChargerNum(int remainChargerNum) {
		this.remainChargerNum = remainChargerNum;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setStartOpenTime(String startOpenTime) {
		this.startOpenTime = startOpenTime;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
