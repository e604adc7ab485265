/*
 * Login response that narrows getData; its protected setData lets same-package code such as
 * NloginTask fill it.
 */
package com.qualatra.gw.business.login.login;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NIloginResponse extends NIJsonBaseResponse {

	
	@Override
	public NIloginResponseData getData() {
		return (NIloginResponseData)super.getData();
	}

	protected void setData(NIloginResponseData data){
		super.setData(data);
	}
}
