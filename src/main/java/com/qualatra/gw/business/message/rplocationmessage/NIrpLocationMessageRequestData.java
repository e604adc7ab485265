/*
 * Carries the request id and an int state, which NIrpLocationMessageTask writes into the request
 * body under "reqUID" and "state". An unset state is sent as 0.
 */
package com.qualatra.gw.business.message.rplocationmessage;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

/**
 * @ClassName: NIrpLocationMessageRequestData
 */
public class NIrpLocationMessageRequestData extends NIJsonBaseRequestData
{
	private String reqUID;
	
    private int state;

    public String getReqUID()
    {
        return reqUID;
    }

    public void setReqUID(String reqUID)
    {
        this.reqUID = reqUID;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }
}
