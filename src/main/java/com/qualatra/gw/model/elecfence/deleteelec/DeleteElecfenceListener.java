/*
 * Callback interface that receives the delete-fence response, or an error response, together with
 * the request's progress dialog.
 */
package com.qualatra.gw.model.elecfence.deleteelec;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 类说明：删除电子围栏请求回调
 */
public abstract interface DeleteElecfenceListener {
	
    public abstract void onDeleteResult(DeleteElecfenceResponse response, NetProgressDialog progressDialog);

}
