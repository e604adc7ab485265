/*
 * Dealer-search result built by PoiSearchModel's DealerSearchCallBack: a total and a dealerList of
 * SearchPoiBean beside the inherited fields.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class PoiSearch4SResponse  extends JsonBaseResponse {
		/**
		 * Parsed on its own, not computed from the size of dealerList.
		 */
		private int total;
		private List<SearchPoiBean> dealerList;

		public List<SearchPoiBean> getDealerList() {
			return dealerList;
		}

		public int getTotal() {
			return total;
		}

		public void setDealerList(List<SearchPoiBean> dealerList) {
			this.dealerList = dealerList;
		}

		public void setTotal(int total) {
			this.total = total;
		}
}
