/*
 * Pre-recovery response narrowing data to NIprePwdRecoveryResponseData; the protected setData lets
 * NIprePwdRecoveryTask in this package attach it.
 */
package com.qualatra.gw.business.login.recovery;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIprePwdRecoveryResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIprePwdRecoveryResponseData getData()
    {
        return (NIprePwdRecoveryResponseData) super.getData();
    }
    
    protected void setData(NIprePwdRecoveryResponseData data)
    {
        super.setData(data);
    }
    
}
