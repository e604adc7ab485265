package com.qualatra.gw.business.car.bo;

/**
 * 车辆状态查询SQL
 *
 */
public class VehicleStatusSQL {
	//查询车辆状态sql
	public static String QUERY_VEHILCE_STATUS = "SELECT * FROM " +
			"VEHICLE_STATUS " +
			"WHERE VIN='@VIN@' AND USER_KEYID='@USER_KEYID@' ORDER BY SEND_TIME";
	
	//根据车辆状态信息ID，查询车辆状态，条件有VIN,USER_KEYID
	public static String QUERY_SINGLE_VEHILCE_STATUS_BY_ID = "SELECT * FROM " +
			"VEHICLE_STATUS " +
			"WHERE ID ='@ID@' AND VIN='@VIN@' AND USER_KEYID='@USER_KEYID@' ORDER BY SEND_TIME";
	//根据VIN号删除车辆状态信息
	public static String DELETE_VEHILCE_STATUS_BY_VIN = "DELETE FROM " +
			"VEHICLE_STATUS " +
			"WHERE VIN ='@VIN@' AND USER_KEYID='@USER_KEYID@'";
	
	
	/**
	 * Filters on VIN and USER_KEYID, so it matches only that user's rows for the VIN, using the
	 * USER_KEYID entry the caller puts in the map. All
	 * placeholders in these templates sit inside single quotes, so substituted values are written
	 * as SQL string literals.
	 */
	public static String UPDATE_VEHILCE_STATUS = "UPDATE  VEHICLE_STATUS " +
			"SET  SEND_TIME ='@SEND_TIME@', RECEIVE_TIME ='@RECEIVE_TIME@', " +
			"UPLOAD_TIME ='@UPLOAD_TIME@' WHERE VIN ='@VIN@' AND USER_KEYID='@USER_KEYID@'";
	//保存车辆状态信息
	public static String INSERT_VEHILCE_STATUS = "INSERT INTO VEHICLE_STATUS (" +
			"KEYID,"	+
			"VIN," +
			"SEND_TIME," +
			"RESULT_CODE," +
			"RESULT_MSG," +
			"UPLOAD_TIME," +
			"RECEIVE_TIME," +
			"LON," +
			"LAT," +
			"SPEED," +
			"DIRECTION," +
			"MILEAGE " +
			" ," +
			"FUEL_LEVEL," +
			"FUEL_LEVEL_STATE," +
			"FUEL_CONSUMPTION," +
			"FL_TIRE_PRESSURE," +
			"FL_TIRE_PRESSURE_STATE," +
			"FR_TIRE_PRESSURE," +
			"FR_TIRE_PRESSURE_STATE," +
			"RL_TIRE_PRESSURE," +
			"RL_TIRE_PRESSURE_STATE," +
			"RR_TIRE_PRESSURE," +
			"RR_TIRE_PRESSURE_STATE," +
			"DRIVER_DOOR_STS," +
			"PASSENGER_DOOR_STS," +
			"RL_DOOR_STS," +
			"RR_DOOR_STS," +
			"HOOD_STS," +
			"TRUNK_STS," +
			"BEAM_STS," +
			"CBN_TEMP," +
			"CDNG_OFF," +
			"USER_KEYID" +
			") VALUES(" +
			"'@KEYID@'," +
			"'@VIN@'," +
			"'@SEND_TIME@'," +
			"'@RESULT_CODE@'," +
			"'@RESULT_MSG@'," +
			"'@UPLOAD_TIME@'," +
			"'@RECEIVE_TIME@'," +
			"'@LON@'," +
			"'@LAT@'," +
			"'@SPEED@'," +
			"'@DIRECTION@'," +
			"'@MILEAGE@' " +
			" ," +
			"'@FUEL_LEVEL@'," +
			"'@FUEL_LEVEL_STATE@'," +
			"'@FUEL_CONSUMPTION@'," +
			"'@FL_TIRE_PRESSURE@'," +
			"'@FL_TIRE_PRESSURE_STATE@'," +
			"'@FR_TIRE_PRESSURE@'," +
			"'@FR_TIRE_PRESSURE_STATE@'," +
			"'@RL_TIRE_PRESSURE@'," +
			"'@RL_TIRE_PRESSURE_STATE@'," +
			"'@RR_TIRE_PRESSURE@'," +
			"'@RR_TIRE_PRESSURE_STATE@' " +
			"  ," +
			"'@DRIVER_DOOR_STS@'," +
			"'@PASSENGER_DOOR_STS@'," +
			"'@RL_DOOR_STS@'," +
			"'@RR_DOOR_STS@'," +
			"'@HOOD_STS@'," +
			"'@TRUNK_STS@'," +
			"'@BEAM_STS@'," +
			"'@CBN_TEMP@'," +
			"'@CDNG_OFF@'," +
			"'@USER_KEYID@'" +
			")";
}
