/*
 * Typed request for the last-position call. getData casts the base class's data to
 * NIgetCarLastTrackRequestData.
 */
package com.qualatra.gw.business.other;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIgetCarLastTrackRequest extends NIJsonBaseRequest {
	@Override
	public NIgetCarLastTrackRequestData getData() {
		return (NIgetCarLastTrackRequestData)super.getData();
	}
	
	public void setData(NIgetCarLastTrackRequestData data) {
		super.setData(data);
	}
	
}
