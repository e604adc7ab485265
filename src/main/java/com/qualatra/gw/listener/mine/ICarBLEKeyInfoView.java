/*
 * Display contract for a car's BLE key details: an icon and text values for the held-key state and
 * the not-held-key state, plus a loading flag.
 */
package com.qualatra.gw.listener.mine;

import android.graphics.drawable.Drawable;

public interface ICarBLEKeyInfoView {
    //判断是否拥有钥匙后显示的图标
    void setHasKeyicon(Drawable value);

    //有钥匙的权限等级
    void setHasKeyPermissions(String value);

    //钥匙的有效期
    void setHasKeyTimeLimit(String value);

    //钥匙的获取日期
    void setHasKeyGetkeytime(String value);

    //钥匙的使用类型
    void setHasKeyUsetype(String value);

    //未拥有钥匙的权限等级
    void setUnHasKeyPermissions(String value);

    //未拥有钥匙的有效期
    void setUnHasKeyTimeLimit(String value);

    void setLoading(boolean loading);
}
