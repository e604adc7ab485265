/*
 * Keeps one cached vehicle status record per VIN and user in a local SQLite table. The VIN and
 * user id come from AppContext rather than from the message. saveVehicleStatus deletes the current
 * VIN and user's rows and then inserts one row built from a response message. getVehicleStatus
 * reads the first matching row back into a response object, parsing dates and numbers from their
 * stored strings, while getAllVehicleStatusList returns every matching row as column-name maps.
 * Queries, the delete and the timestamp update fill VehicleStatusSQL templates through
 * SQLTool.getSql, using maps whose keys match the @NAME@ placeholders.
 */
package com.qualatra.gw.business.car.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆状态查询
 */
public class VehicleStatusBO {
	//SQL数据库操作类
	private DatabaseManager sqliteManager;
	//硬编码变量名称
	private final static String KEYID="KEYID";//车辆状态信息KEYID
	/**
	 * Each name here does three jobs: it is a ContentValues key on insert, a placeholder key for
	 * SQLTool.getSql, and the column name matched against cursor.getColumnNames() on read.
	 * Renaming one changes all three uses at once, so it must stay equal to the table's column
	 * name.
	 */
	private final static String VIN="VIN";//vin号
	private final static String SEND_TIME="SEND_TIME";//发送时间
	private final static String RESULT_CODE="RESULT_CODE";//结果代码
	private final static String RESULT_MSG = "RESULT_MSG";//结果消息
	private final static String UPLOAD_TIME = "UPLOAD_TIME";//上传时间
	private final static String RECEIVE_TIME = "RECEIVE_TIME";//接受时间
	private final static String LON = "LON";//经度
	private final static String LAT = "LAT";//纬度
	private final static String SPEED = "SPEED";//车速	
	private final static String DIRECTION = "DIRECTION";//方向
	private final static String MILEAGE = "MILEAGE";//总里程
	private final static String FUEL_LEVEL = "FUEL_LEVEL";//燃油高度
	private final static String FUEL_LEVEL_STATE = "FUEL_LEVEL_STATE";//燃油状态
	private final static String FUEL_CONSUMPTION = "FUEL_CONSUMPTION";//燃油消耗
	private final static String FL_TIRE_PRESSURE = "FL_TIRE_PRESSURE";//左前轮胎压
	private final static String FL_TIRE_PRESSURE_STATE = "FL_TIRE_PRESSURE_STATE";//左前轮胎压状态
	private final static String FR_TIRE_PRESSURE = "FR_TIRE_PRESSURE";//右前轮胎压
	private final static String FR_TIRE_PRESSURE_STATE = "FR_TIRE_PRESSURE_STATE";//右前轮胎压状态
	private final static String RL_TIRE_PRESSURE = "RL_TIRE_PRESSURE";//左后轮胎压
	private final static String RL_TIRE_PRESSURE_STATE = "RL_TIRE_PRESSURE_STATE";//左后轮胎压状态
	private final static String RR_TIRE_PRESSURE = "RR_TIRE_PRESSURE";//右后轮胎压
	private final static String RR_TIRE_PRESSURE_STATE = "RR_TIRE_PRESSURE_STATE";//右后轮胎压状态
	private final static String DRIVER_DOOR_STS = "DRIVER_DOOR_STS";//主驾驶车窗及车门开关状态
	private final static String PASSENGER_DOOR_STS = "PASSENGER_DOOR_STS";//副驾驶车窗及车门开关状态
	private final static String RL_DOOR_STS ="RL_DOOR_STS";//左后车窗及车门开关状态
	private final static String RR_DOOR_STS =  "RR_DOOR_STS";//右后车窗及车门开关状态
	private final static String HOOD_STS =  "HOOD_STS";//发动机盖开关状态
	private final static String TRUNK_STS = "TRUNK_STS";//后备箱盖开关状态
	private final static String BEAM_STS = "BEAM_STS";//门开关状态
	private final static String CBN_TEMP = "CBN_TEMP";//车内温度
	private final static String CDNG_OFF = "CDNG_OFF";//车外温度
	private final static String USER_KEYID = "USER_KEYID";//用户Keyid
	
	/**
	 * 构造函数
	 * @param mContext
	 */
	public VehicleStatusBO(Context mContext){
		// The manager is fetched once from the given context and shared by every method of this
		// object.
		this.sqliteManager = DatabaseManager.getInstance(mContext);
	}
	
	/**
	 * 保存车辆状态信息到本地数据文件
	 * @param carStatus
	 */
	public void saveVehicleStatus(NITspMessageCarStatusResponseData carStatus){
		// A null message does nothing: no rows are deleted and none are inserted.
		if(carStatus!=null){
			// The delete runs before the insert, so repeated saves for the same VIN and user
			// replace the row rather than add one. It filters on the VIN from AppContext, not
			// carStatus.getVin(). If that VIN is empty, clearVehicleStatusData skips the delete
			// but the insert below still runs.
			this.clearVehicleStatusData(AppContext.getValue(AppContext.VIN));
			ContentValues values = new ContentValues();
			//keyid
			values.put(KEYID, UUIDGenerator.getUUID());
			//vin
			values.put(VIN, AppContext.getValue(AppContext.VIN));

			//发送时间
			if(carStatus.getSendTime()!=null){
				// Send time falls back to upload time when missing, so the SEND_TIME column used
				// for ordering is filled from the upload time in that case.
				values.put(SEND_TIME, TimeUtils.formatDate(carStatus.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
			}else{
				values.put(SEND_TIME, TimeUtils.formatDate(carStatus.getUploadTime(), "yyyy-MM-dd HH:mm:ss"));
			}			
			//结果代码
			if(carStatus.getResultCode()!=null){
				values.put(RESULT_CODE, carStatus.getResultCode());
			}else{
				// A missing result code is stored as "1". RESULT_MSG below gets the same default.
				values.put(RESULT_CODE, "1");
			}
			//结果信息
			if(carStatus.getResultMsg()!=null){
				values.put(RESULT_MSG, carStatus.getResultMsg());
			}else{
				values.put(RESULT_MSG, "1");
			}
			
			//上传时间
			if(carStatus.getUploadTime()!=null){
				// Unlike send and receive time, a missing upload time has no fallback, and the
				// column is simply left out of the values.
				values.put(UPLOAD_TIME, TimeUtils.formatDate(carStatus.getUploadTime(), "yyyy-MM-dd HH:mm:ss"));
			}
			//接收时间
			if(carStatus.getReceive_time()!=null){
				values.put(RECEIVE_TIME, TimeUtils.formatDate(carStatus.getReceive_time(), "yyyy-MM-dd HH:mm:ss"));
			}else{
				// Receive time falls back to upload time, as send time does above.
				values.put(RECEIVE_TIME, TimeUtils.formatDate(carStatus.getUploadTime(), "yyyy-MM-dd HH:mm:ss"));
			}
			
			//经度
			values.put(LON, carStatus.getLon());
			//纬度
			values.put(LAT, carStatus.getLat());
			//当前车速
			values.put(SPEED, carStatus.getSpeed());
			//车辆方位
			values.put(DIRECTION, carStatus.getDirection());
			//总里程
			values.put(MILEAGE, carStatus.getMileage());
			//剩余燃油
			values.put(FUEL_LEVEL, carStatus.getFuelLevel());
			//剩余燃油状态
			values.put(FUEL_LEVEL_STATE, carStatus.getFuelLevelState());
			//燃料消耗
			values.put(FUEL_CONSUMPTION, carStatus.getFuelConsumption());
			//左前轮胎压
			values.put(FL_TIRE_PRESSURE, carStatus.getFLTirePressure());
			//右前轮胎压
			values.put(FR_TIRE_PRESSURE, carStatus.getFRTirePressure());
			//左后轮胎压
			values.put(RL_TIRE_PRESSURE, carStatus.getRLTirePressure());
			//右后轮胎压
			values.put(RR_TIRE_PRESSURE, carStatus.getRRTirePressure());
			//左前轮胎压状态
			values.put(FL_TIRE_PRESSURE_STATE, carStatus.getFLTirePressureState());
			//右前轮胎压状态
			values.put(FR_TIRE_PRESSURE_STATE, carStatus.getFRTirePressureState());
			//左后轮胎压状态
			values.put(RL_TIRE_PRESSURE_STATE, carStatus.getRLTirePressureState());
			//右后轮胎压状态
			values.put(RR_TIRE_PRESSURE_STATE, carStatus.getRRTirePressureState());

			//主驾车窗及车门状态
			values.put(DRIVER_DOOR_STS, carStatus.getDriverDoorSts());
			//副驾车窗及车门状态
			values.put(PASSENGER_DOOR_STS, carStatus.getPassengerDoorSts());
			//左后车窗及车门状态
			values.put(RL_DOOR_STS, carStatus.getRLDoorSts());
			//右后车窗及车门状态
			values.put(RR_DOOR_STS, carStatus.getRRDoorSts());
			//发动机盖开关状态
			values.put(HOOD_STS, carStatus.getHoodSts());
			//后备箱盖开关状态
			values.put(TRUNK_STS, carStatus.getTrunkSts());
			//所有门开关状态
			values.put(BEAM_STS, carStatus.getBeamSts());
			//车内温度
			values.put(CBN_TEMP, carStatus.getCbnTemp());
			//车外温度
			values.put(CDNG_OFF, carStatus.getCdngOff());
			//User_KeyId
			values.put(USER_KEYID, AppContext.getValue(AppContext.USER_ID));
			//记录到数据表
			System.out.println("#### carStatus lon "+carStatus.getLon());
			System.out.println("#### carStatus vin "+carStatus.getVin());
			// The row goes through the manager's insert with a table-name constant and this
			// ContentValues, not through the INSERT_VEHILCE_STATUS template.
			this.sqliteManager.insert(BaseSQL.MESSAGE_VEHILCE_STATUS_TABLE, values);
		}
	}
	
	/**
	 * 查询符合条件的所有车辆记录
	 * @return
	 */
	public List<Map<String,String>> getAllVehicleStatusList(){
		List<Map<String,String>> mapList = new ArrayList<Map<String,String>>();
		// Holds the values that replace @USER_KEYID@ and @VIN@ in the query template.
		Map<String,String> map = new HashMap<String,String>();
		//user_keyid
		map.put(USER_KEYID, AppContext.getValue(AppContext.USER_ID));
		//vin
		map.put(VIN, AppContext.getValue(AppContext.VIN));
		//查询sql
		String vehicleStatusSQL = SQLTool.getSql(VehicleStatusSQL.QUERY_VEHILCE_STATUS,map);
		// The cursor is declared outside the try so the finally block can close it even when
		// reading fails.
		Cursor cursor = null;
		try {
			//查询数据
			cursor = this.sqliteManager.query(vehicleStatusSQL);	
			// A null cursor leaves the result as an empty list.
			if(cursor!=null){
				//字段名称
				String [] columnNames = cursor.getColumnNames();
				//查询数条
				while(cursor.moveToNext()){
					Map<String,String> map2 = new HashMap<String,String>();
					for (String colName : columnNames) {	
						// Every column is read with getString whatever its stored type, so numbers
						// come back as their text form.
						map2.put(colName, cursor.getString(cursor.getColumnIndex(colName)));
					}
					mapList.add(map2);
				}	
			}
		} catch (Exception ex) {

		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		// An exception while reading is swallowed, and the rows added before it are still
		// returned. An empty list therefore means either no match or a failure on the first row.
		return mapList;
	}
	
	/**
	 * 获得用户的车辆状态信息
	 * @return
	 */
	public NITspMessageCarStatusResponseData getVehicleStatus(){
		// Stays null when no row matches, and is reset to null if any step below throws.
		NITspMessageCarStatusResponseData  nITspMessageCarStatusResponseData = null;
		//条件集合
		Map<String,String> map = new HashMap<String,String>();
		//vin
		map.put(VIN, AppContext.getValue(AppContext.VIN));
		//user_keyid
		map.put(USER_KEYID, AppContext.getValue(AppContext.USER_ID));
		System.out.println("### vin "+AppContext.getValue(AppContext.VIN));
		System.out.println("### USER_KEYID "+AppContext.getValue(AppContext.USER_ID));
		//查询sql
		String vehicleStatusSQL = SQLTool.getSql(VehicleStatusSQL.QUERY_VEHILCE_STATUS,map);	
		Cursor cursor = null;
		try {
			//查询数据
			cursor = this.sqliteManager.query(vehicleStatusSQL);	
			if(cursor!=null){
				//字段名称
				String [] columnNames = cursor.getColumnNames();
				// Several matching rows are only logged. The query orders by SEND_TIME ascending,
				// and the "yyyy-MM-dd HH:mm:ss" strings sort in time order, so the row read below
				// is the one with the earliest send time.
				if(cursor.getCount()>1){
					System.out.println("### error multi VehicleStatus");
				}
				//取第一条
				if(cursor.moveToFirst()){
					// An object is created only when a first row exists, so callers get null
					// rather than an empty object when nothing is cached.
					nITspMessageCarStatusResponseData = new NITspMessageCarStatusResponseData();
					// Dispatch is by column name. Columns with no branch here, such as KEYID and
					// USER_KEYID, are ignored.
					for (String colName : columnNames) {	
						//字段值
						String value = cursor.getString(cursor.getColumnIndex(colName));
						//KEYID无需组装
						
						//VIN
						if(VIN.equals(colName)){
							nITspMessageCarStatusResponseData.setVin(value);
						//发送时间
						}else if(SEND_TIME.equals(colName)){
							// Parses with the same pattern used on save, so a stored "yyyy-MM-dd
							// HH:mm:ss" string turns back into a Date.
							nITspMessageCarStatusResponseData.setSendTime(TimeUtils.parseDate(value, "yyyy-MM-dd HH:mm:ss"));
						//结果代码
						}else if(RESULT_CODE.equals(colName)){
							nITspMessageCarStatusResponseData.setResultCode(value);
						//结果信息	
						}else if(RESULT_MSG.equals(colName)){
							nITspMessageCarStatusResponseData.setResultMsg(value);
						//上传时间
						}else if(UPLOAD_TIME.equals(colName)){
							nITspMessageCarStatusResponseData.setUploadTime(TimeUtils.parseDate(value, "yyyy-MM-dd HH:mm:ss"));
						//接收时间
						}else if(RECEIVE_TIME.equals(colName)){
							nITspMessageCarStatusResponseData.setReceive_time(TimeUtils.parseDate(value, "yyyy-MM-dd HH:mm:ss"));
						//经度	
						}else if(LON.equals(colName)){
							// A null or non-numeric value throws here. Parsing of the remaining
							// columns stops, and null is returned instead of the partly filled object.
							nITspMessageCarStatusResponseData.setLon(Double.parseDouble(value));
						//纬度
						}else if(LAT.equals(colName)){
							nITspMessageCarStatusResponseData.setLat(Double.parseDouble(value));
						//车速
						}else if(SPEED.equals(colName)){
							// SPEED, DIRECTION, MILEAGE, FUEL_LEVEL_STATE, the tire pressure
							// states and CBN_TEMP are parsed with Integer.parseInt. A stored "60"
							// works, but "60.5" or a null column throws and sends control to the
							// catch below.
							nITspMessageCarStatusResponseData.setSpeed(Integer.parseInt(value));		
						//车辆方位
						}else if(DIRECTION.equals(colName)){
							nITspMessageCarStatusResponseData.setDirection(Integer.parseInt(value));		
						//总里程
						}else if(MILEAGE.equals(colName)){
							nITspMessageCarStatusResponseData.setMileage(Integer.parseInt(value));		
						//剩余燃油
						}else if(FUEL_LEVEL.equals(colName)){
							// FUEL_LEVEL, FUEL_CONSUMPTION, the tire pressures, the door states
							// and CDNG_OFF are copied as raw strings, so these columns cannot fail
							// parsing.
							nITspMessageCarStatusResponseData.setFuelLevel(value);	
						//剩余燃油状态
						}else if(FUEL_LEVEL_STATE.equals(colName)){
							nITspMessageCarStatusResponseData.setFuelLevelState(Integer.parseInt(value));			
						//燃料消耗
						}else if(FUEL_CONSUMPTION.equals(colName)){
							nITspMessageCarStatusResponseData.setFuelConsumption(value);			
						//左前轮胎压
						}else if(FL_TIRE_PRESSURE.equals(colName)){
							nITspMessageCarStatusResponseData.setFLTirePressure(value);	
						//左前轮胎压状态
						}else if(FL_TIRE_PRESSURE_STATE.equals(colName)){
							System.out.println("### FL_TIRE_PRESSURE_STATE "+Integer.parseInt(value));
							nITspMessageCarStatusResponseData.setFLTirePressureState(Integer.parseInt(value));
						//右前轮胎压
						}else if(FR_TIRE_PRESSURE.equals(colName)){
							nITspMessageCarStatusResponseData.setFRTirePressure(value);					
						//右前轮胎压状态
						}else if(FR_TIRE_PRESSURE_STATE.equals(colName)){
							nITspMessageCarStatusResponseData.setFRTirePressureState(Integer.parseInt(value));		
						//左后轮胎压
						}else if(RL_TIRE_PRESSURE.equals(colName)){					
							nITspMessageCarStatusResponseData.setRLTirePressure(value);	
						//左后轮胎压状态
						}else if(RL_TIRE_PRESSURE_STATE.equals(colName)){					
							nITspMessageCarStatusResponseData.setRLTirePressureState(Integer.parseInt(value));		
						//右后轮胎压
						}else if(RR_TIRE_PRESSURE.equals(colName)){	
							nITspMessageCarStatusResponseData.setRRTirePressure(value);				
						//右后轮胎压状态
						}else if(RR_TIRE_PRESSURE_STATE.equals(colName)){					
							nITspMessageCarStatusResponseData.setRRTirePressureState(Integer.parseInt(value));		
						//主驾车窗及车门状态
						}else if(DRIVER_DOOR_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setDriverDoorSts(value);
						//副驾车窗及车门状态
						}else if(PASSENGER_DOOR_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setPassengerDoorSts(value);
						//左后车窗及车门状态
						}else if(RL_DOOR_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setRLDoorSts(value);
						//右后车窗及车门状态
						}else if(RR_DOOR_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setRRDoorSts(value);
						//发动机盖开关状态
						}else if(HOOD_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setHoodSts(value);							
						//后备箱盖开关状态
						}else if(TRUNK_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setTrunkSts(value);
						//门开关状态
						}else if(BEAM_STS.equals(colName)){
							nITspMessageCarStatusResponseData.setBeamSts(value);
						//车内温度
						}else if(CBN_TEMP.equals(colName)){
							nITspMessageCarStatusResponseData.setCbnTemp(Integer.parseInt(value));
						//车外温度
						}else if(CDNG_OFF.equals(colName)){
							nITspMessageCarStatusResponseData.setCdngOff(value);
						}
					}	
				}
			}
		} catch (Exception ex) {
			// Catches parse failures as well as query errors. A partly filled object is discarded
			// and null is returned.
			System.out.println("###  getVehicleStatus2 parse error "+ex.getMessage());
			nITspMessageCarStatusResponseData = null;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		
		// Returns the filled object, or null when there is no row, no cursor, or a failure.
		return nITspMessageCarStatusResponseData;
	}

	/**
	 * 删除用户对应的车的所有车辆状态信息
	 * @param vin
	 */
	public void clearVehicleStatusData(String vin){
		// A null or empty VIN, as judged by CommonUtils.isEmpty, skips the delete entirely.
		// Otherwise only rows for this VIN and the current user's id are removed.
		if(!CommonUtils.isEmpty(vin)){
			//删除条件
			Map<String,String> map = new HashMap<String,String>();
			//vin
			map.put(VIN,vin);
			//user_keyid
			map.put(USER_KEYID, AppContext.getValue(AppContext.USER_ID));
			//删除数据sql
			String clearSql = SQLTool.getSql(VehicleStatusSQL.DELETE_VEHILCE_STATUS_BY_VIN,map);	
			//删除数据
			this.sqliteManager.delete(clearSql);
		}
	}
	
	/**
	 * 将车辆状态的发送、接收、上传时间更新为当前时间
	 */
	public void updateDemoDate(){
		//条件集合
		Map<String,String> map = new HashMap<String,String>();
		//vin
		map.put(VIN, AppContext.getValue(AppContext.VIN));
		//user_keyid
		map.put(USER_KEYID, AppContext.getValue(AppContext.USER_ID));
		// All three timestamps get the same formatted current time, in the pattern used everywhere
		// else in this class.
		String dateStr = TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		map.put(SEND_TIME, dateStr);
		map.put(RECEIVE_TIME, dateStr);
		map.put(UPLOAD_TIME, dateStr);
		//更新sql
		String vehicleStatusSQL = SQLTool.getSql(VehicleStatusSQL.UPDATE_VEHILCE_STATUS,map);	
		// The filled UPDATE statement is passed to the manager's delete method, the same call
		// clearVehicleStatusData uses to run its SQL string.
		this.sqliteManager.delete(vehicleStatusSQL);
		
		
	}
}
