/*
 * Keeps one row of settings per user and VIN in the VEHICLE_SETTING table: the FP_CONTROL flag,
 * the air and engine appointment settings, and a password validity time. Each public method fills
 * a HashMap with column values and passes it with a SQL template to fillEscapedSql, which doubles
 * single quotes and fills the @NAME@ markers, then hands the SQL to the shared DatabaseManager.
 * save checks for an existing row and inserts only when none is found. The three update methods
 * take no user or VIN; they target the row for the user ID and VIN currently held in AppConfig, so
 * that row must already have been saved for an update to match it.
 */
package com.qualatra.gw.database.vehicle;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.HashMap;
import java.util.Map;

public class VehicleSettingMgr {
    private DatabaseManager databaseManager;
    private Context context;
    /**
     * 查询用户车辆云及车信息
     */
    private final String selectSql = "SELECT * FROM VEHICLE_SETTING WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * 删除用户车辆云及车信息
     */
    private final String deleteSql = "DELETE FROM VEHICLE_SETTING WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@'";

    /**
     * 插入车辆云及车信息
     */
    private final String insertSql = "INSERT INTO VEHICLE_SETTING(KEYID,VIN,USER_ID,FP_CONTROL,AIR_APPT_TIME_SETTING,AIR_APPT_TEMP_SETTING,ENGINE_APPT_TIME_SETTING,SCY_PWD_VAILD_TIME) " +
            "VALUES ('@KEYID@','@VIN@','@USER_ID@','@FP_CONTROL@','@AIR_APPT_TIME_SETTING@','@AIR_APPT_TEMP_SETTING@','@ENGINE_APPT_TIME_SETTING@','@SCY_PWD_VAILD_TIME@')";

    /**
     * 更新VIN的FP_CONTROL
     */
    private final String updateFpControlSql = "UPDATE VEHICLE_SETTING SET FP_CONTROL ='@FP_CONTROL@'" +
            "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * 更新整车预约设置
     */
    private final String updateApptSettingsSql = "UPDATE VEHICLE_SETTING SET AIR_APPT_TIME_SETTING ='@AIR_APPT_TIME_SETTING@',AIR_APPT_TEMP_SETTING ='@AIR_APPT_TEMP_SETTING@',ENGINE_APPT_TIME_SETTING ='@ENGINE_APPT_TIME_SETTING@'" +
            "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * 更新密码有效期
     */
    private final String updateScyPwdValidTimeSql = "UPDATE VEHICLE_SETTING SET SCY_PWD_VAILD_TIME ='@SCY_PWD_VAILD_TIME@'" +
            "WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * 构造函数
     * @param context 执行的上下文对象
     */
    public VehicleSettingMgr(Context context){
        this.context = context;
        // The manager comes from DatabaseManager.getInstance, so every VehicleSettingMgr built
        // with the same context goes through the same DatabaseManager.
        databaseManager = DatabaseManager.getInstance(context);
    }

    /**
     * 将map中的值转义为SQL字符串字面量内容后渲染SQL，私有函数
     * @param sql SQL模板
     * @param argsMap 渲染所需的map
     * @return 渲染后的SQL
     */
    private String fillEscapedSql(String sql, HashMap<String, String> argsMap) {
        // Rewrites the caller's map in place. Each non-null value has every ' doubled, so O'Brien
        // becomes O''Brien and stays inside the quoted literal in the template. Null values are
        // left untouched.
        for (Map.Entry<String, String> entry : argsMap.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                entry.setValue(value.replace("'", "''"));
            }
        }
        // Escaping runs before substitution, so only the inserted values are changed and the
        // template's own quotes are left alone.
        return SQLTool.replacePlaceholders(sql, argsMap);
    }

    /**
     * 构建渲染SQL所需的map，私有函数
     * @param vehicleSettingBo 整车设置对象
     * @return 返回构建的map
     */

    private HashMap<String, String> buildValueMap(VehicleSettingBo vehicleSettingBo, String key) {
        HashMap<String, String> argsMap = new HashMap<String, String>();
        // An empty key leaves KEYID out of the map. Only insert calls this method, and it always
        // passes a new UUID.
        if (!StringUtils.isEmpty(key)){
            argsMap.put("KEYID", key);
        }
        argsMap.put("VIN",vehicleSettingBo.getVin());
        argsMap.put("USER_ID",vehicleSettingBo.getUserId());
        // The flag is stored as the text true or false, which fillFromCursor reads back with
        // Boolean.parseBoolean.
        argsMap.put("FP_CONTROL",String.valueOf(vehicleSettingBo.isFpControl()));
        argsMap.put("AIR_APPT_TIME_SETTING",vehicleSettingBo.getAirApptTimeSetting());
        argsMap.put("AIR_APPT_TEMP_SETTING",vehicleSettingBo.getAirApptTempSetting());
        argsMap.put("ENGINE_APPT_TIME_SETTING",vehicleSettingBo.getEngineApptTimeSetting());
        argsMap.put("SCY_PWD_VAILD_TIME",vehicleSettingBo.getScyPwdVaildTime());
        return argsMap;
    }

    /**
     * 从cursor中读取数据，将其赋值给对象的字段，私有函数
     * @param vehicleSettingBo 解析的结果
     * @param columnNames 列名数组
     * @param cursor 数据库游标
     */
    private void fillFromCursor(VehicleSettingBo vehicleSettingBo, String[] columnNames, Cursor cursor) {
        // Visits every column the cursor reports. KEYID and any column not listed below are read
        // but ignored.
        for (String column : columnNames) {
            // The names come from the same cursor, so the lookup always finds the column. Every
            // column, including FP_CONTROL, is read as a string.
            String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
            if ("VIN".equals(column)) {
                vehicleSettingBo.setVin(value);
            } else if ("USER_ID".equals(column)) {
                vehicleSettingBo.setUserId(value);
            } else if ("FP_CONTROL".equals(column)) {
                // parseBoolean ignores case and yields false for null or any text other than true.
                vehicleSettingBo.setFpControl(Boolean.parseBoolean(value));
            } else if ("AIR_APPT_TIME_SETTING".equals(column)) {
                vehicleSettingBo.setAirApptTimeSetting(value);
            } else if ("AIR_APPT_TEMP_SETTING".equals(column)) {
                vehicleSettingBo.setAirApptTempSetting(value);
            } else if ("ENGINE_APPT_TIME_SETTING".equals(column)) {
                vehicleSettingBo.setEngineApptTimeSetting(value);
            } else if ("SCY_PWD_VAILD_TIME".equals(column)) {
                vehicleSettingBo.setScyPwdVaildTime(value);
            }
        }
    }

    /**
     * 执行插入操作，私有函数
     * @param vehicleSettingBo 插入的对象
     * @return 是否成功
     */
    private boolean insert(VehicleSettingBo vehicleSettingBo) {
        boolean flag = false;
        // Rows without a user ID are never written; the method returns false instead.
        if (null != vehicleSettingBo && !StringUtils.isEmpty(vehicleSettingBo.getUserId())) {
            // Each insert gets a fresh UUID as its KEYID.
            String sql = fillEscapedSql(insertSql,buildValueMap(vehicleSettingBo, UUIDGenerator.getUUID()));
            flag = databaseManager.executeUpdate(sql);
        }
        return flag;
    }

    /**
     * 根据用户ID与VIN查询车辆设置记录
     * @param vin 车辆VIN
     * @param userId 用户ID
     * @return 查询到的车辆设置对象
     */
    public VehicleSettingBo queryByUserAndVin(String userId, String vin) {
        VehicleSettingBo vehicleSettingBo = null;
        // An empty userId returns null without querying. vin is not checked and is bound as given.
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("USER_ID", userId);
            hashMap.put("VIN", vin);
            String querySql = fillEscapedSql(selectSql, hashMap);

            Cursor cursor = databaseManager.queryCursor(querySql);
            if (cursor != null){
                String[] columnNames = cursor.getColumnNames();
                // If several rows match, the same object is overwritten row by row, so the last
                // row's values win. With no rows the result stays null.
                while (cursor.moveToNext()) {
                    if (null == vehicleSettingBo){
                        vehicleSettingBo = new VehicleSettingBo();
                    }
                    fillFromCursor(vehicleSettingBo, columnNames, cursor);
                }
                // The cursor is closed only after every row has been read.
                cursor.close();
            }
        }

        return vehicleSettingBo;
    }

    /**
     * 保存一条车辆设置记录
     * @param vehicleSettingBo 需要插入的车辆云及车信息对象
     * @return 是否成功
     */
    public boolean save(VehicleSettingBo vehicleSettingBo){
        boolean flag = false;
        if (null != vehicleSettingBo){
            //如果用户ID为空，则使用当前配置中的用户ID
            if (StringUtils.isEmpty(vehicleSettingBo.getUserId())){
                // The fallback ID is written back into the caller's object, so the caller sees it
                // after save returns even when nothing is inserted.
                vehicleSettingBo.setUserId(AppConfig.getInstance().getUserId());
            }

            //用户ID或VIN为空时不做插入操作
            if (StringUtils.isEmpty(vehicleSettingBo.getUserId()) || StringUtils.isEmpty(vehicleSettingBo.getVin()) ){

            }else{
                // An existing row for the same user and VIN makes save return false and leaves
                // that row unchanged. save never updates.
                VehicleSettingBo tempBo = queryByUserAndVin(vehicleSettingBo.getUserId(), vehicleSettingBo.getVin());
                //只有查询不到的情况才插入
                if (tempBo == null){
                    flag = insert(vehicleSettingBo);
                }
            }
        }
        return flag;
    }

    public boolean updateScyPwdValidTime(String scyPwdValidTime){
        boolean flag = false;
        // An empty value returns false without running any SQL.
        if (StringUtils.isEmpty(scyPwdValidTime)){

        }else{
            HashMap<String,String> hashMap = new HashMap<String,String>();
            // The row is chosen by the current AppConfig user and VIN, not by any argument.
            hashMap.put("USER_ID", AppConfig.getInstance().getUserId());
            hashMap.put("VIN",AppConfig.getInstance().getVin());
            hashMap.put("SCY_PWD_VAILD_TIME",scyPwdValidTime);
            String sql = fillEscapedSql(updateScyPwdValidTimeSql,hashMap);
            // The result is whatever the database manager reports for the statement.
            flag = databaseManager.executeDelete(sql);
        }
        return flag;
    }


    public boolean updateApptSettings(String airApptTimeSetting, String airApptTempSetting, String engineApptTimeSetting){
        boolean flag = false;
        // All three settings must be non-empty. If any is missing, nothing is written and false is
        // returned.
        if (StringUtils.isEmpty(airApptTempSetting) || StringUtils.isEmpty(airApptTimeSetting) || StringUtils.isEmpty(engineApptTimeSetting)){

        }else{
            HashMap<String,String> hashMap = new HashMap<String,String>();
            hashMap.put("USER_ID",AppConfig.getInstance().getUserId());
            hashMap.put("VIN", AppConfig.getInstance().getVin());
            hashMap.put("AIR_APPT_TIME_SETTING", airApptTimeSetting);
            hashMap.put("AIR_APPT_TEMP_SETTING", airApptTempSetting);
            hashMap.put("ENGINE_APPT_TIME_SETTING", engineApptTimeSetting);
            String sql = fillEscapedSql(updateApptSettingsSql, hashMap);
            flag = databaseManager.executeDelete(sql);
        }
        return flag;
    }

    /**
     * There is no guard here: the statement always runs, and the flag is written as the text true
     * or false for the current AppConfig user and VIN.
     */
    public boolean updateFpControl(boolean isFpControl){
        HashMap<String,String > hashMap = new HashMap<String, String>();
        hashMap.put("USER_ID",AppConfig.getInstance().getUserId());
        hashMap.put("VIN", AppConfig.getInstance().getVin());
        hashMap.put("FP_CONTROL", String.valueOf(isFpControl));
        String sql = fillEscapedSql(updateFpControlSql, hashMap);
        return databaseManager.executeDelete(sql);
    }

}
