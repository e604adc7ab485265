/*
 * Callback that receives the result of a vehicle diagnosis request together with the progress
 * dialog.
 */
package com.qualatra.gw.model.haval.diagnose;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 *
 *         外网车身健康检测监听类
 **/

public interface SendDiagnoseListener {
    public void onResult(SendDiagnoseResponse response, NetProgressDialog netProgressDialog);
}
