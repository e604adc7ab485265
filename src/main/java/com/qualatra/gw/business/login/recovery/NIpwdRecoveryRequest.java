/*
 * Password-recovery request whose getData casts the base data to NIpwdRecoveryRequestData, the
 * type the task in this package reads from.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIpwdRecoveryRequest extends NIJsonBaseRequest 
{
    
    @Override
    public NIpwdRecoveryRequestData getData()
    {
        return (NIpwdRecoveryRequestData) super.getData();
    }
    
    public void setData(NIpwdRecoveryRequestData data)
    {
        super.setData(data);
    }
    
}
