/*
 * Receives the security-question result together with the callback's progress dialog, for both
 * success and error.
 */
package com.qualatra.gw.model.login.setsecurityquestion;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface SetSecurityQuestionListener {
    void onSetSecurityQuestionResult(SetSecurityQuestionResponse setSecurityQuestionResponse, NetProgressDialog netProgressDialog);
}
