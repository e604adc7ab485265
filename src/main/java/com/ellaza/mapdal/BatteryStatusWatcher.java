/*
 * Singleton that listens for the ACTION_BATTERY_CHANGED broadcast and keeps the latest charge
 * percentage and charger state in static fields. init registers the receiver once against the
 * given Context and stores that Context. cleanup unregisters through the same stored Context, so
 * it has an effect only after init. Both methods check mInited, so repeated calls do nothing.
 */
package com.ellaza.mapdal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

@SuppressWarnings("deprecation")
public final class BatteryStatusWatcher {

    @SuppressWarnings("unused")
    private static int mCurrentPercentage;
    
    @SuppressWarnings("unused")
    private static boolean mIsChargerConnected;
    
    public static BatteryStatusWatcher getInstance() {
        return SingletonHolder.instance;
    }
    
    protected void cleanup() {
        if (mInited) {
            // The flag is cleared before unregistering, so a later init builds a fresh receiver.
            mInited = false;   
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }
    
    protected void init(Context context) {
        if (!mInited) {
            IntentFilter batteryFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                        // The multiplication happens before the integer division to keep
                        // precision. For example, level 37 with scale 50 gives 3700 / 50 = 74. A
                        // missing scale defaults to 100.
                        mCurrentPercentage = 100 * intent.getIntExtra(
                                BatteryManager.EXTRA_LEVEL, 0)
                                / intent.getIntExtra(BatteryManager.EXTRA_SCALE,
                                        100);
        
                        int pluged = intent.getIntExtra(
                                BatteryManager.EXTRA_PLUGGED, 0);
                        // EXTRA_PLUGGED is 0 on battery power and nonzero for any connected power
                        // source.
                        if (pluged == 0) {
                            mIsChargerConnected = false;
                        } else {
                            mIsChargerConnected = true;
                        }
                    }
                }
            };
            
            mContext = context;
            mContext.registerReceiver(mBroadcastReceiver, batteryFilter);
            mInited = true;
        }
    }
    
    private static final String TAG = "[BatteryStatusWatcher]";
    private Context mContext = null;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * volatile makes a change to the flag visible across threads.
     */
    private volatile boolean mInited = false;
    
    private static class SingletonHolder {
        public static final BatteryStatusWatcher instance = new BatteryStatusWatcher(); 
    }
    
    private BatteryStatusWatcher() {}
}
