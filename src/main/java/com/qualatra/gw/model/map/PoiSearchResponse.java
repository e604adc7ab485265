/*
 * Result of keyword and round POI searches, mapped by PoiSearchModel's callbacks: a total, a
 * poiList of SearchPoiBean and a cityList of CityListNameBean.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class PoiSearchResponse extends JsonBaseResponse {

	private int total;

	private List<SearchPoiBean> poiList;

	public List<CityListNameBean> getCityList() {
		return cityList;
	}

	public List<SearchPoiBean> getPoiList() {
		return poiList;
	}

	public int getTotal() {
		return total;
	}

	public void setCityList(List<CityListNameBean> cityList) {
		this.cityList = cityList;
	}

	public void setPoiList(List<SearchPoiBean> poiList) {
		this.poiList = poiList;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Declared after its accessors; its place in the class does not affect them.
	 */
	private List<CityListNameBean> cityList;
}
