/*
 * Receives the vehicle switch result together with the progress dialog.
 */
package com.qualatra.gw.model.mine.selectcar;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface SelectCarListener {
    public void onResult(SelectCarResponse response, NetProgressDialog progressDialog);
}
