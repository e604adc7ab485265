/*
 * Request wrapper for the location request: getData casts the stored base data, so data of another
 * type set through the base class fails there with ClassCastException.
 */
package com.qualatra.gw.business.friend.locationrequest;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIcarLocationRequestRequest extends NIJsonBaseRequest {

    @Override
    public NIcarLocationRequestData getData() {
        return (NIcarLocationRequestData) super.getData();
    }

    /**
     * @param data the data to set
     */
    public void setData(NIcarLocationRequestData data) {
        super.setData(data);
    }
}
