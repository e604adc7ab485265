/*
 * Creates and migrates the app's SQLite database through the Android SQLiteOpenHelper callbacks. A
 * new database gets every table in its newest form from createAllTables, which mixes the
 * statements defined here with those in BaseSQL. An existing database is brought forward by
 * onUpgrade, which runs one upgradeVersionN step for each version between the stored number and
 * the requested one, in ascending order. The framework runs each callback inside one transaction,
 * so an exception from any execSQL rolls back the whole migration and leaves the stored version
 * unchanged.
 */
package com.qualatra.gw.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * A schema change has to be made in two places: in the CREATE string used by createAllTables, for
 * new installs, and in a new upgradeVersionN step with its own case in onUpgrade, for installed
 * databases, along with a higher version passed to the constructor.
 */
public class DatabaseHepler extends SQLiteOpenHelper{
	
	/** 用户表 */
	private static final String USER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS USER("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"LAST_RQ_TIME VARCHAR2(32),"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"VEHICLE_VIN VARCHAR2(32),"
			+"LON DOUBLE(16),"
			+"LAT DOUBLE(16),"
			+"USER_TYPE VARCHAR2(2),"
			+"ACCOUNT VARCHAR2(32),"
			+"SESSION_ID VARCHAR2(32),"
			+"NICKNAME VARCHAR2(32),"
			+"ACCOUNT_TYPE VARCHAR2(2),"
			+"PRIMARY KEY (KEYID));";
	
	/** 车辆表 */
	private static final String VEHICLE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS VEHICLE("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"VIN VARCHAR2(32) NOT NULL,"
			+"V_TYPE VARCHAR2(32),"
			+"NAME VARCHAR2(32),"
			+"CAR_NUMBER VARCHAR2(16),"
			+"LON DOUBLE(16),"
			+"LAT DOUBLE(16),"
			+"LAST_RP_TIME VARCHAR2(32),"
			+"SERVICE_TYPE VARCHAR2(1),"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"CAR_STYLE VARCHAR2(32),"
			+"HAS_SCY_PWD VARCHAR2(1),"
			+"HOST_GUEST VARCHAR2(1),"
			+"BRAND_NAME VARCHAR2(32),"
			+"PRIMARY KEY (KEYID));";
	
	/** 车辆设置表 */
	private static final String VEHICLE_SETTING_TABLE_SQL = "CREATE TABLE IF NOT EXISTS VEHICLE_SETTING("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"VIN VARCHAR2(32),"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"FP_CONTROL VARCHAR2(1),"
			+"AIR_APPT_TIME_SETTING VARCHAR2(16),"
			+"AIR_APPT_TEMP_SETTING VARCHAR2(16),"
			+"ENGINE_APPT_TIME_SETTING VARCHAR2(16),"
			+"SCY_PWD_VAILD_TIME VARCHAR2(2),"
			+"PRIMARY KEY (KEYID));";
	
	/** 收藏POI表 */
	private static final String POI_FAVORITES_TABLE_SQL = "CREATE TABLE IF NOT EXISTS POI_FAVORITES("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"FPOIID VARCHAR2(32),"
			+"POIID VARCHAR2(32),"
			+"NAME VARCHAR2(32) NOT NULL,"
			+"CREATE_TIME VARCHAR2(16) NOT NULL,"
			+"LON VARCHAR2(16) NOT NULL,"
			+"LAT VARCHAR2(16) NOT NULL,"
			+"PHONE VARCHAR2(16),"
			+"ADDRESS VARCHAR2(1024),"
			+"DESC VARCHAR2(1024),"
			+"FLAG CHAR(1),"
			+"USER_KEYID VARCHAR2(32),"
			+"PRIMARY KEY (KEYID));";
	
	/** POI搜索历史表 */
	private static final String POI_SEARCH_HISTORY_TABLE_SQL = "CREATE TABLE IF NOT EXISTS POI_SEARCH_HISTORY("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"SEARCH_NAME VARCHAR2(256) NOT NULL,"
			+"CREATE_TIME VARCHAR2(16) NOT NULL,"
			+"USER_KEYID VARCHAR2(32) NOT NULL,"
			+"TYPE VARCHAR2(2),"
			+"POIID VARCHAR2(32),"
			+"LON VARCHAR2(16),"
			+"LAT VARCHAR2(16),"
			+"PHONE VARCHAR2(16),"
			+"ADDRESS VARCHAR2(1024),"
			+"PRIMARY KEY (KEYID));";
	
	/** 车辆状态表 */
	private static final String VEHICLE_STATUS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS VEHICLE_STATUS("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"VIN VARCHAR2(32) NOT NULL,"
			+"UPLOAD_TIME VARCHAR2(16),"
			+"MILEAGE VARCHAR2(16),"
			+"FUEL_LEVEL VARCHAR2(16),"
			+"FUEL_LEVEL_STATE VARCHAR2(16),"
			+"FL_TIRE_PRESSURE VARCHAR2(16),"
			+"FL_TIRE_PRESSURE_STATE VARCHAR2(16),"
			+"FR_TIRE_PRESSURE VARCHAR2(16),"
			+"FR_TIRE_PRESSURE_STATE VARCHAR2(16),"
			+"RL_TIRE_PRESSURE VARCHAR2(16),"
			+"RL_TIRE_PRESSURE_STATE VARCHAR2(16),"
			+"RR_TIRE_PRESSURE VARCHAR2(16),"
			+"RR_TIRE_PRESSURE_STATE VARCHAR2(16),"
			+"DRIVER_DOOR_STS CHAR(1),"
			+"PASSENGER_DOOR_STS CHAR(1),"
			+"RL_DOOR_STS CHAR(1),"
			+"RR_DOOR_STS CHAR(1),"
			+"BEAM_STS CHAR(1),"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"PRIMARY KEY (KEYID));";
	
	/** 电池状态表 */
	private static final String BATT_STATUS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS BATT_STATUS("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"MODEL VARCHAR2(2),"
			+"SOC_LIMIT VARCHAR2(2),"
			+"CURRENT VARCHAR2(2),"
			+"OBC_STS VARCHAR2(2),"
			+"CHG_STS VARCHAR2(2),"
			+"BATT_SOC VARCHAR2(16),"
			+"SOC_STS VARCHAR2(2),"
			+"FINISH_TIME VARCHAR2(32),"
			+"CHG_TIME VARCHAR2(16),"
			+"MON_TIME VARCHAR2(16),"
			+"MON_FLAG VARCHAR2(2),"
			+"TUE_TIME VARCHAR2(16),"
			+"TUE_FLAG VARCHAR2(2),"
			+"WED_TIME VARCHAR2(16),"
			+"WED_FLAG VARCHAR2(2),"
			+"THU_TIME VARCHAR2(16),"
			+"THU_FLAG VARCHAR2(2),"
			+"FRI_TIME VARCHAR2(16),"
			+"FRI_FLAG VARCHAR2(2),"
			+"SAT_TIME VARCHAR2(16),"
			+"SAT_FLAG VARCHAR2(2),"
			+"SUN_TIME VARCHAR2(16),"
			+"SUN_FLAG VARCHAR2(2),"
			+"TOU_START_TIME VARCHAR2(16),"
			+"TOU_END_TIME VARCHAR2(16),"
			+"TOU_FLAG VARCHAR2(2),"
			+"IS_VALID VARCHAR2(2),"
			+"STOP_OR_REVERT VARCHAR2(2),"
			+"HCU_EVCONTNS_DISTANCE VARCHAR2(32),"
			+"LAST_UPDATE VARCHAR2(32),"
			+"VIN VARCHAR2(32) NOT NULL,"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"PRIMARY KEY (KEYID));";
	
	/** 消息评价表 */
	private static final String MESSAGE_EVALUATE_INFO_TABLE_SQL = "CREATE TABLE IF NOT EXISTS MESSAGE_EVALUATE_INFO("
			+" KEYID VARCHAR2(32) NOT NULL,"
			+"MESSAGE_KEYID VARCHAR2(32) NOT NULL,"
			+"CALL_ID VARCHAR2(32),"
			+"EVALUATE VARCHAR2(2),"
			+"CALL_TYPE VARCHAR2(2),"
			+"CALL_MODEL VARCHAR2(2),"
			+"ARTICLE VARCHAR2(4),"
			+"CONTENT VARCHAR2(256),"
			+"CALL_TIME VARCHAR2(32),"
			+"USER_ID VARCHAR2(32) NOT NULL,"
			+"PRIMARY KEY (KEYID));";
	
	private Context context;
	private int version;

	public DatabaseHepler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// Only records the name and version; the file is opened, and onCreate or onUpgrade run, on
		// the first getWritableDatabase or getReadableDatabase call.
		super(context, name, factory, version);
		this.version = version;
		this.context = context;
	}
	
	/**
	 * 数据库版本1升级到版本2
	 */
	private void upgradeVersion1(SQLiteDatabase db){
		
	}
	
	/**
	 * 数据库版本2升级到版本3
	 */
	private void upgradeVersion2(SQLiteDatabase db){
		// Has the same columns as VEHICLE_SETTING_TABLE_SQL; IF NOT EXISTS leaves an existing
		// VEHICLE_SETTING table untouched.
		String creattablesql_tl_vehicle_setting = "CREATE TABLE IF NOT EXISTS VEHICLE_SETTING("
				+" KEYID VARCHAR2(32) NOT NULL,"//本地主键
				+"VIN VARCHAR2(32),"
				+"USER_ID VARCHAR2(32) NOT NULL,"
				+"FP_CONTROL VARCHAR2(1),"
				+"AIR_APPT_TIME_SETTING VARCHAR2(16),"//空调预约时间设定
				+"AIR_APPT_TEMP_SETTING VARCHAR2(16),"//空调预约温度设定
				+"ENGINE_APPT_TIME_SETTING VARCHAR2(16),"//发动机预约时间设定
				+"SCY_PWD_VAILD_TIME VARCHAR2(2),"
				+"PRIMARY KEY (KEYID));";
				
		db.execSQL(creattablesql_tl_vehicle_setting);
		
		//删除不再使用的表
		db.execSQL("DROP TABLE FRIEND");
		// These DROP TABLE statements, like the one above, have no IF EXISTS, so each named table
		// must exist in the version 2 database; a missing one raises an SQLiteException and the
		// whole upgrade rolls back.
		db.execSQL("DROP TABLE BLACK");
		db.execSQL("DROP TABLE MESSAGE_SEND_TO_CAR");
		db.execSQL("DROP TABLE MESSAGE_FRIEND_REQUEST_LOCATION");
		db.execSQL("DROP TABLE MESSAGE_FRIEND_LOCATION");
		
		// Each drop discards every stored row, so USER, VEHICLE, POI_FAVORITES and VEHICLE_STATUS
		// come back empty, with the current columns and PRIMARY KEY (KEYID).
		db.execSQL("DROP TABLE USER");
		db.execSQL(USER_TABLE_SQL);
		db.execSQL("DROP TABLE VEHICLE");
		db.execSQL(VEHICLE_TABLE_SQL);
		db.execSQL("DROP TABLE POI_FAVORITES");
		db.execSQL(POI_FAVORITES_TABLE_SQL);
		db.execSQL("DROP TABLE VEHICLE_STATUS");
		db.execSQL(VEHICLE_STATUS_TABLE_SQL);
		
		//删除已有表，重新创建
		db.execSQL("DROP TABLE ELECFENCE");
		db.execSQL(BaseSQL.elecfenceTableSql);
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_ELECFENCE_ALARM");
		db.execSQL(BaseSQL.elecfenceAlarmTableSql);
		
		//修改表，增加字段
		db.execSQL("ALTER TABLE MESSAGE_MAINTENANCE_ALERT ADD USER_ID VARCHAR2(32)");
		// ADD fails with a duplicate column error if the column already exists, so the version 2
		// tables must lack these columns. The new columns are nullable and hold NULL in existing
		// rows, whereas a fresh install gets USER_ID as NOT NULL from BaseSQL.
		db.execSQL("ALTER TABLE MESSAGE_VEHICLE_ABNORMAL_ALARM ADD USER_ID VARCHAR2(32)");
		db.execSQL("ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD SCORE VARCHAR2(32)");
		db.execSQL("ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD LEVEL VARCHAR2(32)");
		db.execSQL("ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD USER_ID VARCHAR2(32)");
		db.execSQL("ALTER TABLE MESSAGE_DIAGNOSIS_REPORT ADD VIN VARCHAR2(32)");
		
		// The ALTER statements above must still succeed before these drops run.
		// MESSAGE_VEHICLE_ELECFENCE_ALARM exists here only because it was recreated a few
		// statements earlier, which is why this second drop succeeds. All four tables come back
		// empty from the BaseSQL statements below.
		db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT");
		db.execSQL("DROP TABLE MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM");
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_ELECFENCE_ALARM");
		db.execSQL("DROP TABLE MESSAGE_VEHICLE_CONTROL");
		
		db.execSQL(BaseSQL.diagnosisReportTableSql);
		db.execSQL(BaseSQL.diagnosisFaultItemTableSql);
		db.execSQL(BaseSQL.elecfenceAlarmTableSql);
		db.execSQL(BaseSQL.vehicleControlTableSql);
		
		// Removes only MESSAGE_INFO rows whose TYPE equals '14', '15' or '16'; TYPE is a text
		// column, so these are string comparisons.
		db.execSQL("DELETE FROM MESSAGE_INFO WHERE TYPE = '14'");
		db.execSQL("DELETE FROM MESSAGE_INFO WHERE TYPE = '15'");
		db.execSQL("DELETE FROM MESSAGE_INFO WHERE TYPE = '16'");
	}
	
	/**
	 * 数据库版本3升级到版本4
	 */
	private void upgradeVersion3(SQLiteDatabase db){
		// Adds the six columns that POI_SEARCH_HISTORY_TABLE_SQL lists after USER_KEYID. Existing
		// rows get NULL in each, and a column that is already present makes its ADD fail.
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD TYPE VARCHAR2(2)");
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD POIID VARCHAR2(32)");
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD LON VARCHAR2(16)");
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD LAT VARCHAR2(16)");
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD PHONE VARCHAR2(16)");
		db.execSQL("ALTER TABLE POI_SEARCH_HISTORY ADD ADDRESS VARCHAR2(1024)");
	}
	/**
	 * 数据库版本4升级到版本5
	 */
	private void upgradeVersion4(SQLiteDatabase db){
		db.execSQL(BATT_STATUS_TABLE_SQL);
	}
	
	
	/**
	 * 数据库版本5升级到版本6
	 */
	private void upgradeVersion5(SQLiteDatabase db){
		db.execSQL(MESSAGE_EVALUATE_INFO_TABLE_SQL);
	}
	
	/**
	 * 数据库初始化，创建数据库表
	 */
	private void createAllTables(SQLiteDatabase db){
		// Builds the newest schema in one pass, so a fresh install never runs the upgradeVersionN
		// steps. No table refers to another through a FOREIGN KEY, so the order of these
		// statements does not matter.
		db.execSQL(USER_TABLE_SQL);
		db.execSQL(VEHICLE_TABLE_SQL);
		db.execSQL(VEHICLE_SETTING_TABLE_SQL);
		db.execSQL(POI_FAVORITES_TABLE_SQL);
		db.execSQL(POI_SEARCH_HISTORY_TABLE_SQL);
		db.execSQL(BaseSQL.messageInfoTableSql);
		db.execSQL(BaseSQL.elecfenceTableSql);
		db.execSQL(VEHICLE_STATUS_TABLE_SQL);
		db.execSQL(BaseSQL.maintenanceAlertTableSql);
		db.execSQL(BaseSQL.abnormalAlarmTableSql);
		db.execSQL(BaseSQL.vehicleControlTableSql);
		db.execSQL(BaseSQL.elecfenceAlarmTableSql);
		db.execSQL(BaseSQL.diagnosisReportTableSql);
		db.execSQL(BaseSQL.diagnosisFaultItemTableSql);
		db.execSQL(BATT_STATUS_TABLE_SQL);
		db.execSQL(MESSAGE_EVALUATE_INFO_TABLE_SQL);
	}
	
	/**
	 * 数据库版本表
	 */
	public static HashMap<Integer, String> getDBVerList(){
		// A new map is built on each call, so changes a caller makes do not carry over to the next
		// call; the map holds a single entry, under key 1.
		HashMap<Integer, String> dbVerList  = new HashMap<Integer, String>();
		 dbVerList.put(1, "V1.0_20161025");
		return dbVerList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createAllTables(db);
		 db.setVersion(version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step upgradeVersionM moves the schema from M to M+1. For example, with oldVersion 3
		// and newVersion 6, m takes 3, 4 and 5, which adds the POI_SEARCH_HISTORY columns, then
		// BATT_STATUS, then MESSAGE_EVALUATE_INFO. A value of m that has no case, such as 6, does
		// nothing.
		for(int m = oldVersion; m < newVersion; m++){
			switch (m) {
				// upgradeVersion1 has an empty body, so moving from version 1 to 2 changes no
				// table.
				case 1:upgradeVersion1(db);break;
				case 2:upgradeVersion2(db);break;
				case 3:upgradeVersion3(db);break;
				case 4:upgradeVersion4(db);break;
				case 5:upgradeVersion5(db);break;
			}
		}
		
	}

}
