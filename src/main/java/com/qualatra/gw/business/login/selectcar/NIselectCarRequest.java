/*
 * Car-selection request; getData casts the base data to NIselectCarRequestData, from which the
 * task reads the VIN.
 */
package com.qualatra.gw.business.login.selectcar;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIselectCarRequest extends NIJsonBaseRequest 
{
    
    @Override
    public NIselectCarRequestData getData()
    {
        return (NIselectCarRequestData) super.getData();
    }
    
    public void setData(NIselectCarRequestData data)
    {
        super.setData(data);
    }
    
}
