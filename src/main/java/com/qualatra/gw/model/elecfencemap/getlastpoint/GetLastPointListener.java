package com.qualatra.gw.model.elecfencemap.getlastpoint;

import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 获取车辆最新位置信息
 *
 */
public interface GetLastPointListener {
    /**
     * 获取车辆最新位置请求回调
     *
     * @param response 最新位置信息
     * @param dialog 进度对话框
     */
    void onResult(GetLastPointResponse response, final NetProgressDialog dialog);
}
