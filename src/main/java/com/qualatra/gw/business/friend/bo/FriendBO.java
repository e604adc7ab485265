/*
 * Stores and reads the friend list in the local FRIEND_TABLE through DatabaseManager, and looks up
 * vehicle rows by VIN through a MessageSQL template. Bulk saves and name updates go through
 * ContentValues. Lookups, deletes and the other updates fill FriendSQL templates with
 * SQLTool.getSql, with caller values quote-escaped first. Most calls scope rows by the AppContext
 * USER_ID, so it must be set beforehand, and lookups return rows as maps of column name to string.
 * One entry may stand for the user themself, created by addFriendOwnData and refreshed by
 * updateFriendOwnData.
 */
package com.qualatra.gw.business.friend.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.message.bo.MessageSQL;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendBO extends BaseBO{
	
	private static String TAG = "FriendBO";
	private DatabaseManager sqliteManage;
	
	public FriendBO(Context mContext) {
		sqliteManage = DatabaseManager.getInstance(mContext);
	}

	/**
	 * Doubles single quotes for values substituted into quoted SQL literals; null stays null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 保存
	 * */
	public void saveFriendList(List<NITspFriend> friendList){
		// A null list is ignored. Each friend is inserted as a new row with a fresh UUID KEYID,
		// with no lookup for an existing row of the same ID.
		if(friendList != null){
			int len = friendList.size();
			for (int i = 0; i < len; i++) {
				NITspFriend friend = friendList.get(i);
				ContentValues values = new ContentValues();
				values.put("KEYID",UUIDGenerator.getUUID());
				values.put("ID",friend.getId());
				values.put("NAME",friend.getName());
				values.put("FRIEND_USER_ID",friend.getFriendUserId());
				values.put("PHONE",friend.getMobile());
				// Dates are written as text in yyyy-MM-dd HH:mm:ss; a null date leaves its column
				// out of the insert.
				if(friend.getCreateTime()!=null){
					values.put("CREATE_TIME",TimeUtils.formatDate(friend.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				if(friend.getLastUpdate()!=null){
					values.put("LAST_UPDATE",TimeUtils.formatDate(friend.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
				}
				if(friend.getPinyin()!=null){
					values.put("PINYIN",friend.getPinyin());
				}				
				// Coordinates are stored as text from Double.toString, e.g. 116.4 becomes "116.4".
				values.put("LON",Double.toString(friend.getLongitude()));
				values.put("LAT",Double.toString(friend.getLatitude()));
				values.put("POI_NAME",friend.getPoiName());
				values.put("POI_ADDRESS",friend.getPoiAddress());
				if(friend.getReportTime()!=null){
					values.put("LAST_RQ_TIME",TimeUtils.formatDate(friend.getReportTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				values.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
				
				sqliteManage.insert(BaseSQL.FRIEND_TABLE, values);
			}		
		}
	}
	
	/**
	 * 据条件查询所有好友列表
	 * @return List<Map<String, String>>
	 */
	public List<Map<String,String>> getAllFriendList(){
		List<Map<String,String>> items = new ArrayList<Map<String,String>>();
		
		HashMap<String,String> map = new HashMap<String, String>();
		
		// The current user id goes in under the USER_ID key; each map key names the template
		// placeholder it fills, while other methods here use USER_KEYID for their own templates.
		map.put("USER_ID",AppContext.getValue(AppContext.USER_ID));
		
		String sql = SQLTool.getSql(FriendSQL.QUERY_FRIEND_LIST,map);
		
		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if(c!=null){
				String[] names = c.getColumnNames();
				while(c.moveToNext()){
					Map<String,String> data = new HashMap<String,String>();
					for (String name : names) {
						data.put(name,c.getString(c.getColumnIndex(name)));
					}
					items.add(data);
				}
			}
		}catch(Exception e){
			Log.e(TAG, "getAllFriendList query failed", e);
		} finally {
			if(c!=null)c.close();
		}
		
		return items;
	}
	
	/**
	 * 通过好友id获取好友信息
	 * @return Map<String,String>
	 */
	public Map<String,String> getFriendInfoById(String friendID){
		
		Map<String,String> data = null;
		
		HashMap<String,String> map = new HashMap<String, String>();
		
		map.put("USER_ID",AppContext.getValue(AppContext.USER_ID));
		map.put("ID",escapeSql(friendID));
		
		String sql = SQLTool.getSql(FriendSQL.QUERY_FRIEND_BY_ID,map);
		
		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if(c!= null){
				String[] names = c.getColumnNames();
				// Each row replaces data, so with several matches the last row read wins; with
				// none, or on a query error, null is returned.
				while(c.moveToNext()){
					 data = new HashMap<String,String>();
					for (String name : names) {
						data.put(name,c.getString(c.getColumnIndex(name)));
					}
				}
			}
		}catch(Exception e){
			Log.d(TAG, e.getLocalizedMessage());
		} finally {
			if(c!=null)c.close();
		}
		
		return data;
	}
	
	/**
	 * 通过手机号获取好友信息
	 * @return Map<String,String>
	 */
	public Map<String,String> getFriendInfoByTel(String tel){
		Map<String,String> data = null;
		
		HashMap<String,String> map = new HashMap<String, String>();
		
		map.put("USER_ID",AppContext.getValue(AppContext.USER_ID));
		map.put("PHONE",escapeSql(tel));
		
		String sql = SQLTool.getSql(FriendSQL.QUERY_FRIEND_BY_TEL,map);
		
		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if(c!= null){
				String[] names = c.getColumnNames();
				// As in getFriendInfoById, the last matching row is returned, or null when none
				// matches or the query fails.
				while(c.moveToNext()){
					 data = new HashMap<String,String>();
					for (String name : names) {
						data.put(name,c.getString(c.getColumnIndex(name)));
					}
				}
			}
		}catch(Exception e){
			Log.d(TAG, e.getLocalizedMessage());
		} finally {
			if(c!=null)c.close();
		}
		
		return data;
	}
	
	/**
	 * 据条件查询好友信息 通过好友用户id查询好友
	 * @return Map<String,String>
	 */
	public Map<String,String> getFriendInfoByFriendUserId(String friendUserId){
		Map<String,String> data = null;
		
		HashMap<String,String> map = new HashMap<String, String>();
		
		map.put("USER_ID",AppContext.getValue(AppContext.USER_ID));
		map.put("FRIEND_USER_ID",escapeSql(friendUserId));
		
		String sql = SQLTool.getSql(FriendSQL.QUERY_FRIEND_BY_FRIEND_USER_ID,map);
		
		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if(c!= null){
				String[] names = c.getColumnNames();
				// Same last-row-wins rule; null means no friend with that user id was found or the
				// query failed.
				while(c.moveToNext()){
					 data = new HashMap<String,String>();
					for (String name : names) {
						data.put(name,c.getString(c.getColumnIndex(name)));
					}
				}
			}
		}catch(Exception e){
			Log.d(TAG, e.getLocalizedMessage());
		} finally {
			if(c!=null)c.close();
		}
		
		return data;
	}
	/**
	 * 删除多个好友
	 * @param friendIDList
	 */
	public void deleteFriends(List<String> friendIDList){
		// friendIDList must be non-null. Ids are joined with ',' and the trailing ',' is cut off,
		// e.g. a and b give a','b for the template to wrap in quotes.
		if (!friendIDList.isEmpty()) {
			StringBuffer strListBuffer = new StringBuffer();
			for (String id : friendIDList) {
				strListBuffer.append(escapeSql(id)).append("','");
			}
			String idList = strListBuffer.substring(0, strListBuffer.length() - 3);
			
			HashMap<String, String> map = new HashMap<String, String>();

			map.put("USER_ID", AppContext.getValue(AppContext.USER_ID));
			map.put("ID_LIST", idList);

			String sql = SQLTool.getSql(FriendSQL.DELETE_FRIEND,map);
	
			sqliteManage.delete(sql);
		}
		
	}
	
	
	/**
	 * 更新个人地址到个人好友中。
	 * @return void
	 */
	public void updateFriendOwnData(){
		HashMap<String, String> map = new HashMap<String, String>();
		// Targets the user's own entry: FRIEND_USER_ID is the user's own id, with the account as
		// PHONE and the current time as LAST_UPDATE.
		map.put("PHONE", AppContext.getValue(AppContext.ACCOUNT));
		map.put("USER_ID", AppContext.getValue(AppContext.USER_ID));
		map.put("FRIEND_USER_ID", AppContext.getValue(AppContext.USER_ID));
		map.put("LAST_UPDATE", StringUtils.format(new Date()));
		String sql = SQLTool.getSql(FriendSQL.UPDATE_FRIEND_OWN,map);
		sqliteManage.update(sql);
	}
	
	/**
	 * 添加自己到个人好友中。
	 * @return void
	 */
	public void addFriendOwnData(String friendName,String mobile,String friendId){
		HashMap<String, String> map = new HashMap<String, String>();
		// The self entry uses friendId for ID, FRIEND_USER_ID and USER_KEYID alike, so it is filed
		// under that id as its own owner; the insert runs as raw SQL built from the template.
		map.put("KEYID",UUIDGenerator.getUUID());
		map.put("ID", escapeSql(friendId));
		map.put("FRIEND_USER_ID", escapeSql(friendId));
		map.put("PHONE", escapeSql(mobile));
		map.put("NAME", escapeSql(friendName));
		map.put("USER_KEYID", escapeSql(friendId));
		String sql = SQLTool.getSql(FriendSQL.INSERT_FRIEND_OWN,map);
		sqliteManage.insert(sql);
	}

	

	/**
	 * 删除所有好友
	 */
	public void deleteAllFriends() {
		HashMap<String, String> map = new HashMap<String, String>();

		// Removes every row whose USER_KEYID is the current user's id.
		map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));

		String sql = SQLTool.getSql(FriendSQL.DELETE_ALL_FRIENDS, map);
		sqliteManage.delete(sql);
	}
	
	/**
	 * 通过好友id保存请求时间
	 */
	public void saveSendLocationReqTime(String id) {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("ID", escapeSql(id));
		// Stamps the current time in yyyy-MM-dd HH:mm:ss for the template to write to the friend
		// with this ID under the current user.
		map.put("SEND_LOCATION_REQUEST_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));

		String sql = SQLTool.getSql(FriendSQL.UPDATE_FRIEND_SEND_LOCATION_REQ_TIME, map);
		sqliteManage.update(sql);
	}
	
	/**
	 * 更新好友信息
	 * @return void
	 */
	public void updateFriends(String id,String newName,String pinyin){
        
        ContentValues cv = new ContentValues();
        
        // id and the user id go in as ? bind arguments in the order of the where clause, so they
        // skip escapeSql; a null newName or pinyin is written as NULL.
        String[] whereSQL = {id,AppContext.getValue(AppContext.USER_ID)};
        
        cv.put("NAME",newName);
        cv.put("PINYIN",pinyin);
        
        sqliteManage.update(BaseSQL.FRIEND_TABLE, cv, " ID=? AND USER_KEYID=? " ,whereSQL);
	}
	
	/**
	 * 同步好友位置  
	 * @param map
	 * @return void
	 */
	public void updateFriendsLocation(HashMap<String,String> map){
		// Copies the caller's map with each value quote-escaped, leaving the caller's map
		// unchanged; keys must be the placeholder names the location template uses.
		HashMap<String,String> values = new HashMap<String,String>();
		for (Map.Entry<String,String> entry : map.entrySet()) {
			values.put(entry.getKey(), escapeSql(entry.getValue()));
		}
		String sql = SQLTool.getSql(FriendSQL.UPDATE_FRIEND_LOCATION,values);
		
		sqliteManage.update(sql);
	}
	
	/**
	 * 据条件查询车辆信息
	 * @param vin
	 * @return Map<String,String>
	 */
	public Map<String,String> getVehilceInfo(String vin){
		Cursor c = null;
		Map<String,String> data = null;
		try {
			HashMap<String,String> whereMap = new HashMap<String,String>();
			whereMap.put("VIN", escapeSql(vin));
			String sql = SQLTool.getSql(MessageSQL.MESSAGE_GET_VEHICLE_INFO, whereMap);
			c = sqliteManage.query(sql);
			if(c!=null){
				// An empty map is returned when the query finds no vehicle for the VIN, and null
				// when no cursor is obtained; only the first row is read.
				data = new HashMap<String,String>();
				String[] names = c.getColumnNames();
				if(c.moveToFirst()){
					for (String name : names) {
						data.put(name,c.getString(c.getColumnIndex(name)));
					}
				}
			}
		}catch(Exception e) {
			Log.e(TAG, "getVehilceInfo query failed", e);
		}finally{
			if(c!=null)c.close();
			c = null;
		}
		return data;
	}
}
