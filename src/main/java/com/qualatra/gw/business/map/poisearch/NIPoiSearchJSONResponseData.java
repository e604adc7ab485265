/*
 * Holds one search page as built by NIPoiSearchJSONTask.parseBody: pois is an empty list, not
 * null, when the body has no poiList, and total falls back to 0 when absent.
 */
package com.qualatra.gw.business.map.poisearch;

import com.qualatra.gw.base.bean.NIJsonBaseResponseData;
import com.qualatra.gw.business.map.poisearch.bean.NISearchPoi;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIPoiSearchJSONResponseData extends NIJsonBaseResponseData {

	private List<NISearchPoi> pois;
	private long total;

	public List<NISearchPoi> getPois() {
		return pois;
	}

	public void setPois(List<NISearchPoi> pois) {
		this.pois = pois;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}
}
