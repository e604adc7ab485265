/*
 * Types the base request's data as NIsendToCarRequestData, and getData casts the stored value,
 * which throws ClassCastException if it holds another type.
 */
package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * @ClassName: NIsendToCarRequest 
 */
public class NIsendToCarRequest extends NIJsonBaseRequest
{

    @Override
    public NIsendToCarRequestData getData()
    {
        return (NIsendToCarRequestData)super.getData();
    }
    
    public void setData(NIsendToCarRequestData data)
    {
        super.setData(data);
    }

}
