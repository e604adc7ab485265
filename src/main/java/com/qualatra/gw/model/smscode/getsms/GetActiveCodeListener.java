/*
 * Receives each GetActiveCodeModel result, parsed or error, with the progress dialog of the
 * request.
 */
package com.qualatra.gw.model.smscode.getsms;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 获取短信验证码接口
 * 
 */
public interface GetActiveCodeListener {
	public void onResult(GetActiveCodeResponse response,NetProgressDialog netProgressDialog);
}
