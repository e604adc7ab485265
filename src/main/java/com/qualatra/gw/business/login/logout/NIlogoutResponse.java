/*
 * Logout response that narrows the base data to NIlogoutResponseData; setData is protected, so the
 * logout task in this package can fill it.
 */
package com.qualatra.gw.business.login.logout;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIlogoutResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIlogoutResponseData getData()
    {
        return (NIlogoutResponseData) super.getData();
    }
    
    protected void setData(NIlogoutResponseData data)
    {
        super.setData(data);
    }
    
}
