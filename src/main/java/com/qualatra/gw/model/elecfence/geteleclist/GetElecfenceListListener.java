/*
 * Callback interface that receives the fence-list response, or an error response, together with
 * the request's progress dialog.
 */
package com.qualatra.gw.model.elecfence.geteleclist;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 类说明：获取电子围栏列表请求回调
 */
public abstract interface GetElecfenceListListener {
	
    public abstract void onGetListResult(GetElecfenceListResponse response, NetProgressDialog progressDialog);

}
