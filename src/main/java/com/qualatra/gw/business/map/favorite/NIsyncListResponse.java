/*
 * Typed response wrapper that reads and writes the base response's data as NIsyncListResponseData
 * by casting.
 */
package com.qualatra.gw.business.map.favorite;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIsyncListResponse extends NIJsonBaseResponse
{

    // 返回数据
    public NIsyncListResponseData getData()
    {
        return (NIsyncListResponseData) super.getData();
    }

    public void setData(NIsyncListResponseData data)
    {
        super.setData(data);
    }

}
