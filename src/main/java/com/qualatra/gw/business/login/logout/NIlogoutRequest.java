/*
 * Request for logging out; it adds no fields or behaviour to its base.
 */
package com.qualatra.gw.business.login.logout;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIlogoutRequest extends NIJsonBaseRequest 
{
    
    public NIlogoutRequest()
    {
        
    }

}
