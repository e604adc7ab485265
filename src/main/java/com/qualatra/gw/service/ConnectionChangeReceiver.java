/*
 * On each connectivity broadcast, stores in AppConfig whether a network is usable and posts a
 * NetworkStateEvent on the default EventBus.
 */
package com.qualatra.gw.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.event.service.NetworkStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态变化：更新 AppConfig 的联网标记，并通知各页面（事件 264）
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi or mobile network counts; no active network, or any other type
        // such as Ethernet, stores false.
        AppConfig.getInstance().setNetworkConnected(activeNetInfo != null && activeNetInfo.isConnected()
                && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI || activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE));
        // Posted on every broadcast, even when the stored value has not changed.
        EventBus.getDefault().post(new NetworkStateEvent());
    }
}
