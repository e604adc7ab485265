/*
 * Receives each SetScyPwdModel result, parsed or error, along with the progress dialog of the
 * request.
 */
package com.qualatra.gw.model.mine.setscypwd;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 设置安防密码接口
 *@ClassName SetScyPwdListener
 *
 */
public interface SetScyPwdListener {
	 public void onResult(SetScyPwdResponse response,NetProgressDialog netProgressDialog);
}
