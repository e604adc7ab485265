/*
 * Receives the parsed or error response together with the request's progress dialog.
 */
package com.qualatra.gw.model.mine.autscypwd;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface AutScyPwdListener {
    
    void onResponse(AutScyPwdResponse response, NetProgressDialog progressDialog);
}
