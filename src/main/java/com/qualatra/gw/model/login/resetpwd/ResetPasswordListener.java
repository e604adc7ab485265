/*
 * Receives the reset or registration result together with the callback's progress dialog.
 */
package com.qualatra.gw.model.login.resetpwd;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface ResetPasswordListener {
    void onResetPasswordResult(ResetPasswordResponse resetPasswordResponse, NetProgressDialog netProgressDialog);
}
