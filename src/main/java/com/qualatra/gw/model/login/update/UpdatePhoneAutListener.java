/*
 * Receives the UpdatePhoneAutResponse together with the progress dialog shown for the request.
 */
package com.qualatra.gw.model.login.update;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public  interface UpdatePhoneAutListener {
	void onResponse(UpdatePhoneAutResponse response, NetProgressDialog dialog);
}
