/*
 * Search parameters that NIPoiSearchJSONTask.build copies into the JSON body; pagesize goes out
 * under the key "size".
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * Bean with the fields its callers set and read.
 */
public class NIPoiSearchJSONRequestData extends NIJsonBaseRequestData {

	/**
	 * lat and lon are strings, but build parses them with Double.valueOf, so they must hold
	 * decimal text such as "31.2"; a null or other text fails before the body is built.
	 */
	private String lat;
	private String lon;
	private String keyword;
	private int radius;
	private String encode;
	private int pagesize;
	private int page;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
