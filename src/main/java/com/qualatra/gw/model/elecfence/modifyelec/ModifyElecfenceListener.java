package com.qualatra.gw.model.elecfence.modifyelec;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 修改电子围栏
 *
 */
public interface ModifyElecfenceListener {
    /**
     * 修改电子围栏请求回调
     *
     * @param response 修改结果
     * @param dialog 进度对话框
     */
    void onResult(ModifyElecfenceResponse response, final NetProgressDialog dialog);
}
