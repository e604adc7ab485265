/*
 * Wraps a BroadcastReceiver for ACTION_CLOSE_SYSTEM_DIALOGS and turns its reason extra into Home
 * callbacks. startWatch registers and stopWatch unregisters on the same context; calling stopWatch
 * without an earlier startWatch makes unregisterReceiver throw IllegalArgumentException. The
 * listener can be set or replaced at any time, because it is read fresh on each broadcast.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键:系统关闭对话框广播的reason为homekey时是按下Home键,为recentapps时是长按Home键
 */
public class HomeListener {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_HOME_KEY_LONG = "recentapps";

    private final Context context;
    private OnHomePressedListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // Broadcasts without a reason, or arriving while no listener is set, are ignored; any
            // reason other than the two constants falls through both checks with no callback.
            if (listener == null || reason == null) {
                return;
            }
            if (SYSTEM_HOME_KEY.equals(reason)) {
                listener.onHomePressed();
            } else if (SYSTEM_HOME_KEY_LONG.equals(reason)) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeListener(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
