/*
 * Reads and writes call-center evaluation rows in MESSAGE_EVALUATE_INFO for one user at a time.
 * Each method puts column values into a map and doubles single quotes via escapeValues. It then
 * substitutes the map into an @NAME@ template with SQLTool.replacePlaceholders and runs the SQL on
 * the DatabaseManager obtained in the constructor. The single-row lookup takes the user id as an
 * argument. The list and delete methods read the user id from AppConfig and fall back to an empty
 * id, which then matches only rows stored with an empty USER_ID.
 */
package com.qualatra.gw.database.evaluate;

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
import java.util.Map;

/** 
 * 呼叫中心评价表操作相关方法
 */
public class EvaluateCccTableMgr {
	
	/**
	 * Obtained once in the constructor and used for every statement this class runs.
	 */
	private DatabaseManager dbManager;
	
	private Context context;
	
	
	//插入呼叫中心评价
	private final String insertSql = "INSERT INTO MESSAGE_EVALUATE_INFO(KEYID,MESSAGE_KEYID,CALL_ID,EVALUATE,CALL_TYPE,CALL_MODEL,ARTICLE,CONTENT,CALL_TIME,USER_ID) "+
			"VALUES ('@KEYID@','@MESSAGE_KEYID@','@CALL_ID@','@EVALUATE@','@CALL_TYPE@','@CALL_MODEL@','@ARTICLE@','@CONTENT@','@CALL_TIME@','@USER_ID@')";
	
	//修改呼叫中心评价
	private final String updateSql = "UPDATE MESSAGE_EVALUATE_INFO SET EVALUATE='@EVALUATE@',ARTICLE='@ARTICLE@',CONTENT='@CONTENT@'"+
			"WHERE CALL_ID='@CALL_ID@' AND USER_ID ='@USER_ID@'";
	
	//查询呼叫中心评价列表
	public static String selectListSql = "SELECT * FROM MESSAGE_EVALUATE_INFO WHERE USER_ID = '@USER_ID@' ORDER BY CALL_TIME DESC";
	
	//查询呼叫中心评价
	public static String selectOneSql = "SELECT * FROM MESSAGE_EVALUATE_INFO WHERE USER_ID = '@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	
	//删除全部呼叫中心评价
	public static String deleteAllSql = "DELETE FROM MESSAGE_EVALUATE_INFO WHERE USER_ID ='@USER_ID@'";
	
	//根据消息Id删除呼叫中心评价
	public static String deleteOneSql = "DELETE FROM MESSAGE_EVALUATE_INFO WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	
	
	public EvaluateCccTableMgr(Context context){
		this.context = context;
		dbManager = DatabaseManager.getInstance(this.context);
	}
	
	/**
	 * Doubles every single quote so a value stays inside its quoted SQL literal, e.g. it's becomes
	 * it''s. It edits the given map in place and returns that same map; null values are left as
	 * null.
	 */
	private static HashMap<String, String> escapeValues(HashMap<String, String> params) {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() != null) {
				entry.setValue(entry.getValue().replace("'", "''"));
			}
		}
		return params;
	}
	
	
	/**
	 * 查询一条呼叫中心评价
	 * 
	 * @param user_id  
	 * @param messageId
	 * @return
	 */
	public EvaluateCccBo queryEvaluateCcc(String user_id ,String messageId){
		EvaluateCccBo bo = null;
		
		// Returns null without touching the database when either key is empty.
		if(StringUtils.isEmpty(user_id) || StringUtils.isEmpty(messageId)) return bo;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("USER_ID", user_id);
		params.put("MESSAGE_KEYID", messageId);
		String sql = SQLTool.replacePlaceholders(selectOneSql, escapeValues(params));
		
		Cursor cursor = null;
		try {
			cursor = dbManager.queryCursor(sql);
			if (cursor != null) {
				// Loops over the cursor's own column names, so getColumnIndexOrThrow always finds
				// them; a column with no branch below, such as KEYID, is skipped.
				String[] columnNames = cursor.getColumnNames();
				// 只有全部读完才返回结果，读取出错时返回null
				EvaluateCccBo found = null;
				// One object is reused across rows, so if several rows match, later rows overwrite
				// earlier ones field by field and the last row wins. With no rows, found stays
				// null.
				while (cursor.moveToNext()) {

					if(found == null){
						found = new EvaluateCccBo();
					}
									
					for (String columnName : columnNames) {
						String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
						if("MESSAGE_KEYID".equals(columnName)){
							found.setMessageId(value);
						}
						else if("CALL_ID".equals(columnName)){
							found.setCallId(value);
						}
						else if("EVALUATE".equals(columnName)){
							found.setEvaluate(value);
						}
						else if("CALL_TYPE".equals(columnName)){
							found.setCallType(value);
						}
						else if("CALL_MODEL".equals(columnName)){
							found.setCallModel(value);
						}
						else if("ARTICLE".equals(columnName)){
							found.setArticle(value);
						}
						else if("CONTENT".equals(columnName)){
							found.setContent(value);
						}
						else if("CALL_TIME".equals(columnName)){
							found.setCallTime(value);
						}
						else if("USER_ID".equals(columnName)){
							found.setUserId(value);
						}
					}
			
				}
				bo = found;
			}
		} catch (Exception e) {
			// On any read error the stack trace is printed and bo stays null; the finally block
			// still closes the cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return bo;
	}

	//保存呼叫中心评价
	public boolean insert(EvaluateCccBo bo){
		HashMap<String,String> params = new HashMap<String,String>();
		// A fresh UUID key per call means inserting the same message twice stores two rows, since
		// nothing here checks for an existing one. A null bo throws NullPointerException at the
		// first getter.
		params.put("KEYID", UUIDGenerator.getUUID());
		params.put("MESSAGE_KEYID", bo.getMessageId());
		params.put("CALL_ID", bo.getCallId());
		params.put("EVALUATE", bo.getEvaluate());
		params.put("CALL_TYPE", bo.getCallType());
		params.put("CALL_MODEL", bo.getCallModel());
		params.put("ARTICLE", bo.getArticle());
		params.put("CONTENT", bo.getContent());
		params.put("CALL_TIME", bo.getCallTime());
		params.put("USER_ID", bo.getUserId());
		return dbManager.execSql(SQLTool.replacePlaceholders(insertSql, escapeValues(params)));
	}

	//删除全部呼叫中心评价
	public boolean deleteAll(){
		boolean flag = false;
		HashMap<String,String> params = new HashMap<String,String>();
		// User scope comes from AppConfig, not from an argument; an empty id deletes only rows
		// whose USER_ID is empty.
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)){
			userId = "";
		}
		try{
			params.put("USER_ID", userId);	
			String sql = SQLTool.replacePlaceholders(deleteAllSql, escapeValues(params));	
			// Any exception is swallowed and reported as false.
			flag = dbManager.execSql(sql);
		}
		catch(Exception e){
		}
		
		return flag;
	}
	
	//根据消息ID删除呼叫中心评价
	public boolean deleteByMessageId(String messageId){
		boolean flag = false;
		
		// An empty messageId returns false before any SQL is built.
		if(StringUtils.isEmpty(messageId)) 
			return false;
		
		HashMap<String,String> params = new HashMap<String,String>();
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)){
			userId = "";
		}
		try{
			params.put("USER_ID", userId);
			params.put("MESSAGE_KEYID", messageId);
			String sql = SQLTool.replacePlaceholders(deleteOneSql, escapeValues(params));	
			flag = dbManager.execSql(sql);
		}
		catch(Exception e){
		}
		return flag;
	}
	
	
	/**
	 * 获取呼叫中心评价列表
	 * @return
	 */
	public List<EvaluateCccBo> getEvaluateCccList() {
		List<EvaluateCccBo> list = new ArrayList<EvaluateCccBo>();
		
		HashMap<String,String> params = new HashMap<String,String>();
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)){
			userId = "";
		}
		params.put("USER_ID", userId);
		
		String sql = SQLTool.replacePlaceholders(selectListSql, escapeValues(params));
		
		Cursor cursor = null;
		try {
			// A null cursor or a read error falls into the catch. The catch returns the rows added
			// so far, or an empty list, after finally has closed the cursor.
			cursor = dbManager.rawQuery(sql);
			while (cursor.moveToNext()) {
				EvaluateCccBo bo = new EvaluateCccBo();
				// Columns are looked up by name, so their order in the table does not matter.
				bo.setMessageId(cursor.getString(cursor.getColumnIndex("MESSAGE_KEYID")));
				bo.setCallId(cursor.getString(cursor.getColumnIndex("CALL_ID")));
				bo.setEvaluate(cursor.getString(cursor.getColumnIndex("EVALUATE")));
				bo.setCallType(cursor.getString(cursor.getColumnIndex("CALL_TYPE")));
				bo.setCallModel(cursor.getString(cursor.getColumnIndex("CALL_MODEL")));
				bo.setArticle(cursor.getString(cursor.getColumnIndex("ARTICLE")));
				bo.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
				bo.setCallTime(cursor.getString(cursor.getColumnIndex("CALL_TIME")));
				bo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
				
				list.add(bo);
			}
		} catch (Exception e) {
			return list;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
}
