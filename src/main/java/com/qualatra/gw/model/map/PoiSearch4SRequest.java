/*
 * Dealer-search parameters that PoiSearchModel.searchDealers turns into a request URL: the
 * coordinate pairs lon/lat and phlon/phlat plus page and size.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

public class PoiSearch4SRequest  extends JsonBaseRequest{

	/**
	 * lon : 3456.678
	 * lat : 3456.678
	 * phlon : 3456.67
	 * phlat : 3456.67
	 * page : 1
	 * size : 10
	 **/
	private double lon;
	/**
	 * Coordinates are stored as given, with no range check, and stay 0.0 when unset.
	 */
	private double lat;
	private double phlon;
	private double phlat;
	/**
	 * page and size default to 0 when unset, and nothing here enforces a minimum.
	 */
	private int page;
	private int size;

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

	public int getSize() {
		return size;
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

	public void setSize(int size) {
		this.size = size;
	}
}
