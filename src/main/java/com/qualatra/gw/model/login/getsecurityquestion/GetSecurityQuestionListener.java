/*
 * Receives each security question result, success or error, with the callback's progress dialog.
 */
package com.qualatra.gw.model.login.getsecurityquestion;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface GetSecurityQuestionListener {
    public void onSecurityQuestionResult(GetSecurityQuestionResponse response, NetProgressDialog progressDialog);
}
