/*
 * Request for the password-recovery pre-step; getData casts the base data, so data stored as
 * another type fails there with ClassCastException.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIprePwdRecoveryRequest extends NIJsonBaseRequest 
{
    @Override
    public NIprePwdRecoveryRequestData getData()
    {
        return (NIprePwdRecoveryRequestData) super.getData();
    }
    
    public void setData(NIprePwdRecoveryRequestData data)
    {
        super.setData(data);
    }
    
}
