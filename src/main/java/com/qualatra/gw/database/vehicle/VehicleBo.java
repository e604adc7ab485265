/*
 * Holds one vehicle row as a plain data object, with a getter and setter per column and two
 * derived views: getCurVehicleNum picks a display label from the plate or the VIN, and toString
 * prints every field on its own line. VehicleMgr fills it from a cursor and turns it back into
 * placeholder values for insert and update SQL, where lon and lat travel as decimal strings.
 */
package com.qualatra.gw.database.vehicle;

import com.qualatra.gw.base.tools.StringUtils;

public class VehicleBo {

    private String vin;           //车架号
    private String vType;         //车型
    private String name;          //名称
    private String carNumber;     //车牌号
    /**
     * lon and lat are doubles and stay 0.0 until set; VehicleMgr writes them with String.valueOf
     * and reads them back with Double.parseDouble.
     */
    private double lon;           //当前经度
    private double lat;           //当前纬度
    private String lastRpTime;    //最后上报时间
    private String serviceType;   //服务类型
    private String userId;        //用户ID
    private String carStyle;      //车系
    private String hasScyPwd;     //是否有安控密码
    private String hostGuest;     //主副车标识
    private String brandName;     //品牌名称

    public String getBrandName() {
        return brandName;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarStyle() {
        return carStyle;
    }

    /**
     * 获取vin或车牌号（显示用）.
     * @return java.lang.String 有车牌号时显示车牌号，否则显示VIN；
     *          VIN长度大于7位时显示“*”加后四位
     */
    public String getCurVehicleNum() {

        String texNumber = carNumber;
        String vinCode = vin;

        // StringUtils.isEmpty decides the branch, so a plate that is null or counts as empty falls
        // back to the VIN, while a non-empty plate is returned as is.
        if(StringUtils.isEmpty(texNumber)) {

            texNumber = vinCode;

            // The mask keeps only the last four characters: a 17-character VIN ending in 5678
            // becomes "*5678", while a VIN of 7 or fewer characters is shown in full.
            if (vinCode.length() > 7)
                texNumber = "*" + vinCode.substring(vinCode.length() - 4, vinCode.length());
        }

        return texNumber;
    }

    public String getHasScyPwd() {
        return hasScyPwd;
    }

    public String getHostGuest() {
        return hostGuest;
    }

    public String getLastRpTime() {
        return lastRpTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getUserId() {
        return userId;
    }

    public String getVin() {
        return vin;
    }

    public String getvType() {
        return vType;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public void setHasScyPwd(String hasScyPwd) {
        this.hasScyPwd = hasScyPwd;
    }

    public void setHostGuest(String hostGuest) {
        this.hostGuest = hostGuest;
    }

    public void setLastRpTime(String lastRpTime) {
        this.lastRpTime = lastRpTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    /**
     * Prints one name=value pair per line in field order; unset string fields appear as null and
     * unset coordinates as 0.0.
     */
    @Override
    public String toString() {

        // 获取打印格式内容.
        String strInfo =
            "vin="            + vin      +
            "\nvType="      + vType    +
            "\nname="       + name     +
            "\ncarNumber="  + carNumber+
            "\nlon="        + lon      +
            "\nlat="        + lat      +
            "\nlastRpTime=" + lastRpTime    +
            "\nserviceType="+ serviceType   +
            "\nuserId="     + userId   +
            "\ncarStyle="   + carStyle +
            "\nhasScyPwd="  + hasScyPwd	 +
            "\nhostGuest="  + hostGuest +
            "\nbrandName="  + brandName;

        return strInfo;
    }
}
