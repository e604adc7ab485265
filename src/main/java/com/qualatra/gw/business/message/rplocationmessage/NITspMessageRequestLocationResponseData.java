/*
 * Holds a location request record parsed from JSON: the request id, the requesting user's id, name
 * and phone, a request time and a description. parseJsonObj fills a new instance through its
 * setters, and the getters expose the values afterwards. The parse never returns null.
 */
package com.qualatra.gw.business.message.rplocationmessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NITspMessageRequestLocationResponseData
{
	
	private String reqUID;
	
	private String requestUserId;
	
	private String requestUserName;
	
	private String requestUserTel;
	
	private long requestTime;
	
	private String description;
	
	/**
	 * The six keys are read in order, and reading stops at the first one that is missing or cannot
	 * be converted, which leaves that field and every later one at null or 0. For example, a
	 * non-numeric "requestTime" keeps reqUID and the three user fields but leaves requestTime at 0
	 * and description null.
	 */
	public static NITspMessageRequestLocationResponseData parseJsonObj(JSONObject jobj)
    {
    	NITspMessageRequestLocationResponseData data = new NITspMessageRequestLocationResponseData();
    	
        if(jobj != null)
        {
            try
            {
            	data.setReqUID(jobj.getString("reqUID"));
            	data.setRequestUserId(jobj.getString("requestUserId"));
            	data.setRequestUserName(jobj.getString("requestUserName"));
            	data.setRequestUserTel(jobj.getString("requestUserTel"));
            	data.setRequestTime(jobj.getLong("requestTime"));
            	data.setDescription(jobj.getString("description"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                System.out.println("parseJsonObj JSONException");
            }
        }
        else
        {
            System.out.println("parseJsonObj error jobj null");
        }
        return data;
    }

	public String getReqUID() {
		return reqUID;
	}

	public void setReqUID(String reqUID) {
		this.reqUID = reqUID;
	}

	public String getRequestUserId() {
		return requestUserId;
	}

	public void setRequestUserId(String requestUserId) {
		this.requestUserId = requestUserId;
	}

	public String getRequestUserName() {
		return requestUserName;
	}

	public void setRequestUserName(String requestUserName) {
		this.requestUserName = requestUserName;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRequestUserTel() {
		return requestUserTel;
	}

	public void setRequestUserTel(String requestUserTel) {
		this.requestUserTel = requestUserTel;
	}
}
