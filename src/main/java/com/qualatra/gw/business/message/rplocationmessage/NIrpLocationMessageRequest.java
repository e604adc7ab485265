/*
 * Types the base request's data as NIrpLocationMessageRequestData, and getData casts the stored
 * value, which throws ClassCastException if another type was stored.
 */
package com.qualatra.gw.business.message.rplocationmessage;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**位置请求响应
 * @ClassName: NIrpLocationMessageRequest 
 */
public class NIrpLocationMessageRequest extends NIJsonBaseRequest
{

    @Override
    public NIrpLocationMessageRequestData getData()
    {
        return (NIrpLocationMessageRequestData)super.getData();
    }
    
    public void setData(NIrpLocationMessageRequestData data)
    {
        super.setData(data);
    }

}
