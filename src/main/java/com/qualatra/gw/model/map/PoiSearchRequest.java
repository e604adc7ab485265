/*
 * Search parameters that PoiSearchModel.searchPoi and searchRoundPoi turn into a request URL
 * through buildRequestUrl. Unset fields keep their defaults: null for keyword and city, 0 for the
 * ints and 0.0 for the coordinates.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class PoiSearchRequest extends JsonBaseRequest {

	private double phlat;
	private double phlon;
	/**
	 * When a "keyword" entry appears in the request URL, PoiSearchModel's callbacks read its value
	 * back and pass it to the listener.
	 */
	private String keyword;
	private double lat;
	private double lon;
	/**
	 * kind, radius and sortType are plain ints with no checks here.
	 */
	private int kind ;
	private int page;
	private int size;
	private String city;
	private int radius ;
	private int sortType ;

	public String getCity() {
		return city;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getKind() {
		return kind;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public int getPage() {
		return page;
	}

	public double getPhlat() {
		return phlat;
	}

	public double getPhlon() {
		return phlon;
	}

	public int getRadius() {
		return radius;
	}

	public int getSize() {
		return size;
	}

	public int getSortType() {
		return sortType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPhlat(double phlat) {
		this.phlat = phlat;
	}

	public void setPhlon(double phlon) {
		this.phlon = phlon;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
}
