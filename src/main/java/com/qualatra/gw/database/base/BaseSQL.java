/*
 * Holds, as public static strings, the CREATE TABLE statements for the fence, vehicle message,
 * command, alarm, maintenance and diagnosis tables. DatabaseHepler passes them to execSQL in two
 * places: when it builds a fresh database, and in its version 2 to 3 step, which drops some of
 * these tables and rebuilds them. Each statement uses IF NOT EXISTS, so running it against a
 * database that already has the table does nothing and keeps the old columns. A changed definition
 * here therefore only reaches an existing table after that table is dropped.
 */
package com.qualatra.gw.database.base;

/**
 * None of these tables declares a PRIMARY KEY or FOREIGN KEY, so SQLite accepts duplicate KEYID
 * values and does not check that a MESSAGE_KEYID or REPORT_ID matches any row. SQLite also ignores
 * the lengths in VARCHAR2(n) and DOUBLE (16): VARCHAR2 and CHAR columns get text affinity and
 * DOUBLE columns real affinity. Times, radii, speeds and mileages declared as VARCHAR2 are
 * therefore stored and compared as text, so '9' sorts after '10'. Editing a string here changes
 * only what fresh installs and the version 2 step create.
 */
public class BaseSQL {
	
	/*******************电子围栏表创建语句*****************************/
	public static String elecfenceTableSql = "CREATE TABLE IF NOT EXISTS ELECFENCE("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"ID VARCHAR2(32) NOT NULL,"//ID
			+"NAME VARCHAR2(256) NOT NULL,"//电子围栏名称
			+"LAST_UPDATE VARCHAR2(16) NOT NULL,"//最后更新时间
			+"VALID CHAR(1) NOT NULL,"//是否有效
			+"LON DOUBLE (16) NOT NULL,"//经度
			+"LAT DOUBLE (16) NOT NULL,"//纬度
			+"RADIUS VARCHAR2(16) NOT NULL,"//半径
			+"DESCRIPTION VARCHAR2(32) NOT NULL,"//描述
			+"ADDRESS VARCHAR2(256) NOT NULL,"//地址
			+"CREATE_TIME VARCHAR2(16) NOT NULL,"//创建时间
			+"VIN VARCHAR2(32) NOT NULL,"//车辆VIN
			+"USER_ID VARCHAR2(32) NOT NULL);";//用户ID
			
	
	/***************************车联网消息表创建语句********************************/
	public static String messageInfoTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_INFO("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"ID VARCHAR2(32) NOT NULL,"//ID
			+"TYPE CHAR(4) NOT NULL,"//消息类型
			+"CREATE_TIME VARCHAR2(16) NOT NULL,"//创建时间
			+"STATUS CHAR(1) NOT NULL,"//状态
			+"VEHICLE_VIN VARCHAR2(32),"//VIN
			+"USER_KEYID VARCHAR2(32) NOT NULL);";//用户本地主键
	
	/***************************车控指令表创建语句********************************/
	public static String vehicleControlTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_VEHICLE_CONTROL("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"SEND_TIME VARCHAR2(16) NOT NULL,"//发送时间
			+"CMD_CODE VARCHAR2(16) NOT NULL,"//指令CODE
			+"RESULT_CODE CHAR(1) NOT NULL,"//指令结果CODE
			+"RESULT_MSG VARCHAR2(256) NOT NULL,"//指令结果描述
			+"MESSAGE_KEYID VARCHAR2(32) NOT NULL,"//车联网消息ID
			+"USER_ID VARCHAR2(32)NOT NULL);";//用户ID
	
	/***************************车辆异常提醒表创建语句********************************/
	public static String abnormalAlarmTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_VEHICLE_ABNORMAL_ALARM("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"ALARM_TYPE CHAR(1) NOT NULL,"//异常提醒类型
			+"ALARM_TIME VARCHAR2(16) NOT NULL,"//报警时间
			+"LON DOUBLE (16) NOT NULL,"//经度
			+"LAT DOUBLE (16) NOT NULL,"//纬度
			+"SPEED VARCHAR2(16) NOT NULL,"//车速
			+"DIRECTION VARCHAR2(16) NOT NULL,"//方位角
			+"ADDRESS VARCHAR2(256),"//地址
			+"MESSAGE_KEYID VARCHAR2(32),"//车联网消息ID
			+"USER_ID VARCHAR2(32) NOT NULL);";
	
	/***************************车辆电子围栏报警表创建语句********************************/
	public static String elecfenceAlarmTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_VEHICLE_ELECFENCE_ALARM("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"ALARM_TYPE CHAR(1) NOT NULL,"//报警类型
			+"ALARM_TIME VARCHAR2(16) NOT NULL,"//报警时间
			+"ELECFENCE_ID VARCHAR2(32) NOT NULL,"//电子围栏ID
			+"ELECFENCE_NAME VARCHAR2(256) NOT NULL,"//电子围栏名称
			+"RADIUS VARCHAR2(8) NOT NULL,"//半径
			+"ELECFENCE_LON DOUBLE (16) NOT NULL,"//电子围栏经度
			+"ELECFENCE_LAT DOUBLE (16) NOT NULL,"//电子围栏纬度
			+"LON DOUBLE (16) NOT NULL,"//进入离开经度
			+"LAT DOUBLE (16) NOT NULL,"//进入离开纬度
			+"ADDRESS VARCHAR2(256),"//进入离开地址
			+"DESCRIPTION VARCHAR2(256) NOT NULL,"//电子围栏描述
			+"MESSAGE_KEYID VARCHAR2(32) NOT NULL,"//车联网消息ID
			+"USER_ID VARCHAR2(32) NOT NULL);";
	
	/***************************车辆维保提醒表创建语句********************************/
	public static String maintenanceAlertTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_MAINTENANCE_ALERT("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"MAINTAIN_TIME VARCHAR2(16) NOT NULL,"//维保时间
			+"MAINTAIN_MILEAGE VARCHAR2(16) NOT NULL,"//维保时公里数
			+"MAINTAIN_ITEMS VARCHAR2(256) NOT NULL,"	//保养项目
			+"DESCRIPTION VARCHAR2(256),"//描述
			+"MESSAGE_KEYID VARCHAR2(32) NOT NULL,"//车联网消息ID
			+"MILEAGE VARCHAR2(16) NOT NULL,"//里程
			+"USER_ID VARCHAR2(32) NOT NULL);";
	
	/**************************诊断报告表创建语句*********************************/
	public static String diagnosisReportTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_DIAGNOSIS_REPORT("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"REPORT_ID VARCHAR2(32) NOT NULL,"//检测ID
			+"SEND_TIME VARCHAR2(32) NOT NULL,"//消息发送时间
			+"CHECK_RESULT CHAR(1) NOT NULL,"//检测结果
			+"CHECK_TIME VARCHAR2(16) NOT NULL,"//检测时间
			+"SCORE VARCHAR2(32),"//检测得分
			+"LEVEL VARCHAR2(32),"//检测等级
			+"USER_ID VARCHAR2(32) NOT NULL,"//userID
			+"VIN VARCHAR2(32) NOT NULL);";//车辆VIN
	
	/**************************诊断报故障项创建语句*********************************/
	public static String diagnosisFaultItemTableSql = "CREATE TABLE IF NOT EXISTS MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM("
			+"KEYID VARCHAR2(32) NOT NULL,"//本地主键
			+"REPORT_ID VARCHAR2(32) NOT NULL,"//检测ID
			+"CHECK_ITEM_TYPE VARCHAR2(1) NOT NULL,"//检测结果类型
			+"CHECK_ITEM_TYPE_NAME VARCHAR2(32) NOT NULL,"//检测结果类型名称
			+"FAULT_ITEM_ID VARCHAR2(32),"//检测结果ID
			+"FAULT_ITEM_NAME VARCHAR2(32),"//检测结果名称
			+"FAULT_ITEM_DESC VARCHAR2(256),"//故障描述
			+"FAULT_CREATE_TIME VARCHAR2 (16));";//创建时间
	
}
