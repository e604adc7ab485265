/*
 * Holds the fields sent with a login-password change: a deal type, the old password and the new
 * one, as plain properties on top of JsonBaseRequest.
 */
package com.qualatra.gw.model.mine.changepwd;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * <pre>
 * 修改登录密码请求.
 * 
 * </pre>
 */
public class ChangePasswordRequest extends JsonBaseRequest{

	private String dealType;	//类型
	private String oldPwd;		//原密码
	private String pwd;			//新密码
	
	public String getDealType() {
		return dealType;
	}

	public String getOldPwd() {
		return oldPwd;
	}

	public String getPwd() {
		return pwd;
	}

	public void setDealType(String dealType) {
		this.dealType = dealType;
	}

	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

}
