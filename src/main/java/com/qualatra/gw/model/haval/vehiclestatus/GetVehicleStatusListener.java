/*
 * Receives each vehicle status result or error along with the progress dialog.
 */
package com.qualatra.gw.model.haval.vehiclestatus;

import com.qualatra.gw.view.dialog.NetProgressDialog;

public interface GetVehicleStatusListener {
	public void onVehicleStatus(GetVehicleStatusResponse response, NetProgressDialog progressDialog);
}
