/*
 * Callback interface that receives the add-fence response, or an error response, together with the
 * request's progress dialog.
 */
package com.qualatra.gw.model.elecfence.addelec;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 类说明：添加电子围栏请求回掉
 */
public abstract interface AddElecfenceListener {
	
    public abstract void onAddResult(AddElecfenceResponse response, NetProgressDialog progressDialog);
 
}
