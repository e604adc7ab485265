/*
 * Types the base response's data as NIsendToCarResponseData. setData is protected, so only this
 * package and subclasses can store it, and getData casts it back.
 */
package com.qualatra.gw.business.message.sendtocar;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * @ClassName: NIsendToCarResponse
 * @Description: 发送到车返回信息
 */
public class NIsendToCarResponse extends NIJsonBaseResponse
{

    @Override
    public NIsendToCarResponseData getData()
    {
        return (NIsendToCarResponseData)super.getData();
    }

    protected void setData(NIsendToCarResponseData data)
    {
        super.setData(data);
    }

}
