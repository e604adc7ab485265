/*
 * Receives the nickname update result, success or error, along with the request's progress dialog.
 */
package com.qualatra.gw.model.mine.nickname;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 *
 * @Description:  服务端修改昵称请求监听
 */
public interface UpdateNickNameListener {
    public void onResult(UpdateNickNameResponse response, NetProgressDialog progressDialog);
}
