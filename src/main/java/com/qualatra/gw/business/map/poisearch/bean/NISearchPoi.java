/*
 * Serializable POI record. NIPoiSearchJSONTask fills nine fields (id, name, address, telphone,
 * distance, lon, lat, postcode, typeCode), and NI4SShopSearchResponseData lists these objects too;
 * rpinfo, kindName, py, alias, chaincode, kindCode, geoType, geoValue, rpst and foodtype are not
 * set by that task and stay null.
 */
package com.qualatra.gw.business.map.poisearch.bean;

import java.io.Serializable;

/**
 * Bean with the fields its callers set and read.
 */
public class NISearchPoi implements Serializable {

	/**
	 * Pinned to 1, so Java serialization accepts streams from any build of this class that keeps
	 * the same value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String address;
	/**
	 * Kept as text: the search task stores the integer part of the reply's distance, e.g. "350",
	 * or "" when the reply has none, so callers handle the empty string before parsing.
	 */
	private String distance;
	/**
	 * Filled by the search task from the reply key "tel".
	 */
	private String telphone;
	/**
	 * Primitive doubles default to 0.0, but the search task always sets both, since a missing lon
	 * or lat aborts that parse.
	 */
	private double lon;
	private double lat;
	private String postcode;
	private String typeCode;
	/**
	 * When non-null, serializing this POI also serializes the NIRpinfo object, so that type must
	 * be Serializable or writing throws NotSerializableException.
	 */
	private NIRpinfo rpinfo;
	private String kindName;
	private String py;
	private String alias;
	private String chaincode;
	private String kindCode;
	private String geoType;
	private String geoValue;
	private String rpst;
	private String foodtype;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public NIRpinfo getRpinfo() {
		return rpinfo;
	}

	public void setRpinfo(NIRpinfo rpinfo) {
		this.rpinfo = rpinfo;
	}

	public String getKindName() {
		return kindName;
	}

	public void setKindName(String kindName) {
		this.kindName = kindName;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getChaincode() {
		return chaincode;
	}

	public void setChaincode(String chaincode) {
		this.chaincode = chaincode;
	}

	public String getKindCode() {
		return kindCode;
	}

	public void setKindCode(String kindCode) {
		this.kindCode = kindCode;
	}

	public String getGeoType() {
		return geoType;
	}

	public void setGeoType(String geoType) {
		this.geoType = geoType;
	}

	public String getGeoValue() {
		return geoValue;
	}

	public void setGeoValue(String geoValue) {
		this.geoValue = geoValue;
	}

	public String getRpst() {
		return rpst;
	}

	public void setRpst(String rpst) {
		this.rpst = rpst;
	}

	public String getFoodtype() {
		return foodtype;
	}

	public void setFoodtype(String foodtype) {
		this.foodtype = foodtype;
	}
}
