package com.qualatra.gw.model.mine;

import android.graphics.Bitmap;

/**
 * 设置-我的模块
 */
public interface IMineDataGetData {
    /**
     * 获取老司机的名字
     */
    String getHavalName();

    /**
     * 获得登录手机号
     */
    String getPhoneNumber();

    /**
     * 获得用户头像
     */
    Bitmap getUserAvatar();
}
