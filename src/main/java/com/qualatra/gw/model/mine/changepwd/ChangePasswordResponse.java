/*
 * Adds an error count to JsonBaseResponse; ChangePasswordModel fills it from the reply body with
 * fastjson.
 */
package com.qualatra.gw.model.mine.changepwd;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 * <pre>
 * 修改登录密码响应.
 * 
 * </pre>
 */
public class ChangePasswordResponse extends JsonBaseResponse{

	private int errorCount;	//错误次数

	public int getErrorCount() {
		return errorCount;
	}

	public void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

}
