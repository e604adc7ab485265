/*
 * Callback that receives the SMS code verification result together with the request's progress
 * dialog.
 */
package com.qualatra.gw.model.smscode.verifysms;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface VerifySmsCodeListener {
	void onResult(VerifySmsCodeResponse responseInfo,
			NetProgressDialog progressDialog);

}
