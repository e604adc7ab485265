/*
 * Receives each login result or error response with the callback's progress dialog.
 */
package com.qualatra.gw.model.login.login;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface LoginListener {
    public void onLoginResult(LoginResponse response, NetProgressDialog progressDialog);
}
