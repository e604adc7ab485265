/*
 * Persists one vehicle status record per user and VIN in the VEHICLE_STATUS table by filling SQL
 * text templates. Callers use saveStatus, which looks up an existing row with queryStatus and then
 * either inserts a new row or updates the existing one. Insert and update both turn a
 * VehicleStatusBo into a name-to-value map in buildParams. That map then goes through quoteValues
 * before SQLTool.replacePlaceholders swaps each @NAME@ token for its value. Reads copy the
 * cursor's columns back into a VehicleStatusBo and parse the door and beam columns as integers.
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

/**
 * Each instance holds its own context and database manager, and every SQL string it runs is built
 * from one of the templates below.
 */
public class VehicleStatusTableMgr {

    /**
     * 查询车辆状态信息
     */
    public static String SELECT_BY_USER_SQL = "SELECT * FROM VEHICLE_STATUS WHERE USER_ID = '@USER_ID@'";

    private Context context;
    /**
     * Obtained once in the constructor and used for every query, insert and update this instance
     * runs.
     */
    private DatabaseManager databaseManager;

    /**
     * Every value sits inside single quotes, so each replacement must be passed through
     * quoteValues first. KEYID appears only in this template, which is why only the insert path
     * supplies it.
     */
    final private String insertSql = "INSERT INTO VEHICLE_STATUS(KEYID,VIN,UPLOAD_TIME,MILEAGE,FUEL_LEVEL,FUEL_LEVEL_STATE,FL_TIRE_PRESSURE,FL_TIRE_PRESSURE_STATE,FR_TIRE_PRESSURE,FR_TIRE_PRESSURE_STATE,RL_TIRE_PRESSURE,RL_TIRE_PRESSURE_STATE,RR_TIRE_PRESSURE,RR_TIRE_PRESSURE_STATE,DRIVER_DOOR_STS,PASSENGER_DOOR_STS,RL_DOOR_STS,RR_DOOR_STS,BEAM_STS,USER_ID) " +
            "VALUES ('@KEYID@','@VIN@','@UPLOAD_TIME@','@MILEAGE@','@FUEL_LEVEL@','@FUEL_LEVEL_STATE@','@FL_TIRE_PRESSURE@','@FL_TIRE_PRESSURE_STATE@','@FR_TIRE_PRESSURE@','@FR_TIRE_PRESSURE_STATE@','@RL_TIRE_PRESSURE@','@RL_TIRE_PRESSURE_STATE@','@RR_TIRE_PRESSURE@','@RR_TIRE_PRESSURE_STATE@','@DRIVER_DOOR_STS@','@PASSENGER_DOOR_STS@','@RL_DOOR_STS@','@RR_DOOR_STS@','@BEAM_STS@','@USER_ID@')";

    /**
     * Matches on both USER_ID and VIN, the same pair the update's WHERE clause uses, so a row
     * found here is the row an update will change.
     */
    final private String selectByUserAndVinSql = "SELECT * FROM VEHICLE_STATUS WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * VIN and USER_ID appear only in the WHERE clause, so an update rewrites every status column
     * of the matching row but never changes its identity or KEYID.
     */
    final private String updateSql = "UPDATE VEHICLE_STATUS SET UPLOAD_TIME ='@UPLOAD_TIME@',MILEAGE='@MILEAGE@',FUEL_LEVEL='@FUEL_LEVEL@',FUEL_LEVEL_STATE='@FUEL_LEVEL_STATE@',FL_TIRE_PRESSURE='@FL_TIRE_PRESSURE@',FL_TIRE_PRESSURE_STATE='@FL_TIRE_PRESSURE_STATE@',FR_TIRE_PRESSURE='@FR_TIRE_PRESSURE@',FR_TIRE_PRESSURE_STATE='@FR_TIRE_PRESSURE_STATE@',RL_TIRE_PRESSURE='@RL_TIRE_PRESSURE@',RL_TIRE_PRESSURE_STATE='@RL_TIRE_PRESSURE_STATE@',RR_TIRE_PRESSURE='@RR_TIRE_PRESSURE@',RR_TIRE_PRESSURE_STATE='@RR_TIRE_PRESSURE_STATE@',DRIVER_DOOR_STS='@DRIVER_DOOR_STS@',PASSENGER_DOOR_STS='@PASSENGER_DOOR_STS@',RL_DOOR_STS='@RL_DOOR_STS@',RR_DOOR_STS='@RR_DOOR_STS@',BEAM_STS ='@BEAM_STS@'" +
            "WHERE VIN='@VIN@' AND USER_ID ='@USER_ID@'";

    public VehicleStatusTableMgr(Context context) {
        this.context = context;
        databaseManager = DatabaseManager.getInstance(this.context);
    }

    /**
     * 构造sql参数，keyId为空时构造修改用的参数
     */
    private HashMap<String, String> buildParams(VehicleStatusBo vehicleStatusBo, String keyId) {
        // The two branches fill the same status, VIN and USER_ID keys; only the non-empty keyId
        // branch adds KEYID. VIN and USER_ID are needed in both, for the insert values and for the
        // update's WHERE clause.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (!StringUtils.isEmpty(keyId)) {
            paramMap.put("KEYID", keyId);
            paramMap.put("VIN", vehicleStatusBo.getVin());
            paramMap.put("UPLOAD_TIME", vehicleStatusBo.getUploadTime());
            paramMap.put("RL_DOOR_STS", String.valueOf(vehicleStatusBo.getRlDoorSts()));
            paramMap.put("MILEAGE", vehicleStatusBo.getMileage());
            paramMap.put("FUEL_LEVEL", vehicleStatusBo.getFuelLevel());
            paramMap.put("FUEL_LEVEL_STATE", vehicleStatusBo.getFuelLevelState());
            paramMap.put("FL_TIRE_PRESSURE", vehicleStatusBo.getFlTirePressure());
            paramMap.put("FL_TIRE_PRESSURE_STATE", vehicleStatusBo.getFlTirePressureState());
            paramMap.put("FR_TIRE_PRESSURE", vehicleStatusBo.getFrTirePressure());
            paramMap.put("FR_TIRE_PRESSURE_STATE", vehicleStatusBo.getFrTirePressureState());
            paramMap.put("RL_TIRE_PRESSURE", vehicleStatusBo.getRlTirePressure());
            paramMap.put("RL_TIRE_PRESSURE_STATE", vehicleStatusBo.getRlTirePressureState());
            paramMap.put("RR_TIRE_PRESSURE", vehicleStatusBo.getRrTirePressure());
            paramMap.put("RR_TIRE_PRESSURE_STATE", vehicleStatusBo.getRrTirePressureState());
            paramMap.put("DRIVER_DOOR_STS", String.valueOf(vehicleStatusBo.getDriverDoorSts()));
            paramMap.put("PASSENGER_DOOR_STS", String.valueOf(vehicleStatusBo.getPassengerDoorSts()));
            paramMap.put("RL_DOOR_STS", String.valueOf(vehicleStatusBo.getRlDoorSts()));
            paramMap.put("RR_DOOR_STS", String.valueOf(vehicleStatusBo.getRrDoorSts()));
            paramMap.put("BEAM_STS", String.valueOf(vehicleStatusBo.getBeamSts()));
            paramMap.put("USER_ID", vehicleStatusBo.getUserId());
        } else {
            paramMap.put("UPLOAD_TIME", vehicleStatusBo.getUploadTime());
            paramMap.put("RL_DOOR_STS", String.valueOf(vehicleStatusBo.getRlDoorSts()));
            paramMap.put("MILEAGE", vehicleStatusBo.getMileage());
            paramMap.put("FUEL_LEVEL", vehicleStatusBo.getFuelLevel());
            paramMap.put("FUEL_LEVEL_STATE", vehicleStatusBo.getFuelLevelState());
            paramMap.put("FL_TIRE_PRESSURE", vehicleStatusBo.getFlTirePressure());
            paramMap.put("FL_TIRE_PRESSURE_STATE", vehicleStatusBo.getFlTirePressureState());
            paramMap.put("FR_TIRE_PRESSURE", vehicleStatusBo.getFrTirePressure());
            paramMap.put("FR_TIRE_PRESSURE_STATE", vehicleStatusBo.getFrTirePressureState());
            paramMap.put("RL_TIRE_PRESSURE", vehicleStatusBo.getRlTirePressure());
            paramMap.put("RL_TIRE_PRESSURE_STATE", vehicleStatusBo.getRlTirePressureState());
            paramMap.put("RR_TIRE_PRESSURE", vehicleStatusBo.getRrTirePressure());
            paramMap.put("RR_TIRE_PRESSURE_STATE", vehicleStatusBo.getRrTirePressureState());
            paramMap.put("DRIVER_DOOR_STS", String.valueOf(vehicleStatusBo.getDriverDoorSts()));
            paramMap.put("PASSENGER_DOOR_STS", String.valueOf(vehicleStatusBo.getPassengerDoorSts()));
            paramMap.put("RL_DOOR_STS", String.valueOf(vehicleStatusBo.getRlDoorSts()));
            paramMap.put("RR_DOOR_STS", String.valueOf(vehicleStatusBo.getRrDoorSts()));
            paramMap.put("BEAM_STS", String.valueOf(vehicleStatusBo.getBeamSts()));
            paramMap.put("VIN", vehicleStatusBo.getVin());
            paramMap.put("USER_ID", vehicleStatusBo.getUserId());
        }
        return paramMap;
    }

    /**
     * 通过用户id和vin查询车辆状态数据
     */
    public VehicleStatusBo queryStatus(String USER_ID, String VIN) {
        VehicleStatusBo vehicleStatusBo = null;
        // Without both keys the query could not identify a row, so null is returned and the
        // database is not touched.
        if (StringUtils.isEmpty(USER_ID) || StringUtils.isEmpty(VIN)) {
            return vehicleStatusBo;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("USER_ID", USER_ID);
        paramMap.put("VIN", VIN);
        // Quoting happens before substitution, so a VIN such as A'1 becomes A''1 and stays inside
        // the quoted literal.
        String sql = SQLTool.replacePlaceholders(selectByUserAndVinSql, quoteValues(paramMap));
        Cursor myCursor = null;
        try {

            myCursor = databaseManager.queryCursor(sql);
            if (myCursor != null) {
                // Column names are read once and reused for every row. Columns without a matching
                // branch below, such as KEYID, are skipped.
                String[] columns = myCursor.getColumnNames();
                // 读取全部成功后才返回结果
                VehicleStatusBo queriedBo = null;
                // The object is created only when at least one row exists. If several rows match,
                // the same object is reused, so each field ends up holding the value from the last
                // row.
                while (myCursor.moveToNext()) {
                    if (queriedBo == null) {
                        queriedBo = new VehicleStatusBo();
                    }
                    for (String column : columns) {
                        // getColumnIndexOrThrow cannot fail here because the names come from the
                        // cursor itself.
                        String value = myCursor.getString(myCursor.getColumnIndexOrThrow(column));
                        if ("VIN".equals(column)) {
                            queriedBo.setVin(value);
                        } else if ("UPLOAD_TIME".equals(column)) {
                            queriedBo.setUploadTime(value);
                        } else if ("MILEAGE".equals(column)) {
                            queriedBo.setMileage(value);
                        } else if ("FUEL_LEVEL".equals(column)) {
                            queriedBo.setFuelLevel(value);
                        } else if ("FUEL_LEVEL_STATE".equals(column)) {
                            queriedBo.setFuelLevelState(value);
                        } else if ("FL_TIRE_PRESSURE".equals(column)) {
                            queriedBo.setFlTirePressure(value);
                        } else if ("FL_TIRE_PRESSURE_STATE".equals(column)) {
                            queriedBo.setFlTirePressureState(value);
                        } else if ("FR_TIRE_PRESSURE".equals(column)) {
                            queriedBo.setFrTirePressure(value);
                        } else if ("FR_TIRE_PRESSURE_STATE".equals(column)) {
                            queriedBo.setFrTirePressureState(value);
                        } else if ("RL_TIRE_PRESSURE".equals(column)) {
                            queriedBo.setRlTirePressure(value);
                        } else if ("RL_TIRE_PRESSURE_STATE".equals(column)) {
                            queriedBo.setRlTirePressureState(value);
                        } else if ("RR_TIRE_PRESSURE".equals(column)) {
                            queriedBo.setRrTirePressure(value);
                        } else if ("RR_TIRE_PRESSURE_STATE".equals(column)) {
                            queriedBo.setRrTirePressureState(value);
                        } else if ("DRIVER_DOOR_STS".equals(column)) {
                            // The door and beam columns must hold integer text. A null or
                            // non-numeric value throws NumberFormatException, which jumps to the
                            // catch block, and the method then returns null.
                            queriedBo.setDriverDoorSts(Integer.parseInt(value));
                        } else if ("PASSENGER_DOOR_STS".equals(column)) {
                            queriedBo.setPassengerDoorSts(Integer.parseInt(value));
                        } else if ("RL_DOOR_STS".equals(column)) {
                            queriedBo.setRlDoorSts(Integer.parseInt(value));
                        } else if ("RR_DOOR_STS".equals(column)) {
                            queriedBo.setRrDoorSts(Integer.parseInt(value));
                        } else if ("BEAM_STS".equals(column)) {
                            queriedBo.setBeamSts(Integer.parseInt(value));
                        } else if ("USER_ID".equals(column)) {
                            queriedBo.setUserId(value);
                        }
                    }
                }
                // Assigned only after the loop finishes. An exception partway through leaves the
                // result null rather than half-filled.
                vehicleStatusBo = queriedBo;
            }
        } catch (Exception e) {
            // Any failure, including a null cursor result from parsing, is logged and reported to
            // the caller as null, the same value as "no row". saveStatus will then try an insert.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (myCursor != null) {
                myCursor.close();
            }
        }
        return vehicleStatusBo;
    }

    /**
     * 修改车辆状态数据
     */
    private boolean updateStatus(VehicleStatusBo vehicleStatusBo, VehicleStatusBo oldVheicleStatusBo) {
        // A null keyId selects the update branch of buildParams, so no KEYID is put into the map.
        // The boolean comes straight from the database manager call.
        String sql = SQLTool.replacePlaceholders(updateSql, quoteValues(buildParams(vehicleStatusBo, null)));
        return databaseManager.executeDelete(sql);
    }

    /**
     * 保存车辆状态数据
     */
    public boolean saveStatus(VehicleStatusBo vehicleStatusBo) {
        // Stays false when the object is null or when either key is still empty after the fallback
        // below.
        boolean isResult = false;
        if (vehicleStatusBo != null) {
            // Falls back to the user id held by AppConfig, so the stored row is tied to that user.
            // The object passed in is modified in place.
            if (StringUtils.isEmpty(vehicleStatusBo.getUserId())) {
                AppConfig appConfig = AppConfig.getInstance();
                vehicleStatusBo.setUserId(appConfig.getUserId());
            }
            // Both keys are required because queryStatus returns null for an empty key. Without
            // this check that null would be read as "no row" and lead to an insert.
            if (!StringUtils.isEmpty(vehicleStatusBo.getUserId()) && !StringUtils.isEmpty(vehicleStatusBo.getVin())) {
                // A non-null result means a row already exists for this user and VIN. Those two
                // values select the row the update will rewrite.
                VehicleStatusBo oldVehicleStatusBo = queryStatus(vehicleStatusBo.getUserId(), vehicleStatusBo.getVin());
                if (oldVehicleStatusBo == null) {
                    isResult = insertStatus(vehicleStatusBo);
                } else {
                    isResult = updateStatus(vehicleStatusBo, oldVehicleStatusBo);
                }
            }
        }
        return isResult;
    }

    /**
     * 增加车辆状态数据
     */
    private boolean insertStatus(VehicleStatusBo vehicleStatusBo) {
        // Each insert gets a fresh KEYID from UUIDGenerator. The non-empty key also makes
        // buildParams take its insert branch.
        String sql = SQLTool.replacePlaceholders(insertSql, quoteValues(buildParams(vehicleStatusBo, UUIDGenerator.getUUID())));
        return databaseManager.executeUpdate(sql);
    }

    /**
     * 对字符串字面量中的单引号进行转义
     */
    private HashMap<String, String> quoteValues(HashMap<String, String> paramMap) {
        // Builds a new map and leaves the input unchanged. Each single quote in a value is
        // doubled, as SQL expects inside a quoted literal.
        HashMap<String, String> quoted = new HashMap<String, String>();
        for (java.util.Map.Entry<String, String> entry : paramMap.entrySet()) {
            String value = entry.getValue();
            // Example: O'Neil becomes O''Neil, and a value with no quotes is copied as is. Null
            // values stay null in the new map.
            quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return quoted;
    }

}
