/*
 * Stores, lists, deletes and finds the latest diagnosis report in MESSAGE_DIAGNOSIS_REPORT, using
 * the same template and placeholder approach as DiagnoseReportItemTableMgr. Values are
 * quote-escaped and put into the SQL by SQLTool.replacePlaceholders, and statements run on the
 * shared DatabaseManager. getLastReport does not take a user or vin as arguments; it reads them
 * from AppConfig. deleteByReportId removes only the report row, not the fault items stored by
 * DiagnoseReportItemTableMgr.
 */
package com.qualatra.gw.database.diagnose;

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

public class DiagnoseReportTableMgr {
	private final String insertSql = "INSERT INTO MESSAGE_DIAGNOSIS_REPORT(KEYID,REPORT_ID,SEND_TIME,CHECK_RESULT,CHECK_TIME,SCORE,LEVEL,USER_ID,VIN) " +
			"VALUES ('@KEYID@','@REPORT_ID@','@SEND_TIME@','@CHECK_RESULT@','@CHECK_TIME@','@SCORE@','@LEVEL@','@USER_ID@','@VIN@')";
	
	private final String querySql = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@' ORDER BY CHECK_TIME DESC";
	
	private final String deleteSql = "DELETE FROM MESSAGE_DIAGNOSIS_REPORT WHERE REPORT_ID = '@REPORT_ID@'";
	
	private Context context;
	private DatabaseManager databaseManager;
	public DiagnoseReportTableMgr(Context context){
		this.context = context;
		databaseManager = DatabaseManager.getInstance(this.context);
	}
	
	/**
	 * KEYID is added only when keyid is non-empty, and it is not escaped. The eight bean values
	 * are all escaped.
	 */
	private HashMap<String,String> buildParams(DiagnoseReportBo bo,String keyid){
		HashMap<String,String> params = new HashMap<String,String>();
		if(!StringUtils.isEmpty(keyid)){
			params.put("KEYID", keyid);
		}
		params.put("REPORT_ID", escapeLiteral(bo.getReportId()));
		params.put("SEND_TIME", escapeLiteral(bo.getSendTime()));
		params.put("CHECK_RESULT", escapeLiteral(bo.getCheckResult()));
		params.put("CHECK_TIME", escapeLiteral(bo.getCheckTime()));
		params.put("SCORE", escapeLiteral(bo.getScore()));
		params.put("LEVEL", escapeLiteral(bo.getLevel()));
		params.put("USER_ID", escapeLiteral(bo.getUserId()));
		params.put("VIN", escapeLiteral(bo.getVin()));
		
		return params;
	}
	
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Maps columns by name, so the SELECT * column order is irrelevant. KEYID is read but has no
	 * matching setter here, so it is ignored.
	 */
	private void fillFromCursor(DiagnoseReportBo bo,String[] columnNames,Cursor cursor){
		int len = columnNames.length;
		for(int i=0;i<len;i++){
			String value = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[i]));
			if("REPORT_ID".equals(columnNames[i])){
				bo.setReportId(value);
			}else if("SEND_TIME".equals(columnNames[i])){
				bo.setSendTime(value);
			}else if("CHECK_RESULT".equals(columnNames[i])){
				bo.setCheckResult(value);
			}else if("CHECK_TIME".equals(columnNames[i])){
				bo.setCheckTime(value);
			}else if("SCORE".equals(columnNames[i])){
				bo.setScore(value);
			}else if("LEVEL".equals(columnNames[i])){
				bo.setLevel(value);
			}else if("USER_ID".equals(columnNames[i])){
				bo.setUserId(value);
			}else if("VIN".equals(columnNames[i])){
				bo.setVin(value);
			}
		}
	}	
	
	/**
	 * Returns an empty list, never null, when nothing matches or the cursor is null. Rows arrive
	 * in the query's CHECK_TIME DESC order and are not sorted again.
	 */
	public List<DiagnoseReportBo> queryByUserAndVin(String userId,String vin){
		List<DiagnoseReportBo> list = new ArrayList<DiagnoseReportBo>();
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("USER_ID", escapeLiteral(userId));
		params.put("VIN", escapeLiteral(vin));
		String sql = SQLTool.replacePlaceholders(querySql, params);
		Cursor cursor = databaseManager.queryCursor(sql);
		if(cursor != null){
			String[] columnNames = cursor.getColumnNames();
			while(cursor.moveToNext()){
				DiagnoseReportBo bo = new DiagnoseReportBo();
				fillFromCursor(bo,columnNames,cursor);
				list.add(bo);
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Returns false without any SQL when bo is null or fails isSatisfy, for example when vin is
	 * empty.
	 */
	public boolean insert(DiagnoseReportBo bo){
		boolean isSucess = false;
		if(bo !=null && bo.isSatisfy()){
			String keyid = UUIDGenerator.getUUID();
			HashMap<String,String> params = buildParams(bo,keyid);
			String sql = SQLTool.replacePlaceholders(insertSql, params);
			isSucess = databaseManager.executeUpdate(sql);
		}
		return isSucess;
	}
	
	/**
	 * An empty reportId returns false before any SQL runs. Any exception is swallowed, so a failed
	 * delete also returns false.
	 */
	public boolean deleteByReportId(String reportId){
		boolean isSucess = false;
		if(!StringUtils.isEmpty(reportId)){
			HashMap<String,String> params = new HashMap<String,String>();
			params.put("REPORT_ID", escapeLiteral(reportId));
			try {
				String sql = SQLTool.replacePlaceholders(deleteSql, params);
				// Runs the DELETE through executeInsert, so the boolean returned is whatever that
				// method reports.
				isSucess = databaseManager.executeInsert(sql);
			} catch (Exception e) {
			}
		}
		return isSucess;
	}
	
	/**
	 * The correlated subquery finds the greatest CHECK_TIME for each row's own USER_ID and VIN.
	 * Together with the outer filter, it keeps only the newest rows of that user and vin, and rows
	 * tied on that time all match.
	 */
	public static String lastReportSql = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@' AND CHECK_TIME=(SELECT MAX(R.CHECK_TIME) FROM MESSAGE_DIAGNOSIS_REPORT R WHERE R.USER_ID = MESSAGE_DIAGNOSIS_REPORT.USER_ID AND R.VIN = MESSAGE_DIAGNOSIS_REPORT.VIN)";
	public DiagnoseReportBo getLastReport(){
		Cursor c = null;
		DiagnoseReportBo item = null;
		HashMap<String,String> params = new HashMap<String,String>();
		String userId = AppConfig.getInstance().getUserId();
		// A null or empty user id or vin becomes "" before escaping, so the query always compares
		// against empty strings rather than nulls.
		userId = StringUtils.isEmpty(userId) ? "":userId;
		String vin = AppConfig.getInstance().getVin();
		vin = StringUtils.isEmpty(vin) ? "":vin;
		
		params.put("USER_ID", escapeLiteral(userId));
		params.put("VIN", escapeLiteral(vin));
		
		String sql = SQLTool.replacePlaceholders(lastReportSql, params);
		try {
			// If rawQuery fails or returns null, the exception lands in the empty catch and the
			// method returns null.
			c = databaseManager.rawQuery(sql);

			// One bean is reused for every row. When several rows share the latest CHECK_TIME, the
			// last row read wins. With no rows, item stays null.
			while (c.moveToNext()) {
				if(item == null){
					item = new DiagnoseReportBo();
				}
				item.setReportId(c.getString(c.getColumnIndex("REPORT_ID")));
				item.setSendTime(c.getString(c.getColumnIndex("SEND_TIME")));
				item.setCheckResult(c.getString(c.getColumnIndex("CHECK_RESULT")));
				item.setCheckTime(c.getString(c.getColumnIndex("CHECK_TIME")));
				item.setScore(c.getString(c.getColumnIndex("SCORE")));
				item.setLevel(c.getString(c.getColumnIndex("LEVEL")));
				item.setUserId(c.getString(c.getColumnIndex("USER_ID")));
				item.setVin(c.getString(c.getColumnIndex("VIN")));
			} 
		} catch (Exception e) {
		} finally {
			// Closes the cursor on every path, including after an exception while reading.
			if (null != c) {
				c.close();
			}
		}
		return item;
	}
}
