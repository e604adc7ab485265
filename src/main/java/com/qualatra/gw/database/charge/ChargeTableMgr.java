/*
 * Turns user id and VIN lookups into SQL text and maps BATT_STATUS rows onto ChargeBo objects.
 * Each statement is a template whose @NAME@ markers SQLTool.replacePlaceholders fills. Every value
 * sits inside single quotes, so escapeSql must run on each value first. queryBattStatus sends the
 * filled query through the shared DatabaseManager, walks the cursor and copies recognised columns
 * into one record. getCurrentBattStatus runs the same lookup with the ids held by AppConfig.
 */
package com.qualatra.gw.database.charge;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.HashMap;

public class ChargeTableMgr {

	private DatabaseManager dbManager;
	private Context context;

	private final String insertSql = "INSERT INTO BATT_STATUS(KEYID,MODEL,SOC_LIMIT,CURRENT,OBC_STS,CHG_STS,BATT_SOC,SOC_STS,FINISH_TIME,CHG_TIME,MON_TIME,MON_FLAG,TUE_TIME,TUE_FLAG,WED_TIME,WED_FLAG,THU_TIME,THU_FLAG,FRI_TIME,FRI_FLAG,SAT_TIME,SAT_FLAG,SUN_TIME,SUN_FLAG,TOU_START_TIME,TOU_END_TIME,TOU_FLAG,IS_VALID,STOP_OR_REVERT,HCU_EVCONTNS_DISTANCE,LAST_UPDATE,VIN,USER_ID) VALUES ('@KEYID@','@MODEL@','@SOC_LIMIT@','@CURRENT@','@OBC_STS@','@CHG_STS@','@BATT_SOC@','@SOC_STS@','@FINISH_TIME@','@CHG_TIME@','@MON_TIME@','@MON_FLAG@','@TUE_TIME@','@TUE_FLAG@','@WED_TIME@','@WED_FLAG@','@THU_TIME@','@THU_FLAG@','@FRI_TIME@','@FRI_FLAG@','@SAT_TIME@','@SAT_FLAG@','@SUN_TIME@','@SUN_FLAG@','@TOU_START_TIME@','@TOU_END_TIME@','@TOU_FLAG@','@IS_VALID@','@STOP_OR_REVERT@','@HCU_EVCONTNS_DISTANCE@','@LAST_UPDATE@','@VIN@','@USER_ID@')";
	/**
	 * Public and static, so other classes can fill this template themselves; it removes every row
	 * for one user regardless of VIN.
	 */
	public static String deleteSql = "DELETE FROM BATT_STATUS WHERE USER_ID = '@USER_ID@'";
	/**
	 * Rewrites every stored column except KEYID, VIN and USER_ID, which select the row instead.
	 */
	private final String updateSql = "UPDATE BATT_STATUS SET MODEL ='@MODEL@',SOC_LIMIT='@SOC_LIMIT@',CURRENT='@CURRENT@',OBC_STS='@OBC_STS@',CHG_STS='@CHG_STS@',BATT_SOC='@BATT_SOC@',SOC_STS='@SOC_STS@',FINISH_TIME='@FINISH_TIME@',CHG_TIME='@CHG_TIME@',MON_TIME='@MON_TIME@',MON_FLAG='@MON_FLAG@',TUE_TIME='@TUE_TIME@',TUE_FLAG='@TUE_FLAG@',WED_TIME='@WED_TIME@',WED_FLAG='@WED_FLAG@',THU_TIME='@THU_TIME@',THU_FLAG='@THU_FLAG@',FRI_TIME='@FRI_TIME@',FRI_FLAG='@FRI_FLAG@',SAT_TIME='@SAT_TIME@',SAT_FLAG='@SAT_FLAG@',SUN_TIME='@SUN_TIME@',SUN_FLAG='@SUN_FLAG@',TOU_START_TIME='@TOU_START_TIME@',TOU_END_TIME='@TOU_END_TIME@',TOU_FLAG='@TOU_FLAG@',IS_VALID='@IS_VALID@',STOP_OR_REVERT='@STOP_OR_REVERT@',HCU_EVCONTNS_DISTANCE='@HCU_EVCONTNS_DISTANCE@',LAST_UPDATE ='@LAST_UPDATE@'"
			+ "WHERE VIN='@VIN@' AND USER_ID ='@USER_ID@'";
	/**
	 * Matches on both keys; SELECT * returns every column, and any column without a branch below,
	 * such as KEYID, is read and ignored.
	 */
	private final String querySql = "SELECT * FROM BATT_STATUS WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

	/**
	 * getInstance also records this Context as the one the database helper will use.
	 */
	public ChargeTableMgr(Context context) {
		this.context = context;
		dbManager = DatabaseManager.getInstance(this.context);
	}

	// 转义单引号,防止值破坏SQL字符串字面量
	private static String escapeSql(String value) {
		// Doubles each single quote: O'Neil becomes O''Neil, which SQLite reads back as O'Neil
		// inside a quoted literal. A null value passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	// 解析充电详情
	public ChargeBo queryBattStatus(String userid, String vin) {
		ChargeBo bo = null;
		// With no user id or VIN there is nothing to match, so null comes back without a query.
		if (StringUtils.isEmpty(userid) || StringUtils.isEmpty(vin)) return bo;
		HashMap<String, String> statements = new HashMap<String, String>();
		statements.put("USER_ID", escapeSql(userid));
		statements.put("VIN", escapeSql(vin));
		String sql = SQLTool.replacePlaceholders(querySql, statements);
		Cursor cursor = null;
		try {
			cursor = dbManager.queryCursor(sql);
			if (cursor != null) {
				// Column names are read once and reused for every row.
				String[] columnNameStrings = cursor.getColumnNames();
				while (cursor.moveToNext()) {
					// The record is created on the first row only, so no match leaves it null.
					// With several rows, later rows overwrite earlier values.
					if (bo == null)
						bo = new ChargeBo();
					String value = "";
					String columnName = "";
					for (int i = 0; i < columnNameStrings.length; i++) {
						columnName = columnNameStrings[i];
						// getString returns null for a NULL column. Text fields keep that null,
						// while Integer.parseInt or Long.parseLong throw on it or on empty text.
						value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
						// Names are compared exactly, so a column that is renamed or cased
						// differently falls through every branch and its value is dropped.
						if("MODEL".equals(columnName)){
							bo.setModel(Integer.parseInt(value));
						}else if("SOC_LIMIT".equals(columnName)){
							bo.setSocLimit(Integer.parseInt(value));
						}else if("CURRENT".equals(columnName)){
							bo.setCurrent(Integer.parseInt(value));
						}else if("OBC_STS".equals(columnName)){
							bo.setObcSts(Integer.parseInt(value));
						}else if("CHG_STS".equals(columnName)){
							bo.setChgSts(Integer.parseInt(value));
						}else if("BATT_SOC".equals(columnName)){
							bo.setBattSoc(value);
						}else if("SOC_STS".equals(columnName)){
							bo.setSocSts(Integer.parseInt(value));
						}else if("FINISH_TIME".equals(columnName)){
							bo.setFinishTime(Long.parseLong(value));
						}else if("CHG_TIME".equals(columnName)){
							bo.setChgTime(value);
						}else if("MON_TIME".equals(columnName)){
							bo.setMonTime(value);
						}else if("MON_FLAG".equals(columnName)){
							bo.setMonFlag(Integer.parseInt(value));
						}else if("TUE_TIME".equals(columnName)){
							bo.setTueTime(value);
						}else if("TUE_FLAG".equals(columnName)){
							bo.setTueFlag(Integer.parseInt(value));
						}else if("WED_TIME".equals(columnName)){
							bo.setWedTime(value);
						}else if("WED_FLAG".equals(columnName)){
							bo.setWedFlag(Integer.parseInt(value));
						}else if("THU_TIME".equals(columnName)){
							bo.setThuTime(value);
						}else if("THU_FLAG".equals(columnName)){
							bo.setThuFlag(Integer.parseInt(value));
						}else if("FRI_TIME".equals(columnName)){
							bo.setFriTime(value);
						}else if("FRI_FLAG".equals(columnName)){
							bo.setFriFlag(Integer.parseInt(value));
						}else if("SAT_TIME".equals(columnName)){
							bo.setSatTime(value);
						}else if("SAT_FLAG".equals(columnName)){
							bo.setSatFlag(Integer.parseInt(value));
						}else if("SUN_TIME".equals(columnName)){
							bo.setSunTime(value);
						}else if("SUN_FLAG".equals(columnName)){
							bo.setSunFlag(Integer.parseInt(value));
						}else if("TOU_START_TIME".equals(columnName)){
							bo.setTouStartTime(value);
						}else if("TOU_END_TIME".equals(columnName)){
							bo.setTouEndTime(value);
						}else if("TOU_FLAG".equals(columnName)){
							bo.setTouFlag(Integer.parseInt(value));
						}else if("IS_VALID".equals(columnName)){
							bo.setIsValid(Integer.parseInt(value));
						}else if("STOP_OR_REVERT".equals(columnName)){
							bo.setStopOrRevert(Integer.parseInt(value));
						}else if("HCU_EVCONTNS_DISTANCE".equals(columnName)){
							bo.setHcuEVContnsDistance(value);
						}else if("LAST_UPDATE".equals(columnName)){
							bo.setLastUpdate(Long.parseLong(value));
						}else if("VIN".equals(columnName)){
							bo.setVin(value);
						}else if("USER_ID".equals(columnName)){
							bo.setUserId(value);
						}
					}
				}
			}
		} catch (Exception e) {
			// A parse error stops the loop and is printed. The caller then gets null rather than
			// a partly populated record.
			e.printStackTrace();
			bo = null;
		} finally {
			// Runs on success and failure alike, so the cursor taken from queryCursor is released
			// here.
			if (cursor != null) {
				cursor.close();
			}
		}
		return bo;
	}
	
	/**
	 * 获取当前电池状态信息
	 * @return
	 */
	public ChargeBo getCurrentBattStatus(){
		// Reads the user id and VIN from AppConfig on each call, so it uses whatever values those
		// hold at that moment.
		return queryBattStatus(AppConfig.getInstance().getUserId(), AppConfig.getInstance().getVin());
	}
	

}
