/*
 * Gets the plate-update response, or error response, with the progress dialog.
 */
package com.qualatra.gw.model.mine.carnumber;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface UpdateCarNumberListener {
    
    void onResponse(UpdateCarNumberResponse response, NetProgressDialog progressDialog);
}
