/*
 * Holds one city name; PoiSearchResponse.cityList is a list of these.
 */
package com.qualatra.gw.model.map;

public class CityListNameBean {

	private String cityName;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
