/*
 * Bundles a result type, its data and the searched keyword under event type 514. The result type
 * defaults to 0, the restore case, and the bundle and keyword stay null until set.
 */
package com.qualatra.gw.view.map.event;

import android.os.Bundle;

/**
 * 搜索结果：结果类型(0恢复、1城市列表、2结果列表、4定位到地点)、数据和关键词。
 */
public class PoiSearchResultEvent extends BaseMapEvent {
	private Bundle bundle;
	private int searchResultType;
	private String mKeyWord;

	@Override
	protected void initEventType() {
		eventType = 514;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public int getSearchResultType() {
		return searchResultType;
	}

	public void setSearchResultType(int searchResultType) {
		this.searchResultType = searchResultType;
	}

	public String getmKeyWord() {
		return mKeyWord;
	}

	public void setmKeyWord(String mKeyWord) {
		this.mKeyWord = mKeyWord;
	}
}
