/*
 * Keeps one lazily created, process-wide session: the token, user id and VIN copied from the
 * current user row, plus in-memory flags for network state, pending update, vehicle change and
 * forced quit. loadSession fills the three ids or clears them when there is no context or no
 * current user, and isLogin is derived only from the token. AppCache reads the user id and VIN
 * from here for its database lookups.
 */
package com.qualatra.gw.base.app;

import android.content.Context;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;

public class AppConfig {
    private static volatile AppConfig singleton;
    private String tokenId;
    private String userId;
    private String vin;
    private boolean networkConnected = false;
    /**
     * Stays -1 until setNeedUpdate stores a value; this class does not interpret it.
     */
    private int needUpdate = -1;
    private boolean vehicleChanged = false;
    private String versionDesc;
    private boolean forceQuit = false;

    private AppConfig() {
    }

    /**
     * Clears only the three session ids; the flags and version text keep their values.
     */
    private void resetData() {
        FileLogger.log("AppConfig ResetData");
        this.tokenId = null;
        this.userId = null;
        this.vin = null;
    }

    public static AppConfig getInstance() {
        if (singleton == null) {
            synchronized (AppConfig.class) {
                if (singleton == null) {
                    singleton = new AppConfig();
                }
            }
        }
        return singleton;
    }

    public void reset() {
        resetData();
    }

    /**
     * A missing context or current user clears the session rather than keeping the old ids, so
     * isLogin becomes false.
     */
    public void loadSession(Context context) {
        if (context == null) {
            resetData();
            return;
        }
        UserBo currentUser = new UserTableMgr(context).getCurrentUser();
        if (currentUser == null) {
            resetData();
            return;
        }
        this.tokenId = currentUser.getSessionId();
        this.userId = currentUser.getUserId();
        this.vin = currentUser.getVehicleVin();
        // 会话令牌不写入日志，只记录是否存在
        String maskedTokenId = this.tokenId == null ? null : "***";
        // Goes to Logcat only while LogUtils is enabled and to the log file only while FileLogger
        // is enabled.
        LogUtils.error("NIJsonSyncTask", "AppConfig Init tokenId: " + maskedTokenId);
        LogUtils.error("NIJsonSyncTask", "AppConfig Init vin: " + this.vin);
        FileLogger.log("AppConfig Init tokenId: " + maskedTokenId);
        FileLogger.log("AppConfig Init vin: " + this.vin);
    }

    public int getNeedUpdate() {
        return this.needUpdate;
    }

    public String getTokenId() {
        return this.tokenId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVersionDesc() {
        return this.versionDesc;
    }

    public String getVin() {
        return this.vin;
    }

    public boolean isForceQuit() {
        return this.forceQuit;
    }

    /**
     * A null or empty token counts as logged out.
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(this.tokenId);
    }

    public boolean isNetworkConnected() {
        return this.networkConnected;
    }

    public boolean isVehicleChanged() {
        return this.vehicleChanged;
    }

    public void setForceQuit(boolean forceQuit) {
        this.forceQuit = forceQuit;
    }

    public void setNeedUpdate(int needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public void setVehicleChanged(boolean vehicleChanged) {
        this.vehicleChanged = vehicleChanged;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }
}
