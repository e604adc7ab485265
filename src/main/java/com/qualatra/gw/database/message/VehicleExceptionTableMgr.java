/*
 * Stores and reads vehicle alarm records in MESSAGE_VEHICLE_ABNORMAL_ALARM through the shared
 * DatabaseManager. Each statement is a template with @NAME@ placeholders. Callers build a
 * name-to-value map, pass it through quoteValues to double single quotes, and let
 * SQLTool.replacePlaceholders fill the template. deleteCurrentUserMessages, findByMessageId and
 * getMessageList take the user from AppConfig. The read methods map rows back into
 * VehicleExceptionBo objects and parse LON and LAT as doubles.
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
import java.util.Map;

public class VehicleExceptionTableMgr {
	
	private Context context;    
	private DatabaseManager database;
	
	/**
	 * SPEED and DIRECTION are written as empty strings. Every value goes in as quoted text, so a
	 * longitude of 116.3 is stored as '116.3'.
	 */
	private final String insertSql = "INSERT INTO MESSAGE_VEHICLE_ABNORMAL_ALARM(KEYID,ALARM_TYPE,ALARM_TIME,LON,LAT,SPEED,DIRECTION,ADDRESS,MESSAGE_KEYID,USER_ID) VALUES ('@KEYID@','@ALARM_TYPE@','@ALARM_TIME@','@LON@','@LAT@','','','@ADDRESS@','@MESSAGE_KEYID@','@USER_ID@')";
	public static String deleteByUserIdSql = "DELETE FROM MESSAGE_VEHICLE_ABNORMAL_ALARM WHERE USER_ID = '@USER_ID@'";
	public static String deleteByMessageIdSql = "DELETE FROM MESSAGE_VEHICLE_ABNORMAL_ALARM WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	private final String selectByUserIdSql = "SELECT * FROM MESSAGE_VEHICLE_ABNORMAL_ALARM WHERE USER_ID ='@USER_ID@' ORDER BY ALARM_TIME DESC";
	private final String selectByUserIdAndMessageIdSql = "SELECT * FROM MESSAGE_VEHICLE_ABNORMAL_ALARM WHERE USER_ID ='@USER_ID@' AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
	public VehicleExceptionTableMgr(Context context) {
		this.context = context;
		database = DatabaseManager.getInstance(this.context);
	}
	
	/**
	 * 将值中的单引号转义为SQL字符串字面量形式
	 */
	private static HashMap<String,String> quoteValues(HashMap<String,String> values){
		// Builds a new map and leaves the input unchanged. A value such as it's becomes it''s, so
		// it stays inside the template's surrounding quotes, and null values stay null.
		HashMap<String,String> quoted = new HashMap<String, String>();
		for (Map.Entry<String,String> entry : values.entrySet()) {
			String value = entry.getValue();
			quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
		}
		return quoted;
	}
	
	/**
	 * 构建插入的数据Map
	 */
	private HashMap<String,String> buildValues(VehicleExceptionBo bo,String keyId){
		HashMap<String,String> values = new HashMap<String, String>();
		// KEYID is put in only when a non-empty id is given, and insert always passes a freshly
		// generated UUID.
		if (!StringUtils.isEmpty(keyId)) {
			values.put("KEYID",keyId);
		}
		values.put("ALARM_TYPE", bo.getAlarmType());
		values.put("ALARM_TIME",bo.getAlarmTime());
		values.put("LON", String.valueOf(bo.getLon()));
		values.put("LAT",String.valueOf(bo.getLat()));
		values.put("ADDRESS",bo.getAddress());
		values.put("MESSAGE_KEYID",bo.getMessageId());
		values.put("USER_ID",bo.getUserId());
		
		return values;
	}
	
	/**
	 * 删除当前用户的所有车辆异常消息
	 */
	public boolean deleteCurrentUserMessages(){
		String userId = AppConfig.getInstance().getUserId();
		
		boolean result = false;
		// A missing user id becomes the empty string, so the delete then targets rows whose
		// USER_ID is empty. Any exception is swallowed and reported as false.
		if (StringUtils.isEmpty(userId)) userId = "";
		
		try{
			
			HashMap<String,String> values = new HashMap<String, String>();
			values.put("USER_ID", userId);
			String sql = SQLTool.replacePlaceholders(deleteByUserIdSql, quoteValues(values));
			result =  database.execSql(sql);
		}catch(Exception e){}
		
		return result;
	}
	
	/**
	 * 更新消息所属的用户
	 */
	public boolean reassignUser(MessageInfoBo bo){
		// Moves every alarm row tied to the message id over to bo's user id. Unlike the deletes,
		// it runs through executeUpdate and does not catch exceptions.
		if (bo == null) return false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("USER_ID", bo.getUserId());
		params.put("MESSAGE_KEYID", bo.getId());
		
		String updateInfoSql = "update MESSAGE_VEHICLE_ABNORMAL_ALARM SET  USER_ID ='@USER_ID@' WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
		updateInfoSql = SQLTool.replacePlaceholders(updateInfoSql, quoteValues(params));
		return database.executeUpdate(updateInfoSql);
	}
	
	
	/**
	 * 插入异常数据
	 */
	public boolean insert(VehicleExceptionBo bo){
		boolean result = false;
		
		// Because each call generates a new key, inserting the same bo twice creates two rows with
		// the same MESSAGE_KEYID.
		if(null == bo || !bo.isSatisfy()){
			return result;
		}
		
		//生成获取主键
		String keyId = UUIDGenerator.getUUID();
		
		String sql = SQLTool.replacePlaceholders(insertSql, quoteValues(buildValues(bo, keyId)));
		result = database.executeUpdate(sql);
		
		return result;
	}
	
	
	public boolean deleteByMessageId(String messageId){
		boolean result = false;	
			// Unlike deleteCurrentUserMessages, this is not limited to the current user: it
			// removes every row carrying this message id.
			if(StringUtils.isEmpty(messageId)){
				return false;
			}
				try {
			
			HashMap<String,String> values = new HashMap<String, String>();
			values.put("MESSAGE_KEYID", messageId);
			String sql = SQLTool.replacePlaceholders(deleteByMessageIdSql, quoteValues(values));
			result = database.execSql(sql);
			
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 依据消息Id获取当前用户的异常信息
	 */
	public VehicleExceptionBo findByMessageId(String messageId){
		VehicleExceptionBo bo = null; 
		
		if (StringUtils.isEmpty(messageId)) {
			return null;//如果传入的参数为空，直接返回null
		}
		String userId = AppConfig.getInstance().getUserId();
		if( StringUtils.isEmpty(userId) == true){
			return null;//未处于登录状态
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("USER_ID", userId);
		params.put("MESSAGE_KEYID", messageId);
		String sql  = SQLTool.replacePlaceholders(selectByUserIdAndMessageIdSql, quoteValues(params));
		
		Cursor cursor = null;
		try{
			cursor = database.queryCursor(sql);
			if( null != cursor){
				String[] columns = cursor.getColumnNames();
				String value = null;
				// 读取完成后才赋值，读取中出错时返回null
				VehicleExceptionBo readBo = null;
				// If several rows match, each row overwrites the same object, so the last row's
				// values win; if no row matches, readBo stays null. Only the listed columns are
				// copied, and KEYID and the others are ignored.
				while(cursor.moveToNext()){
					 if(null == readBo){
						 readBo = new VehicleExceptionBo();
					 }
				   for(String column: columns){ 
					   value = cursor.getString(cursor.getColumnIndexOrThrow(column));
					   if("ALARM_TYPE".equals(column)){
						   readBo.setAlarmType(value); 
					   }else if("ALARM_TIME".equals(column)){
						   readBo.setAlarmTime(value);  
					   }else if("LON".equals(column)){
						   // A null or non-numeric LON or LAT throws here and is handled by the
						   // catch below.
						   readBo.setLon(Double.parseDouble(value)); 
					   }else if("LAT".equals(column)){
						   readBo.setLat(Double.parseDouble(value)); 
					   }else if("ADDRESS".equals(column)){
						   readBo.setAddress(value); 
					   }else if("MESSAGE_KEYID".equals(column)){
						   readBo.setMessageId(value); 
					   }else if("USER_ID".equals(column)){
						   readBo.setUserId(value);  
					   }
				   }  
				}
				bo = readBo;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if( null != cursor){
				cursor.close();
			}
		}
		return bo;
	}
	
	/**
	 * 获取最后一条异常信息
	 */
	public VehicleExceptionBo getLastMessage(){
		List<VehicleExceptionBo> messageList = getMessageList();
		// An empty list also covers a failed query, because getMessageList swallows its errors.
		if(null == messageList || messageList.size() == 0){
			return null;
		}
		VehicleExceptionBo bo = null;
		long lastTime = 0;
		for(int i = 0;i < messageList.size();i ++){
			// ALARM_TIME must parse as a long, or NumberFormatException escapes this method. The
			// strict comparison keeps the first of equal times, which is the newest by
			// ALARM_TIME. Times of zero or less are never chosen, so the result can be null.
			if(Long.parseLong(messageList.get(i).getAlarmTime()) > lastTime){
				lastTime = Long.parseLong(messageList.get(i).getAlarmTime());
				bo = messageList.get(i);
			}
		}
		return bo;
		
	}
	
	/**
	 * 获取当前用户的所有异常信息
	 */
	public List<VehicleExceptionBo> getMessageList(){
		List<VehicleExceptionBo> list = new ArrayList<VehicleExceptionBo>();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Unlike findByMessageId, the user id is not checked for emptiness here, so the result
		// holds only rows whose USER_ID matches whatever AppConfig returns.
		params.put("USER_ID", AppConfig.getInstance().getUserId());
		String sql  = SQLTool.replacePlaceholders(selectByUserIdSql, quoteValues(params));
		
		Cursor cursor = null;
		try{
			// Rows arrive newest ALARM_TIME first. An exception mid-read returns the rows read so
			// far.
			cursor = database.rawQuery(sql);
			while(cursor.moveToNext()){
				VehicleExceptionBo bo = new VehicleExceptionBo();
				bo.setAlarmType(cursor.getString(cursor.getColumnIndex("ALARM_TYPE"))); 
				bo.setAlarmTime(cursor.getString(cursor.getColumnIndex("ALARM_TIME"))); 
				// A null or non-numeric LON or LAT throws here, which is one way the read stops
				// early.
				bo.setLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))));  
				bo.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT")))); 
				bo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS"))); 
				bo.setMessageId(cursor.getString(cursor.getColumnIndex("MESSAGE_KEYID"))); 
				bo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID"))); 
				list.add(bo);
			}
		}catch(Exception e){
			
		}finally{
			if( null != cursor){
				cursor.close();
			}
		}
		return list;
	}
	

	
}
