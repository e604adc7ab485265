/*
 * Typed response for the last-position call. getData casts the base class's data to
 * NIgetCarLastTrackResponseData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIgetCarLastTrackResponse extends NIJsonBaseResponse {
	@Override
	public NIgetCarLastTrackResponseData getData() {
		return (NIgetCarLastTrackResponseData)super.getData();
	}
	
	public void setData(NIgetCarLastTrackResponseData data) {
		super.setData(data);
	}
	
}
