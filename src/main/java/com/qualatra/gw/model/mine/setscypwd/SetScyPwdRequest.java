/*
 * Bean carrying vin and scyPwd, which the model turns into a URL or body through buildRequestUrl
 * or buildRequestBody.
 */
package com.qualatra.gw.model.mine.setscypwd;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * 设置安防密码接口
 *@ClassName SetScyPwdRequest
 *
 */
public class SetScyPwdRequest extends JsonBaseRequest {

	private String vin;

	private String scyPwd;

	public String getScyPwd() {
		return scyPwd;
	}

	public String getVin() {
		return vin;
	}

	public void setScyPwd(String scyPwd) {
		this.scyPwd = scyPwd;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
