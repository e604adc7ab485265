/*
 * Reads and writes vehicle rows in a VEHICLE table, looked up by user ID and VIN. Queries and
 * writes fill a map whose keys match the @NAME@ placeholders of one SQL template. buildSql doubles
 * the single quotes in the values and hands the template to SQLTool, and the resulting statement
 * goes to the DatabaseManager obtained in the constructor. Rows come back through a Cursor and are
 * copied column by column into VehicleBo objects or plain strings. saveVehicle looks a row up
 * first and then chooses insert or update, and the single-field updates take the current user and
 * VIN from AppConfig rather than from arguments.
 */
package com.qualatra.gw.database.vehicle;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆数据.
 */
public class VehicleMgr {
    /**
     * Obtained once through DatabaseManager.getInstance with the given context; every query and
     * statement in this class goes through it.
     */
    private DatabaseManager databaseManager;
    private Context context;

    /**
     * Each template wraps its placeholders in single quotes, so every value, including LON and
     * LAT, is written as a quoted string literal; the update templates match rows on both USER_ID
     * and VIN.
     */
    private final String selectVehicleSql = "SELECT * FROM VEHICLE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
    private final String insertVehicleSql = "INSERT INTO VEHICLE(KEYID,VIN,V_TYPE,NAME,CAR_NUMBER,LON,LAT,LAST_RP_TIME,SERVICE_TYPE,USER_ID,CAR_STYLE,HAS_SCY_PWD,HOST_GUEST,BRAND_NAME) VALUES ('@KEYID@','@VIN@','@V_TYPE@','@NAME@','@CAR_NUMBER@','@LON@','@LAT@','@LAST_RP_TIME@','@SERVICE_TYPE@','@USER_ID@','@CAR_STYLE@','@HAS_SCY_PWD@','@HOST_GUEST@','@BRAND_NAME@')";
    private final String updateVehicleSql = "UPDATE VEHICLE SET V_TYPE ='@V_TYPE@',NAME ='@NAME@',CAR_NUMBER ='@CAR_NUMBER@',LON ='@LON@',LAT ='@LAT@',LAST_RP_TIME ='@LAST_RP_TIME@',SERVICE_TYPE ='@SERVICE_TYPE@',CAR_STYLE ='@CAR_STYLE@',HAS_SCY_PWD ='@HAS_SCY_PWD@',HOST_GUEST ='@HOST_GUEST@',BRAND_NAME ='@BRAND_NAME@'WHERE USER_ID ='@USER_ID@' AND VIN='@VIN@'";
    private final String deleteUserVehiclesSql = "DELETE FROM VEHICLE WHERE USER_ID = '@USER_ID@'";
    private final String updateCarNumberSql = "UPDATE VEHICLE SET CAR_NUMBER ='@CAR_NUMBER@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
    private final String updateLonLatSql = "UPDATE VEHICLE SET LON ='@LON@',LAT ='@LAT@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
    private final String updateScyPwdSql = "UPDATE VEHICLE SET HAS_SCY_PWD ='@HAS_SCY_PWD@'WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";
    private final String selectVinsSql = "SELECT VIN FROM VEHICLE WHERE USER_ID ='@USER_ID@'";
    private final String selectCarNumberSql = "SELECT CAR_NUMBER FROM VEHICLE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * vehicleMgr构造函数.
     *
     * @param context android上下文
     */
    public VehicleMgr(Context context) {
        this.context = context;
        databaseManager = DatabaseManager.getInstance(this.context);
    }

    /**
     * 生成SQL语句，值中的单引号转义后再替换占位符.
     * @param template SQL模板
     * @param values 占位符对应的值
     * @return java.lang.String SQL语句
     */
    private String buildSql(String template, HashMap<String, String> values) {
        // Works on a copy so the caller's map is left unchanged; each single quote becomes two, so
        // a value A'B is written as 'A''B' and stays inside its literal. A null value is passed on
        // as null without escaping.
        HashMap<String, String> escaped = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = entry.getValue();
            escaped.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return SQLTool.replacePlaceholders(template, escaped);
    }

    /**
     * 数据转换(vehiclebo用于插入).
     * @param vehicleBo 车辆数据
     * @param keyId 主键，为空时不设置
     * @return java.util.HashMap<java.lang.String,java.lang.String>  数据
     */
    private HashMap<String, String> buildInsertValues(VehicleBo vehicleBo,String keyId) {
        HashMap<String, String> values = new HashMap<>();
        // KEYID is left out of the map when keyId is empty; insertVehicle passes a fresh UUID
        // here.
        if(!StringUtils.isEmpty(keyId))
            values.put("KEYID", keyId);
        values.put("VIN", vehicleBo.getVin());
        values.put("V_TYPE", vehicleBo.getvType());
        values.put("NAME", vehicleBo.getName());
        values.put("CAR_NUMBER", vehicleBo.getCarNumber());
        // Coordinates become decimal strings, e.g. 116.39 becomes "116.39", which readBoFromCursor
        // later turns back with Double.parseDouble.
        values.put("LON", String.valueOf(vehicleBo.getLon()));
        values.put("LAT", String.valueOf(vehicleBo.getLat()));
        values.put("LAST_RP_TIME", vehicleBo.getLastRpTime());
        values.put("SERVICE_TYPE", vehicleBo.getServiceType());
        values.put("USER_ID", vehicleBo.getUserId());
        values.put("CAR_STYLE", vehicleBo.getCarStyle());
        values.put("HAS_SCY_PWD", vehicleBo.getHasScyPwd());
        values.put("HOST_GUEST", vehicleBo.getHostGuest());
        values.put("BRAND_NAME", vehicleBo.getBrandName());

        return values;
    }

    /**
     * 游标读取数据转换为数据对象.
     * @param vehicleBo 车辆数据
     * @param column 列
     * @param cursor 数据游标
     */
    private void readBoFromCursor(VehicleBo vehicleBo, String[] column, Cursor cursor) {
        // Copies each listed column into the matching setter; columns with no branch here, such as
        // KEYID, are skipped, and getColumnIndexOrThrow throws if a listed name is not in the
        // cursor.
        for (String s : column) {
            String value = cursor.getString(cursor.getColumnIndexOrThrow(s));
            if ("VIN".equals(s)) {
                vehicleBo.setVin(value);
            } else if ("V_TYPE".equals(s)) {
                vehicleBo.setvType(value);
            } else if ("NAME".equals(s)) {
                vehicleBo.setName(value);
            } else if ("LON".equals(s)) {
                // LON and LAT come back as strings and are parsed, so the stored text has to be a
                // number that Double.parseDouble accepts.
                vehicleBo.setLon(Double.parseDouble(value));
            } else if ("CAR_NUMBER".equals(s)) {
                vehicleBo.setCarNumber(value);
            } else if ("LAT".equals(s)) {
                vehicleBo.setLat(Double.parseDouble(value));
            } else if ("LAST_RP_TIME".equals(s)) {
                vehicleBo.setLastRpTime(value);
            } else if ("SERVICE_TYPE".equals(s)) {
                vehicleBo.setServiceType(value);
            } else if ("USER_ID".equals(s)) {
                vehicleBo.setUserId(value);
            } else if ("CAR_STYLE".equals(s)) {
                vehicleBo.setCarStyle(value);
            } else if ("HAS_SCY_PWD".equals(s)) {
                vehicleBo.setHasScyPwd(value);
            } else if ("HOST_GUEST".equals(s)) {
                vehicleBo.setHostGuest(value);
            } else if ("BRAND_NAME".equals(s)) {
                vehicleBo.setBrandName(value);
            }
        }
    }

    /**
     * 数据转换(vehiclebo用于更新).
     * @param vehicleBo 车辆数据
     * @return java.util.HashMap<java.lang.String, java.lang.String>  数据values
     */
    private HashMap<String, String> buildUpdateValues(VehicleBo vehicleBo) {
        // VIN and USER_ID are left out because they form the WHERE condition of the update rather
        // than values to set; updateVehicle adds them afterwards.
        HashMap<String, String> values = new HashMap<>();
        values.put("V_TYPE", vehicleBo.getvType());
        values.put("NAME", vehicleBo.getName());
        values.put("CAR_NUMBER", vehicleBo.getCarNumber());
        values.put("LON", String.valueOf(vehicleBo.getLon()));
        values.put("LAT", String.valueOf(vehicleBo.getLat()));
        values.put("LAST_RP_TIME", vehicleBo.getLastRpTime());
        values.put("SERVICE_TYPE", vehicleBo.getServiceType());
        values.put("CAR_STYLE", vehicleBo.getCarStyle());
        values.put("HAS_SCY_PWD", vehicleBo.getHasScyPwd());
        values.put("HOST_GUEST", vehicleBo.getHostGuest());
        values.put("BRAND_NAME", vehicleBo.getBrandName());

        return values;
    }

    /**
     * 更新数据，根据（vin与userId）.
     * @param vehicleBo 数据bo用户填充values，作为更新数据
     * @return java.lang.Boolean  处理结果 true：成功，false：失败
     */
    private boolean updateVehicle(VehicleBo vehicleBo) {
        HashMap<String, String> values = buildUpdateValues(vehicleBo);
        // 更新条件
        values.put("USER_ID", vehicleBo.getUserId());
        values.put("VIN", vehicleBo.getVin());
        String sql = buildSql(updateVehicleSql, values);
        // The result is whatever DatabaseManager.executeDelete reports for this UPDATE statement.
        return databaseManager.executeDelete(sql);
    }

    /**
     * 插入数据.
     * @param vehicleBo 数据bo用户填充values，作为插入数据
     * @return java.lang.Boolean  处理结果 true：成功，false：失败
     */
    private boolean insertVehicle(VehicleBo vehicleBo) {
        // A missing bo, user ID or service type rejects the insert before any SQL is built; the
        // VIN is not checked here, but saveVehicle checks it first.
        if (vehicleBo == null ||
            StringUtils.isEmpty(vehicleBo.getUserId())  ||
            StringUtils.isEmpty(vehicleBo.getServiceType())) {
            return false;
        }
        // Each insert gets a new KEYID from UUIDGenerator, so the key column never comes from the
        // VehicleBo.
        String sql = buildSql(insertVehicleSql, buildInsertValues(vehicleBo,UUIDGenerator.getUUID()));
        return databaseManager.executeUpdate(sql);
    }

    /**
     * 根据用户ID和车架号，返回车牌号.
     * @param userId 用户ID
     * @param vin 车架号
     * @return java.lang.String
     */
    public String getCarNumber(String userId, String vin) {
        // Returns null for an empty userId or vin, and also when no row matches.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(vin)) {
            return null;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("USER_ID", userId);
        values.put("VIN", vin);
        String sql = buildSql(selectCarNumberSql, values);
        Cursor cursor = databaseManager.queryCursor(sql);
        String carNumber = null;
        if (cursor != null) {
            String[] column = cursor.getColumnNames();
            // If several rows match, each overwrites carNumber, so the last row's plate is
            // returned.
            while (cursor.moveToNext()) {
                for (String s : column) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(s));
                    if ("CAR_NUMBER".equals(s)) {
                        carNumber = value;
                    }
                }
            }
            cursor.close();
        }
        return carNumber;
    }

    /**
     * 获取用户所有的vin.
     *
     * @param userId 用户ID
     * @return java.util.ArrayList<String>  车辆vin
     */
    public ArrayList<String> getVins(String userId) {
        // An empty userId yields null, while a user with no rows, or a null cursor, yields an
        // empty list; callers must handle both.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        ArrayList<String> vins = new ArrayList<>();

        HashMap<String, String> values = new HashMap<>();
        values.put("USER_ID", userId);
        String sql = buildSql(selectVinsSql, values);
        Cursor cursor = databaseManager.queryCursor(sql);
        if (cursor != null) {
            String[] column = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                for (String s : column) {
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(s));
                    if ("VIN".equals(s)) {
                        vins.add(value);
                    }
                }
            }
            cursor.close();
        }

        return vins;
    }

    /**
     * 删除当前用户的所有车辆数据.
     * @return java.lang.Boolean
     */
    public boolean deleteUserVehicles() {
        HashMap<String, String> values = new HashMap<>();
        String userId = AppConfig.getInstance().getUserId();
        // With no current user the statement is built with an empty USER_ID, so it deletes only
        // rows whose USER_ID is the empty string.
        values.put("USER_ID", StringUtils.isEmpty(userId) ? "" : userId);
        try {
            String sql = buildSql(deleteUserVehiclesSql, values);
            return databaseManager.execSql(sql);
        }catch (Exception e){
            // 删除失败时返回false
        }
        // Any exception while building or running the statement ends up here, and the method
        // reports false.
        return false;
    }

    /**
     * 更新当前车辆经纬度.
     * @param lon 经度
     * @param lat 纬度
     * @return java.lang.Boolean
     */
    public boolean updateLonLat(double lon,double lat) {
        HashMap<String, String> values = new HashMap<>();
        AppConfig appConfig = AppConfig.getInstance();
        // The target row is chosen by the current user and current VIN from AppConfig, not by a
        // VehicleBo.
        values.put("USER_ID", appConfig.getUserId());
        values.put("VIN", appConfig.getVin());
        values.put("LON", String.valueOf(lon));
        values.put("LAT", String.valueOf(lat));
        String sql = buildSql(updateLonLatSql, values);
        return databaseManager.executeDelete(sql);
    }

    /**
     * 保存车辆,若本地数据不存在则插入,否则更新
     *
     * @param bo 车辆数据
     * @return 处理结果
     */
    public boolean saveVehicle(VehicleBo bo) {
        boolean result = false;
        if (bo == null) {
            return false;
        }

        // A bo without a user ID is given the current AppConfig user; this changes the caller's
        // object before the checks below.
        if (StringUtils.isEmpty(bo.getUserId())) {
            bo.setUserId(AppConfig.getInstance().getUserId());
        }
        // User ID, service type and VIN must all be non-empty; for example a bo with a VIN but no
        // service type returns false and writes nothing.
        if (StringUtils.isEmpty(bo.getUserId()) || StringUtils.isEmpty(bo.getServiceType()) || StringUtils.isEmpty(bo.getVin())) {
            return false;
        }

        // The lookup must run first because the insert path always creates a new KEYID; without it
        // a second save of the same user and VIN would try to insert another row instead of
        // updating the existing one.
        VehicleBo tempBo = getVehicle(bo.getUserId(), bo.getVin());
        if (tempBo == null) {
            result = insertVehicle(bo);
        } else {
            result = updateVehicle(bo);
        }
        return result;
    }

    /**
     * 获取车辆.
     *
     * @param userId   用户号
     * @param vin 车架号
     * @return VehicleBo  车辆
     */
    public VehicleBo getVehicle(String userId, String vin) {
        // Only userId is checked here; vin is not checked and goes straight into the template.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        VehicleBo vehicleBo = null;

        HashMap<String, String> values = new HashMap<String, String>();
        values.put("USER_ID", userId);
        values.put("VIN", vin);
        String sql = buildSql(selectVehicleSql, values);
        Cursor cursor = databaseManager.queryCursor(sql);
        if (cursor != null) {
            String[] column = cursor.getColumnNames();

            // One VehicleBo is created on the first row and reused; later rows overwrite its
            // fields, so with several matches the last row's values win, and with none the method
            // returns null.
            while (cursor.moveToNext()) {
                if (vehicleBo == null) {
                    vehicleBo = new VehicleBo();
                }
                readBoFromCursor(vehicleBo, column, cursor);
            }
            cursor.close();
        }
        return vehicleBo;
    }

    /**
     * 更新安控密码标识.
     * @param  isSecurityCode 是否有安控密码
     * @return java.lang.Boolean 成功/失败
     */
    public boolean updateHasScyPwd(String isSecurityCode) {
        HashMap<String, String> values = new HashMap<>();
        AppConfig appConfig = AppConfig.getInstance();
        // As in updateLonLat, the row is chosen by AppConfig's current user and VIN, and
        // isSecurityCode is stored as given.
        values.put("USER_ID", appConfig.getUserId());
        values.put("VIN", appConfig.getVin());
        values.put("HAS_SCY_PWD", isSecurityCode);
        String sql = buildSql(updateScyPwdSql, values);
        return databaseManager.executeDelete(sql);
    }

    /**
     * 更新车牌号.
     * @param  textNumber 车牌号
     * @return java.lang.Boolean 成功/失败
     */
    public boolean updateCarNumber(String textNumber) {
        HashMap<String, String> values = new HashMap<>();
        AppConfig appConfig = AppConfig.getInstance();
        values.put("USER_ID", appConfig.getUserId());
        values.put("VIN", appConfig.getVin());
        // The new plate is stored as given, including empty text, and getCurVehicleNum falls back
        // to the VIN when it is empty.
        values.put("CAR_NUMBER", textNumber);
        String sql = buildSql(updateCarNumberSql, values);
        return databaseManager.executeDelete(sql);
    }
}
