package com.qualatra.gw.business.black.deleteblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import java.util.List;

/**
 * Bean with the fields its callers set and read.
 */
public class NIDeleteBlackRequestData extends NIJsonBaseRequestData {

	private List<String> ids;

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}
}
