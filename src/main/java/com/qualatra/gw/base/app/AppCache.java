/*
 * Keeps one lazily created, process-wide cache of the signed-in user's profile, vehicle, vehicle
 * settings, vehicle status and charge records, read through the database managers with the user id
 * and VIN held by AppConfig. loadAll fills all five at once and the reload methods refresh one
 * each, so AppConfig.loadSession has to run first or the lookups use whatever ids it last held,
 * possibly null. clear drops the records and the remote-control status bean, which loadAll
 * recreates. Getters turn the cached text settings into numbers with fixed defaults, and the class
 * also carries in-memory flags for the security password flow, diagnosis and a pending
 * vehicle-status refresh. Only instance creation is synchronized; fields are read and written
 * without locking.
 */
package com.qualatra.gw.base.app;

import android.content.Context;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.bean.RemoteControlStatusBean;
import com.qualatra.gw.database.charge.ChargeBo;
import com.qualatra.gw.database.charge.ChargeTableMgr;
import com.qualatra.gw.database.message.MessageTableMgr;
import com.qualatra.gw.database.user.UserBo;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;
import com.qualatra.gw.database.vehicle.VehicleSettingBo;
import com.qualatra.gw.database.vehicle.VehicleSettingMgr;
import com.qualatra.gw.database.vehicle.VehicleStatusBo;
import com.qualatra.gw.database.vehicle.VehicleStatusTableMgr;

public class AppCache {
    public static int globalState = 0;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AppCache singleton;
    private boolean diagnosing = false;
    private RemoteControlStatusBean controlStatusBean;
    /**
     * Stays -1 until setRefreshVehicleStatus stores a value; this class does not interpret it.
     */
    private int refreshVehicleStatus = -1;
    private String refreshVehicleTransactionId;
    private String scyPwd;
    private UserBo userInfo;
    private VehicleBo vehicleInfo;
    private VehicleSettingBo vehicleSettingInfo;
    private VehicleStatusBo vehicleStatusInfo;
    private ChargeBo chargeInfo;
    private int scyPwdStart = 0;
    private boolean scyPwdValid = false;
    private boolean settingScyPwdFailed = false;
    private boolean havalTabViewExpand = true;

    /**
     * The null check always passes here, so every new cache starts with an empty
     * RemoteControlStatusBean.
     */
    private AppCache() {
        if (this.controlStatusBean == null) {
            this.controlStatusBean = new RemoteControlStatusBean();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * caches.
     */
    public static AppCache getInstance() {
        if (singleton == null) {
            synchronized (AppCache.class) {
                if (singleton == null) {
                    singleton = new AppCache();
                }
            }
        }
        return singleton;
    }

    /**
     * Leaves the security password fields, the refresh status, its transaction id and the tab flag
     * unchanged; afterwards getControlStatusBean returns null until loadAll runs.
     */
    public void clear() {
        this.userInfo = null;
        this.vehicleInfo = null;
        this.vehicleSettingInfo = null;
        this.vehicleStatusInfo = null;
        this.chargeInfo = null;
        this.controlStatusBean = null;
        this.diagnosing = false;
    }

    /**
     * Each field is overwritten with what its manager returns, and a new manager is created per
     * query; the control status bean is only recreated if clear removed it.
     */
    public void loadAll(Context context) {
        String userId = AppConfig.getInstance().getUserId();
        String vin = AppConfig.getInstance().getVin();
        this.userInfo = new UserTableMgr(context).findUserById(userId);
        this.vehicleInfo = new VehicleMgr(context).getVehicle(userId, vin);
        this.vehicleSettingInfo = new VehicleSettingMgr(context).queryByUserAndVin(userId, vin);
        this.vehicleStatusInfo = new VehicleStatusTableMgr(context).queryStatus(userId, vin);
        this.chargeInfo = new ChargeTableMgr(context).queryBattStatus(userId, vin);
        if (this.controlStatusBean == null) {
            this.controlStatusBean = new RemoteControlStatusBean();
        }
    }

    /**
     * settingScyPwdFailed is not reset here and keeps its last value.
     */
    public void resetScyPwdState() {
        this.scyPwdValid = false;
        this.scyPwdStart = 0;
        this.scyPwd = null;
    }

    public void reloadUserInfo(Context context) {
        this.userInfo = new UserTableMgr(context).findUserById(AppConfig.getInstance().getUserId());
    }

    public void reloadVehicleInfo(Context context) {
        String userId = AppConfig.getInstance().getUserId();
        this.vehicleInfo = new VehicleMgr(context).getVehicle(userId, AppConfig.getInstance().getVin());
    }

    public void reloadVehicleSettingInfo(Context context) {
        String userId = AppConfig.getInstance().getUserId();
        this.vehicleSettingInfo = new VehicleSettingMgr(context).queryByUserAndVin(userId, AppConfig.getInstance().getVin());
    }

    public void reloadVehicleStatusInfo(Context context) {
        String userId = AppConfig.getInstance().getUserId();
        this.vehicleStatusInfo = new VehicleStatusTableMgr(context).queryStatus(userId, AppConfig.getInstance().getVin());
    }

    /**
     * With no user id the message table is not queried at all and the answer is false.
     */
    public boolean hasUnreadMessage(Context context) {
        return StringUtils.isEmpty(AppConfig.getInstance().getUserId()) ? false : new MessageTableMgr(context).isHasUnReadMessage();
    }

    /**
     * Falls back to 15 when there are no settings, the text is empty or it is not an integer; "20"
     * gives 20, "abc" gives 15.
     */
    public int getAirDuration() {
        int duration = 15;
        if (!(this.vehicleSettingInfo == null || StringUtils.isEmpty(this.vehicleSettingInfo.getAirApptTimeSetting()))) {
            try {
                duration = Integer.parseInt(this.vehicleSettingInfo.getAirApptTimeSetting());
            } catch (NumberFormatException e) {
            }
        }
        return duration;
    }

    /**
     * Same fallback rules as getAirDuration, with 25 as the default.
     */
    public int getAirTemperature() {
        int temperature = 25;
        if (!(this.vehicleSettingInfo == null || StringUtils.isEmpty(this.vehicleSettingInfo.getAirApptTempSetting()))) {
            try {
                temperature = Integer.parseInt(this.vehicleSettingInfo.getAirApptTempSetting());
            } catch (NumberFormatException e) {
            }
        }
        return temperature;
    }

    public RemoteControlStatusBean getControlStatusBean() {
        return this.controlStatusBean;
    }

    /**
     * A new default object is built on every call while no charge record is cached, so changes
     * made to it are not kept.
     */
    public ChargeBo getCurChargeInfo() {
        // 没有充电信息时返回一组默认数据
        if (this.chargeInfo == null) {
            ChargeBo chargeBo = new ChargeBo();
            chargeBo.setBattSoc("80");
            chargeBo.setObcSts(1);
            chargeBo.setChgSts(1);
            chargeBo.setFinishTime(1498136940000L);
            chargeBo.setHcuEVContnsDistance("26");
            chargeBo.setModel(1);
            chargeBo.setSocLimit(5);
            chargeBo.setCurrent(3);
            return chargeBo;
        }
        return this.chargeInfo;
    }

    public UserBo getCurUserInfo() {
        return this.userInfo;
    }

    public VehicleBo getCurVehicleInfo() {
        return this.vehicleInfo;
    }

    /**
     * Prefers the plate number; otherwise masks the VIN when it is longer than 7 characters, so a
     * 17-character VIN ending in 5678 becomes "*5678", while a VIN of 7 or fewer characters is
     * returned whole. No vehicle gives an empty string.
     */
    public String getCurVehicleNum() {
        if (this.vehicleInfo == null) {
            return "";
        }
        if (!StringUtils.isEmpty(this.vehicleInfo.getCarNumber())) {
            return this.vehicleInfo.getCarNumber();
        }
        String vin = this.vehicleInfo.getVin();
        return vin.length() > 7 ? "*" + vin.substring(vin.length() - 4, vin.length()) : vin;
    }

    public VehicleSettingBo getCurVehicleSettingInfo() {
        return this.vehicleSettingInfo;
    }

    public VehicleStatusBo getCurVehicleStatusInfo() {
        return this.vehicleStatusInfo;
    }

    /**
     * Same fallback rules as getAirDuration: 15 unless the engine setting parses as an integer.
     */
    public int getEngineDuration() {
        int duration = 15;
        if (!(this.vehicleSettingInfo == null || StringUtils.isEmpty(this.vehicleSettingInfo.getEngineApptTimeSetting()))) {
            try {
                duration = Integer.parseInt(this.vehicleSettingInfo.getEngineApptTimeSetting());
            } catch (NumberFormatException e) {
            }
        }
        return duration;
    }

    public int getRefreshVehicleStatus() {
        return this.refreshVehicleStatus;
    }

    public String getRefreshVehicleTransactionId() {
        return this.refreshVehicleTransactionId;
    }

    public String getScyPwd() {
        return this.scyPwd;
    }

    /**
     * Returns 0 when there is no status or no upload time; the text is parsed with Long.parseLong
     * without a catch, so non-numeric text throws NumberFormatException to the caller.
     */
    public long getVehicleUploadTime() {
        return (this.vehicleStatusInfo == null || StringUtils.isEmpty(this.vehicleStatusInfo.getUploadTime())) ? 0 : Long.parseLong(this.vehicleStatusInfo.getUploadTime());
    }

    public int getScyPwdStart() {
        return this.scyPwdStart;
    }

    public boolean isDiagnosing() {
        return this.diagnosing;
    }

    public boolean isFpControl() {
        return this.vehicleSettingInfo == null ? false : this.vehicleSettingInfo.isFpControl();
    }

    public boolean isHasCarNumber() {
        return (this.vehicleInfo == null || StringUtils.isEmpty(this.vehicleInfo.getCarNumber())) ? false : true;
    }

    public boolean isHasNickName() {
        return (this.userInfo == null || StringUtils.isEmpty(this.userInfo.getNickName())) ? false : true;
    }

    /**
     * True only when the vehicle's flag text parses to exactly 1; "0", "2", empty or non-numeric
     * text gives false.
     */
    public boolean isHasScyPwd() {
        boolean result = false;
        if (this.vehicleInfo != null) {
            String hasScyPwd = this.vehicleInfo.getHasScyPwd();
            if (!StringUtils.isEmpty(hasScyPwd)) {
                try {
                    if (Integer.parseInt(hasScyPwd) == 1) {
                        result = true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return result;
    }

    /**
     * Any nonzero integer counts as having a question; "0", empty text, non-numeric text and
     * values outside the int range all give false, the last two through the caught
     * NumberFormatException.
     */
    public boolean isHasSecurityQuestion() {
        boolean result = false;
        if (this.userInfo != null) {
            String lastRqTime = this.userInfo.getLastRqTime();
            if (!StringUtils.isEmpty(lastRqTime)) {
                try {
                    if (Integer.parseInt(lastRqTime) != 0) {
                        result = true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return result;
    }

    public boolean isHavalTabViewExpand() {
        return this.havalTabViewExpand;
    }

    public boolean isScyPwdVaild() {
        return this.scyPwdValid;
    }

    public boolean isSettingScyPwdFailed() {
        return this.settingScyPwdFailed;
    }

    public void setDiagnosing(boolean diagnosing) {
        this.diagnosing = diagnosing;
    }

    public void setHavalTabViewExpand(boolean havalTabViewExpand) {
        this.havalTabViewExpand = havalTabViewExpand;
    }

    public void setRefreshVehicleStatus(int refreshVehicleStatus) {
        this.refreshVehicleStatus = refreshVehicleStatus;
    }

    public void setRefreshVehicleTransactionId(String refreshVehicleTransactionId) {
        this.refreshVehicleTransactionId = refreshVehicleTransactionId;
    }

    public void setScyPwd(String scyPwd) {
        this.scyPwd = scyPwd;
    }

    public void setScyPwdVaild(boolean scyPwdValid) {
        this.scyPwdValid = scyPwdValid;
    }

    public void setSettingScyPwdFailed(boolean settingScyPwdFailed) {
        this.settingScyPwdFailed = settingScyPwdFailed;
    }

    public void setScyPwdStart(int scyPwdStart) {
        this.scyPwdStart = scyPwdStart;
    }
}
