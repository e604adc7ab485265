/*
 * Login request whose getData casts the stored data to NIloginRequestData, so only that type
 * should be set.
 */
package com.qualatra.gw.business.login.login;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIloginRequest extends NIJsonBaseRequest {
	@Override
	public NIloginRequestData getData(){
		return (NIloginRequestData)super.getData();
	}
	
	public void setData(NIloginRequestData data){
		super.setData(data);
	}
}
