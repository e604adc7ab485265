/*
 * Holds one geofence alarm: the fence's id, name, radius and centre, the vehicle's position and
 * address, the alarm type and time, and the message key and owner. getMessageContent looks the
 * vehicle up through VehicleMgr and builds a short Chinese sentence saying the car entered or left
 * the named fence. isSatisfy checks only four string fields, and setDescription substitutes a
 * default label for an empty description.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;

import java.io.Serializable;

public class ElecfenceAlarmBo implements Serializable {

    
     /**
      * 报警类型 0:进入报警区域 1:出去报警区域
      */
     private int alarmType;
     
     
     /**
      * 报警时间
      */
     private long alarmTime;
     
     
     /**
      * 电子围栏ID
      */
     private String elecfenceId;
     
     
     /**
      * 电子围栏名称
      */
     private String elecfenceName;
    
     
     /**
      * 电子围栏半径
      */
    private int radius;
    
    
    /**
     * 电子围栏中心点经度
     */
    private double elecfenceLon;
    
    
    /**
     * 电子围栏中心点纬度
     */
    private double elecfenceLat;
    
    
    /**
     * 车辆当前坐标点经度
     */
    private double lon;
    
    
    /**
     * 车辆当前坐标点纬度
     */
    private double lat;
    

    /**
     * 位置信息描述
     */
    private String address;
    
    
    /**
     * Free text; setDescription turns an empty string into 电子围栏, and getMessageContent does not
     * read it.
     */
    private String description;
    
    
    /**
     * 唯一标识一个报警的id
     */
    private String messageKeyId;
    
    
    /**
     * Not part of isSatisfy, so an alarm without an owner still counts as complete.
     */
    private String userId;
    
    
    public String getAddress() {
        return address;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getDescription() {
        return description;
    }
    
    public String getElecfenceId() {
        return elecfenceId;
    }

    public double getElecfenceLat() {
        return elecfenceLat;
    }

    public double getElecfenceLon() {
        return elecfenceLon;
    }

    public String getElecfenceName() {
        return elecfenceName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * Result is 您的爱车, then the plate number of the vehicle found for vin and userId, then the
     * direction word and the fence name.
     */
    public String getMessageContent(Context mContext, String vin, String userId){
        
        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
        VehicleBo vehicleBo = vehicleMgr.getVehicle(vin, userId);
        
        // A missing vehicle yields the class name instead of a sentence.
        if(vehicleBo == null){
            return "ElecfenceAlarmBo";
        }
        
        StringBuilder builder = new StringBuilder();
        
        // Only 0 reads as entering; 1 and any other value read as leaving.
        String alarm = this.alarmType == 0 ? "驶入":"驶出";
        
        // E.g. alarmType 1 with fence name Home gives prefix, plate, 驶出Home; a null name is
        // appended as the text null.
        builder.append("您的爱车"+vehicleBo.getCurVehicleNum()+alarm+elecfenceName);
        
        return builder.toString();
    }

    public String getMessageKeyId() {
        return messageKeyId;
    }

    public int getRadius() {
        return radius;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Primitive fields cannot be null and are not checked, so an unset alarmType stays 0 and later
     * reads as entering.
     */
    public boolean isSatisfy(){
        return this.elecfenceId != null &&
                this.elecfenceName != null &&
                this.address != null &&
                this.messageKeyId != null;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDescription(String description) {
        // Only the exact empty string is replaced; null is stored as null.
        this.description = "".equals(description) ? "电子围栏" : description;
    }

    public void setElecfenceId(String elecfenceId) {
        this.elecfenceId = elecfenceId;
    }

    public void setElecfenceLat(double elecfenceLat) {
        this.elecfenceLat = elecfenceLat;
    }

    public void setElecfenceLon(double elecfenceLon) {
        this.elecfenceLon = elecfenceLon;
    }

    public void setElecfenceName(String elecfenceName) {
        this.elecfenceName = elecfenceName;
    }
    
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMessageKeyId(String messageKeyId) {
        this.messageKeyId = messageKeyId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
   
    
    @Override
    public String toString() {
        // Lists all thirteen fields as name=value lines, ending in a blank line.
        String s = "alarmType=" + String.valueOf(alarmType) + "\n" +
            "alarmTime=" + alarmTime+"\n"+
            "elecfenceId=" + elecfenceId+"\n"+
            "elecfenceName=" + elecfenceName+"\n"+
            "radius=" + String.valueOf(radius) + "\n" +
            "elecfenceLon=" + String.valueOf(elecfenceLon) + "\n" +
            "elecfenceLat=" + String.valueOf(elecfenceLat) + "\n" +
            "lon=" + String.valueOf(lon) + "\n" +
            "lat=" + String.valueOf(lat) + "\n" +
            "address=" + address + "\n" +
            "description=" + description + "\n" +
            "messageKeyId=" + messageKeyId + "\n" +
            "userId=" + userId+"\n\n";
        
        return s;
    }
}
