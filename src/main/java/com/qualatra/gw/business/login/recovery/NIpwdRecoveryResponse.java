/*
 * Password-recovery response narrowing data to NIpwdRecoveryResponseData; the protected setData
 * lets NIpwdRecoveryTask in this package attach it.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIpwdRecoveryResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIpwdRecoveryResponseData getData()
    {
        return (NIpwdRecoveryResponseData) super.getData();
    }
    
    protected void setData(NIpwdRecoveryResponseData data)
    {
        super.setData(data);
    }
    
}
