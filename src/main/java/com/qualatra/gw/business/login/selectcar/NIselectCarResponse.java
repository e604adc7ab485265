/*
 * Car-selection response narrowing data to NIselectCarResponseData; the protected setData lets
 * NIselectCarTask in this package attach it.
 */
package com.qualatra.gw.business.login.selectcar;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIselectCarResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIselectCarResponseData getData()
    {
        return (NIselectCarResponseData) super.getData();
    }
    
    protected void setData(NIselectCarResponseData data)
    {
        super.setData(data);
    }
    
}
