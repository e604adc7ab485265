/*
 * Holds a page of NISearchPoi entries and a total; total is an int here while
 * NIPoiSearchJSONResponseData keeps a long, so copying one into the other needs a narrowing cast.
 */
package com.qualatra.gw.business.map.search;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NI4SShopSearchResponseData extends NIJsonBaseResponseData {

	private List<NISearchPoi> pois;
	private int total;

	public List<NISearchPoi> getPois() {
		return pois;
	}

	public void setPois(List<NISearchPoi> pois) {
		this.pois = pois;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
