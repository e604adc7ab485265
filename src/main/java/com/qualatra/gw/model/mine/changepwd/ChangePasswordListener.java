package com.qualatra.gw.model.mine.changepwd;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * <pre>
 * 修改登录密码监听器.
 * 
 * </pre>
 */
public interface ChangePasswordListener {

	/**
	 * 修改登录密码结果回调.
	 */
	void onResult(ChangePasswordResponse result,NetProgressDialog progressDialog);
}
