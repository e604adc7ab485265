/*
 * Typed request wrapper that reads and writes the base request's data as NIsyncListRequestData by
 * casting.
 */
package com.qualatra.gw.business.map.favorite;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIsyncListRequest extends NIJsonBaseRequest
{

    public NIsyncListRequestData getData()
    {
        return (NIsyncListRequestData) super.getData();
    }

    public void setData(NIsyncListRequestData data)
    {
        super.setData(data);
    }
    
}
