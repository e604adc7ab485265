/*
 * Carries the contact list for a contact sync request. NlSyncContactsTask.build reads this list
 * and turns each entry into one JSON object.
 */
package com.qualatra.gw.business.friend.sync;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import com.qualatra.gw.business.bean.NITspContacts;

import java.util.List;

/**
 * 
 * 同步联系人请求参数的data域
 */
public class NISyncContactsRequestData extends NIJsonBaseRequestData {

	/**
	 * Must be set to a non-null list before NlSyncContactsTask.build runs, because build reads its
	 * size directly.
	 */
	List<NITspContacts> tspContactList;// TSP联系人集合

	/**
	 * 获取TSP联系人集合
	 * 
	 * @return TSP联系人集合
	 */
	public List<NITspContacts> getTspContactList() {
		return tspContactList;
	}

	/**
	 * 设置TSP联系人集合
	 * 
	 * @param tspContactList
	 *            TSP联系人集合
	 */
	public void setTspContactList(List<NITspContacts> tspContactList) {
		this.tspContactList = tspContactList;
	}

}
