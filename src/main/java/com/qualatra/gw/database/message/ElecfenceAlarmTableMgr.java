/*
 * Stores and reads electronic fence alarm records in MESSAGE_VEHICLE_ELECFENCE_ALARM, scoped to
 * the user ID that AppConfig holds at call time. Each statement is a SQL template with @NAME@
 * placeholders that SQLTool.replacePlaceholders fills from a map. Text values are escaped by
 * doubling single quotes before they are substituted. insert builds that map from an
 * ElecfenceAlarmBo plus a fresh UUID key, getMessageList and getMessageByMessageId rebuild
 * ElecfenceAlarmBo objects from cursor rows, getLastMessage scans the full list, and the delete
 * methods remove rows by message key or by user. The read and delete methods catch exceptions and
 * report them as an empty or partial list, null or false.
 */
package com.qualatra.gw.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElecfenceAlarmTableMgr {
	private Context context;
	private DatabaseManager databaseManager;
	
	public ElecfenceAlarmTableMgr(Context context) {
		this.context = context;
		this.databaseManager = DatabaseManager.getInstance(this.context);
	}

	private final String insertSql = "INSERT INTO MESSAGE_VEHICLE_ELECFENCE_ALARM("
			+ "KEYID,ALARM_TYPE,ALARM_TIME,ELECFENCE_ID,ELECFENCE_NAME,RADIUS,"
			+ "ELECFENCE_LON,ELECFENCE_LAT,LON,LAT,ADDRESS,DESCRIPTION,MESSAGE_KEYID,USER_ID"
			+ ")VALUES ("
			+ "'@KEYID@','@ALARM_TYPE@','@ALARM_TIME@','@ELECFENCE_ID@','@ELECFENCE_NAME@','@RADIUS@',"
			+ "'@ELECFENCE_LON@','@ELECFENCE_LAT@','@LON@','@LAT@','@ADDRESS@','@DESCRIPTION@','@MESSAGE_KEYID@','@USER_ID@'"
			+ ")";
	
	/**
	 * Doubling the quote keeps a value such as it's inside its SQL literal as 'it''s'; a null
	 * value passes through as null.
	 */
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Numbers go through String.valueOf unescaped because their text cannot contain a quote, while
	 * every string field is escaped; KEYID is left out of the map when StringUtils.isEmpty reports
	 * keyId empty.
	 */
	private HashMap<String,String> buildValues(ElecfenceAlarmBo elecfenceAlarmBo, String keyId){
		HashMap<String,String> values = new HashMap<String,String>();
		if(!StringUtils.isEmpty(keyId)) values.put("KEYID", escapeLiteral(keyId));
		values.put("ALARM_TYPE", String.valueOf(elecfenceAlarmBo.getAlarmType()));
		values.put("ALARM_TIME", String.valueOf(elecfenceAlarmBo.getAlarmTime()));
		values.put("ELECFENCE_ID", escapeLiteral(elecfenceAlarmBo.getElecfenceId()));
		values.put("ELECFENCE_NAME", escapeLiteral(elecfenceAlarmBo.getElecfenceName()));
		values.put("RADIUS", String.valueOf(elecfenceAlarmBo.getRadius()));
		values.put("ELECFENCE_LON", String.valueOf(elecfenceAlarmBo.getElecfenceLon()));
		values.put("ELECFENCE_LAT", String.valueOf(elecfenceAlarmBo.getElecfenceLat()));
		values.put("LON", String.valueOf(elecfenceAlarmBo.getLon()));
		values.put("LAT", String.valueOf(elecfenceAlarmBo.getLat()));
		values.put("ADDRESS", escapeLiteral(elecfenceAlarmBo.getAddress()));
		values.put("DESCRIPTION", escapeLiteral(elecfenceAlarmBo.getDescription()));
		values.put("MESSAGE_KEYID", escapeLiteral(elecfenceAlarmBo.getMessageKeyId()));
		values.put("USER_ID", escapeLiteral(elecfenceAlarmBo.getUserId()));
		
		return values;
	}
	public boolean insert(ElecfenceAlarmBo elecfenceAlarmBo){
		// A null Bo, or one that fails isSatisfy, returns false without touching the database.
		if(elecfenceAlarmBo != null && elecfenceAlarmBo.isSatisfy()){
			// A new UUID is made on each call, so inserting the same alarm twice stores two rows.
			String keyId = UUIDGenerator.getUUID();
			String sql = SQLTool.replacePlaceholders(insertSql, buildValues(elecfenceAlarmBo, keyId));
			
			return databaseManager.executeInsert(sql);
		}
		return false;
	}
	
	/**
	 * Unlike the other statements, this one reads the ELECFENCE_ALARM table and filters by both
	 * user and VIN, newest first.
	 */
	public static String selectByVinSql = "SELECT * FROM ELECFENCE_ALARM WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@' ORDER BY ALARM_TIME DESC";
	
	
	private final String selectMessagesSql = "SELECT * FROM MESSAGE_VEHICLE_ELECFENCE_ALARM WHERE USER_ID ='@USER_ID@' ORDER BY ALARM_TIME DESC";
	public List<ElecfenceAlarmBo> getMessageList(){
		ArrayList<ElecfenceAlarmBo> elecfenceAlarmBos = new ArrayList<ElecfenceAlarmBo>();
		HashMap<String,String> values = new HashMap<String,String>();
		// With the user taken from AppConfig, a different logged-in user sees a different list
		// from the same table.
		values.put("USER_ID",escapeLiteral(AppConfig.getInstance().getUserId()));
		String sql = SQLTool.replacePlaceholders(selectMessagesSql,values);
		Cursor cursor = null;
		try {
			// The catch sits outside the loop, so an exception on any row ends the read while the
			// rows already added are still returned.
			cursor = databaseManager.queryCursor(sql);
			while(cursor.moveToNext()){
				ElecfenceAlarmBo messageBo = new ElecfenceAlarmBo();
				try{
					// Integer.parseInt throws NumberFormatException for both null and non-numeric
					// text, so either falls back to type 0 and the row is kept.
					messageBo.setAlarmType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ALARM_TYPE"))));
				}catch(NumberFormatException nfe){
					messageBo.setAlarmType(0);
				}
				// There is no fallback here or for the four coordinates, so a null or non-numeric
				// value aborts the whole read at this row.
				messageBo.setAlarmTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("ALARM_TIME"))));
				messageBo.setElecfenceId(cursor.getString(cursor.getColumnIndex("ELECFENCE_ID")));
				messageBo.setElecfenceName(cursor.getString(cursor.getColumnIndex("ELECFENCE_NAME")));
				try{
					// A null or non-numeric radius falls back to 15 and the row is kept.
					messageBo.setRadius(Integer.parseInt(cursor.getString(cursor.getColumnIndex("RADIUS"))));
				}catch(NumberFormatException nfe){
					messageBo.setRadius(15);
				}
				messageBo.setElecfenceLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("ELECFENCE_LON"))));
				messageBo.setElecfenceLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("ELECFENCE_LAT"))));
				messageBo.setLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))));
				messageBo.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT"))));
				messageBo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
				messageBo.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
				messageBo.setMessageKeyId(cursor.getString(cursor.getColumnIndex("MESSAGE_KEYID")));
				messageBo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));

				elecfenceAlarmBos.add(messageBo);
			}
		} catch (Exception e) {
		} finally {
			// Closing in finally releases the cursor on success and on every caught failure.
			if (cursor != null)
				cursor.close();
		}

		return elecfenceAlarmBos;
	}
	/**
	 * Picks the greatest alarm time. On
	 * a tie the earlier row wins. Rows with an alarm time of 0 or less are never chosen, so the
	 * result is null if every row has one.
	 */
	public ElecfenceAlarmBo getLastMessage(){
		// Example: alarm times [0, 7, 3] start against maxAlarmTime 0, so row 0 is skipped, row 1
		// sets the maximum to 7, and row 2 is not greater, which returns row 1.
		List<ElecfenceAlarmBo> elecfenceAlarmBos = getMessageList();
		if(elecfenceAlarmBos != null && elecfenceAlarmBos.size() != 0){
			ElecfenceAlarmBo lastElecfenceAlarmBo = null;
			long maxAlarmTime = 0l;
			for (int i = 0 ; i < elecfenceAlarmBos.size() ; ++ i) {
				ElecfenceAlarmBo elecfenceAlarmBo = elecfenceAlarmBos.get(i);
				if (elecfenceAlarmBo.getAlarmTime() > maxAlarmTime) {
					maxAlarmTime = elecfenceAlarmBo.getAlarmTime();
					lastElecfenceAlarmBo = elecfenceAlarmBo;
				}
			}
			return lastElecfenceAlarmBo;
		}		

		return null;
	}
	
	private final String selectByMessageIdSql = "SELECT * FROM MESSAGE_VEHICLE_ELECFENCE_ALARM WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	public ElecfenceAlarmBo getMessageByMessageId(String messageId){
		// Both the message ID and the current user ID must be non-empty, otherwise null is
		// returned without a query.
		if(!StringUtils.isEmpty(messageId)){
			
			String userId = AppConfig.getInstance().getUserId();
			if(!StringUtils.isEmpty(userId)){
				HashMap<String,String> values = new HashMap<String,String>();
				
				values.put("USER_ID",escapeLiteral(userId));
				values.put("MESSAGE_KEYID",escapeLiteral(messageId));

				String sql = SQLTool.replacePlaceholders(selectByMessageIdSql,values);
				Cursor cursor = null;
				ElecfenceAlarmBo result = null;
				try {
					// A null cursor leaves result null instead of throwing.
					cursor = databaseManager.rawQuery(sql);
					if(cursor != null){
						// Fields are matched by column name, so columns without a branch below,
						// such as KEYID, are read but ignored.
						String[] columns = cursor.getColumnNames();
						ElecfenceAlarmBo messageBo = null;
						// When several rows match, each one overwrites the same object, so the
						// last row's values win; with no rows, messageBo stays null and so does
						// the result.
						while(cursor.moveToNext()){
							if(messageBo == null) messageBo = new ElecfenceAlarmBo();
							for(String column : columns){
								String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
								if("ALARM_TYPE".equals(column)) {try{messageBo.setAlarmType(Integer.parseInt(value));}catch(NumberFormatException nfe){messageBo.setAlarmType(0);}}
								else if("ALARM_TIME".equals(column)) messageBo.setAlarmTime(Long.parseLong(value));
								else if("ELECFENCE_ID".equals(column)) messageBo.setElecfenceId(value);
								else if("ELECFENCE_NAME".equals(column)) messageBo.setElecfenceName(value);
								else if("RADIUS".equals(column)) {try{messageBo.setRadius(Integer.parseInt(value));}catch(NumberFormatException nfe){messageBo.setRadius(15);}}
								else if("ELECFENCE_LON".equals(column)) messageBo.setElecfenceLon(Double.parseDouble(value));
								else if("ELECFENCE_LAT".equals(column)) messageBo.setElecfenceLat(Double.parseDouble(value));
								else if("LON".equals(column)) messageBo.setLon(Double.parseDouble(value));
								else if("LAT".equals(column)) messageBo.setLat(Double.parseDouble(value));
								else if("ADDRESS".equals(column)) messageBo.setAddress(value);
								else if("DESCRIPTION".equals(column)) messageBo.setDescription(value);
								else if("MESSAGE_KEYID".equals(column)) messageBo.setMessageKeyId(value);
								else if("USER_ID".equals(column)) messageBo.setUserId(value);
							}
						}
						// only handed out once every row has been read without error
						result = messageBo;
					}
				} catch (Exception e) {
					// After a failure, result keeps its initial null even if earlier rows were
					// read.
					e.printStackTrace();
				} finally {
					if (cursor != null)
						cursor.close();
				}

				return result;
			}
		}

		return null;
	}
	
	public static String deleteByMessageSql = "DELETE FROM MESSAGE_VEHICLE_ELECFENCE_ALARM WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	/**
	 * Returns false for an empty message ID, a missing current user or a thrown exception, and
	 * otherwise returns whatever executeDelete reports.
	 */
	public boolean deleteByMessageId(String messageId){
		boolean preform = false;
		if(!StringUtils.isEmpty(messageId)) {
			String userId = AppConfig.getInstance().getUserId();
			if(!StringUtils.isEmpty(userId)){
				HashMap<String, String> keyValues = new HashMap<String, String>();
				keyValues.put("USER_ID", escapeLiteral(userId));
				keyValues.put("MESSAGE_KEYID", escapeLiteral(messageId));
				try{
					String sql = SQLTool.replacePlaceholders(deleteByMessageSql,keyValues);
					preform = databaseManager.executeDelete(sql);
				}catch (Exception e) {
				}
			}
		}
		return preform;
	}

	public static String deleteByUserSql = "DELETE FROM MESSAGE_VEHICLE_ELECFENCE_ALARM WHERE USER_ID = '@USER_ID@'";
	public boolean deleteAll() {
		boolean preform = false;
		HashMap<String, String> keyValues = new HashMap<String, String>();
		String userId = AppConfig.getInstance().getUserId();
		// A missing user ID becomes an empty string rather than null before escaping, so the query
		// is still built and run.
		if (StringUtils.isEmpty(userId))
			userId = "";
		try {
			keyValues.put("USER_ID", escapeLiteral(userId));
			String sql = SQLTool.replacePlaceholders(deleteByUserSql, keyValues);
			preform = databaseManager.executeDelete(sql);
		} catch (Exception e) {
		}

		return preform;
	}
}
