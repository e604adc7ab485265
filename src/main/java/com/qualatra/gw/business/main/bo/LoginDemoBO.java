/*
 * Seeds the local database with canned demo rows and builds in-memory sample objects for demo
 * screens. Each save method takes SQL text from LoginDemoSQL and passes it, statement by
 * statement, to DatabaseManager.insert, while clearDemoData passes its statements to delete.
 * Inside any one method, an exception stops the remaining statements and is discarded, so callers
 * get no signal of partial work. initMessageDemoData runs the message savers in a fixed sequence.
 * The static helpers return sample fence, map and fence-alarm objects without touching the
 * database.
 */
package com.qualatra.gw.business.main.bo;

import android.content.Context;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;
import com.qualatra.gw.business.message.elecfence.NITspMessageElecFenceResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginDemoBO extends BaseBO {
	/**
	 * Obtained once in the constructor from DatabaseManager.getInstance with the caller's context;
	 * every instance method sends its SQL through this handle.
	 */
	private DatabaseManager  sqliteManage;
	public LoginDemoBO(Context mContext) {
		super();
		sqliteManage = DatabaseManager.getInstance(mContext);
	}
	
	/**
	 * Runs the user statements in array order; if one throws, the later ones are skipped, and
	 * statements already run are not undone by this method.
	 */
	public void saveDemoUserData(){
		String[] sql = LoginDemoSQL.USER_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Inserts only the third vehicle statement, sql[2]; an array shorter than three entries throws
	 * inside the try, so nothing is inserted and the call returns normally.
	 */
	public void saveDemoVehicleData(){
		String[] sql = LoginDemoSQL.VEHICLE_TABLE_DEMO_DATA;
		try {
			String strSQL = sql[2];
			sqliteManage.insert(strSQL);
		} catch (Exception e) {
		}
	}
	
	public void saveDemoFriendData(){
		String[] sql = LoginDemoSQL.FRIEND_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	public void saveDemoBlackData(){
		String[] sql = LoginDemoSQL.BLACK_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	public void saveDemoPoiFavoritesData(){
		String[] sql = LoginDemoSQL.POI_FAVORITES_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * A single statement rather than an array, so there is no loop and one failure means nothing
	 * is written.
	 */
	public void saveDemoMessageElectronicData(){
		String sql = LoginDemoSQL.DEMO_MESSAGE_ELECFENCE_DATA;
		try {
			sqliteManage.insert(sql);
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageSendToCarData(){
		String[] sql = LoginDemoSQL.MESSAGE_SEND_TO_CAR_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageFriendRequestData(){
		String[] sql = LoginDemoSQL.MESSAGE_FRIEND_REQUEST_LOCATION_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageFriendLocationData(){
		String[] sql = LoginDemoSQL.MESSAGE_FRIEND_LOCATION_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageVehicleControlData(){
		// The constant name's spelling differs from the method's; it must match the field declared
		// in LoginDemoSQL.
		String sql = LoginDemoSQL.DEMO_MESSAGE_VEHICLE_CONCTROL_DATA;
		try {
			sqliteManage.insert(sql);
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageVehicleAbnormalData(){
		String sql = LoginDemoSQL.DEMO_MESSAGE_VEHICLE_ABNORMAL_DATA;
		try {
			sqliteManage.insert(sql);
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageMaintanceData(){
		String sql = LoginDemoSQL.DEMO_MESSAGE_MAINTANCE_DATA;
		try {
			sqliteManage.insert(sql);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Two status rows are inserted in sequence; if the first insert throws, the second is never
	 * attempted.
	 */
	public void saveDemoMessageVehicleStatusData(){
		String sql = LoginDemoSQL.DEMO_MESSAGE_VEHICLESTATUS_DATA1;
		try {
			sqliteManage.insert(sql);
			sql = LoginDemoSQL.DEMO_MESSAGE_VEHICLESTATUS_DATA2;
			sqliteManage.insert(sql);
		} catch (Exception e) {
		}
	}
	
	/**
	 * The main report row goes in before its seven item rows; a failure at any point skips every
	 * statement after it in this order.
	 */
	public void saveDemoMessageDiagnosisData(){
		String sql_mian = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_MIAN_REPORT_DATA1;
		String sql_1 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_1_REPORT_DATA1;
		String sql_2 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_2_REPORT_DATA1;
		String sql_3 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_3_REPORT_DATA1;
		String sql_4 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_4_REPORT_DATA1;
		String sql_5 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_5_REPORT_DATA1;
		String sql_6 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_6_REPORT_DATA1;
		String sql_7 = LoginDemoSQL.DEMO_MESSAGE_DIAGNOSIS_ITEM_7_REPORT_DATA1;
		try {
			sqliteManage.insert(sql_mian);
			sqliteManage.insert(sql_1);
			sqliteManage.insert(sql_2);
			sqliteManage.insert(sql_3);
			sqliteManage.insert(sql_4);
			sqliteManage.insert(sql_5);
			sqliteManage.insert(sql_6);
			sqliteManage.insert(sql_7);
		} catch (Exception e) {
		}
	}
	
	public void saveDemoMessageInfoData(){
		String[] sql = LoginDemoSQL.MESSAGE_INFO_TABLE_DEMO_DATA;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.insert(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs each clear statement through delete in array order; like the savers, the first
	 * exception ends the loop silently.
	 */
	public void clearDemoData(){
		String[] sql = LoginDemoSQL.DEMO_DATA_CLEAR;
		try {
			for(int i=0;sql.length>i;i++){
				String strSQL = sql[i];
				sqliteManage.delete(strSQL);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Builds four fences, two for demo_vin_2 and two for demo_vin_3; each pair has one entry with
	 * valid "1" and one with "0", sharing coordinates and a 200 radius. Every call produces new
	 * UUID ids.
	 */
	public static ArrayList<NITspElecFenceData> getTestData_elecFence(){
		ArrayList<NITspElecFenceData> list = new ArrayList<NITspElecFenceData>();
		NITspElecFenceData test = new NITspElecFenceData();
		test.setAddress("泛利大厦1");
		test.setVin("demo_vin_2");
		test.setDescription("一些描述xxxxxx");
		test.setId(UUIDGenerator.getUUID());
		// 86400000 ms is 24 × 60 × 60 × 1000, so lastUpdate is exactly one day before the moment
		// of the call.
		test.setLastUpdate(new Date(new Date().getTime() - 86400000l));
		test.setLon(123.38333);
		test.setLat(41.8);
		test.setName("ElecFence 1");
		test.setRadius(200);
		test.setValid("1");
		list.add(test);
		NITspElecFenceData test1 = new NITspElecFenceData();
		test1.setAddress("泛利大厦2");
		test1.setVin("demo_vin_2");
		test1.setDescription("一些描述xxxxxx");
		test1.setId(UUIDGenerator.getUUID());
		test1.setLastUpdate(new Date(new Date().getTime() - 86400000l));
		test1.setLon(123.38333);
		test1.setLat(41.8);
		test1.setName("ElecFence 2");
		test1.setRadius(200);
		test1.setValid("0");
		list.add(test1);
		NITspElecFenceData test2 = new NITspElecFenceData();
		test2.setAddress("泛利大厦1");
		test2.setVin("demo_vin_3");
		test2.setDescription("一些描述xxxxxx");
		test2.setId(UUIDGenerator.getUUID());
		test2.setLastUpdate(new Date(new Date().getTime() - 86400000l));
		test2.setLon(123.38333);
		test2.setLat(41.8);
		test2.setName("ElecFence 1");
		test2.setRadius(200);
		test2.setValid("1");
		list.add(test2);
		NITspElecFenceData test3 = new NITspElecFenceData();
		test3.setAddress("泛利大厦2");
		test3.setVin("demo_vin_3");
		test3.setDescription("一些描述xxxxxx");
		test3.setId(UUIDGenerator.getUUID());
		test3.setLastUpdate(new Date(new Date().getTime() - 86400000l));
		test3.setLon(123.38333);
		test3.setLat(41.8);
		test3.setName("ElecFence 2");
		test3.setRadius(200);
		test3.setValid("0");
		list.add(test3);
		return list;
	}
	
	/**
	 * Returns four separate HashMap objects with identical placeholder keys and values; because
	 * they are distinct instances, changing one entry leaves the others unchanged.
	 */
	public static List<Map<String,String>> getTestMessage(){
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		Map<String, String> item1 = new HashMap<String, String>();
		item1.put("k1", "v1");
		item1.put("k2", "v2");
		item1.put("k3", "v3");
		item1.put("k4", "v4");
		Map<String, String> item2 = new HashMap<String, String>();
		item2.put("k1", "v1");
		item2.put("k2", "v2");
		item2.put("k3", "v3");
		item2.put("k4", "v4");
		Map<String, String> item3 = new HashMap<String, String>();
		item3.put("k1", "v1");
		item3.put("k2", "v2");
		item3.put("k3", "v3");
		item3.put("k4", "v4");
		Map<String, String> item4 = new HashMap<String, String>();
		item4.put("k1", "v1");
		item4.put("k2", "v2");
		item4.put("k3", "v3");
		item4.put("k4", "v4");
		items.add(item1);
		items.add(item2);
		items.add(item3);
		items.add(item4);
		return items;
	}
	
	/**
	 * The fence centre and the vehicle position are both 41.0/122.0, so the sample alarm places
	 * the car at the fence centre; alarmTime is the current time in epoch milliseconds.
	 */
	public static NITspMessageElecFenceResponseData getTestMessageElecFenceBO(){
		NITspMessageElecFenceResponseData data = new NITspMessageElecFenceResponseData();
		data.setAddress("沈阳市皇姑区栖山路");
		data.setAlarmTime(new Date().getTime());
		data.setAlarmType("1");
		data.setDescription("description");
		data.setDirection(1);
		data.setElecFenceId("testElecId");
		data.setElecFenceLat(41.0);
		data.setElecFenceLon(122.0);
		data.setElecFenceName("testElecAlarm");
		data.setElecFenceRadius(15);
		data.setLat(41.0);
		data.setLon(122.0);
		data.setSpeed(111);
		data.setVin("demo_vin_1");
		return data;
	}
	
	/**
	 * 写入消息相关的演示数据
	 */
	public void initMessageDemoData(){
		// Friend, send-to-car and fence messages are written first, then maintenance, abnormal,
		// control, diagnosis and status; each step swallows its own failure, so a later step runs
		// even if an earlier one failed.
		saveDemoMessageFriendLocationData();
		saveDemoMessageFriendRequestData();
		saveDemoMessageSendToCarData();
		saveDemoMessageElectronicData();
		saveDemoMessageMaintanceData();
		saveDemoMessageVehicleAbnormalData();
		saveDemoMessageVehicleControlData();
		saveDemoMessageDiagnosisData();
		// The same status inserts are also run by initVehicleStatusDemoData, so calling both
		// methods executes these statements twice.
		saveDemoMessageVehicleStatusData();
	}
	
	public void initVehicleStatusDemoData(){
		saveDemoMessageVehicleStatusData();
	}
	
	/**
	 * 添加temp data
	 */
	public void addTempData(Context inContext){
		// The preference key is "VehicleControlSet_AirTemp_" followed by the current VIN from
		// AppContext, so each VIN gets its own stored air temperature of "25" in this preference
		// file.
		PreferenceHelper managerHelper = new PreferenceHelper(inContext,"VEHICLE_CONTROL_SET_FILE");
		managerHelper.putString("VehicleControlSet_AirTemp_"+AppContext.getValue(AppContext.VIN), "25");
	}
}
