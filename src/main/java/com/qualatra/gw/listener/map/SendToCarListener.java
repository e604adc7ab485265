package com.qualatra.gw.listener.map;

import com.qualatra.gw.listener.elecfence.NothingResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * The result carries only base response fields, since NothingResponse adds none.
 */
public interface SendToCarListener {
    /**
     * 回调
     * @param data 响应
     * @param netProgressDialog 对话框
     */
    void onSendToCarResult(NothingResponse data, NetProgressDialog netProgressDialog);
}
