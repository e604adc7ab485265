/*
 * Keeps a per-user map search history in POI_SEARCH_HISTORY. save is the public write path: it
 * fills in a missing user id, looks the entry up with queryPoiSearchHistory, then calls the
 * private insert for a new name or update for an existing one. Every statement is built the same
 * way: values go through escapeValues, SQLTool.replacePlaceholders substitutes them into an @NAME@
 * template, and the result runs on the DatabaseManager obtained in the constructor. Writes, the
 * list and the delete all use defaultUserId when no user id is available, so those rows stay
 * reachable together.
 */
package com.qualatra.gw.database.map;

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
 * 地图搜索历史表
 */
public class PoiSearchHistoryTableMgr {

	private DatabaseManager dbManager;
	
	private Context context;
	
	/**
	 * Fallback user id for save, insert, update, deleteByUserId and getPoiSearchHistory. It is
	 * public and not final, so changing it changes which rows those methods read and write.
	 */
	public static String defaultUserId =  "DemoUserId12345678";
	
	//插入
	private final String insertSql = "INSERT INTO POI_SEARCH_HISTORY(KEYID,SEARCH_NAME,CREATE_TIME,USER_KEYID,TYPE,POIID,LON,LAT,PHONE,ADDRESS) "+
			"VALUES ('@KEYID@','@SEARCH_NAME@','@CREATE_TIME@','@USER_KEYID@','@TYPE@','@POIID@','@LON@','@LAT@','@PHONE@','@ADDRESS@')";
	
	//修改
	private final String updateSql = "UPDATE POI_SEARCH_HISTORY SET CREATE_TIME='@CREATE_TIME@',TYPE='@TYPE@',LON ='@LON@',LAT ='@LAT@',"+
			"POIID ='@POIID@',PHONE ='@PHONE@',ADDRESS ='@ADDRESS@'"+
	        "WHERE USER_KEYID ='@USER_KEYID@' AND SEARCH_NAME = '@SEARCH_NAME@'";
	
	//查询列表
	private final String selectListSql = "SELECT * FROM POI_SEARCH_HISTORY WHERE USER_KEYID = '@USER_KEYID@' ORDER BY CREATE_TIME DESC";
	
	//查询
	private final String selectOneSql = "SELECT * FROM POI_SEARCH_HISTORY WHERE USER_KEYID ='@USER_KEYID@' AND SEARCH_NAME = '@SEARCH_NAME@'";
	
	//删除全部
	private final String deleteAllSql = "DELETE FROM POI_SEARCH_HISTORY WHERE USER_KEYID = '@USER_KEYID@'";
	
	public PoiSearchHistoryTableMgr(Context context) {
		this.context = context;
		dbManager = DatabaseManager.getInstance(this.context);
	}

	/**
	 * 组装SQL参数
	 * 
	 * @param bo
	 * @param keyid
	 * @return
	 */
	private HashMap<String, String> buildParams(PoiSearchHistoryBo bo,String keyid) {

		// KEYID is added only for a non-empty keyid: insert passes a fresh UUID, and update passes
		// null because updateSql has no @KEYID@. The returned map is already escaped, so running
		// escapeValues on it again would double each quote twice.
		HashMap<String, String> params = new HashMap<String, String>();
		
		if(!StringUtils.isEmpty(keyid)){
			params.put("KEYID", keyid);
		}
		params.put("SEARCH_NAME", bo.getSearchName());
		params.put("CREATE_TIME", bo.getCreateTime());
		// The bo's userId is stored in the USER_KEYID column.
		params.put("USER_KEYID", bo.getUserId());
		params.put("TYPE", bo.getType());
		params.put("POIID", bo.getPoiId());
		params.put("LON", bo.getLon());
		params.put("LAT", bo.getLat());
		params.put("PHONE", bo.getPhone());
		params.put("ADDRESS", bo.getAddress());

		return escapeValues(params);
	}

	/**
	 * Doubles single quotes in place so each value stays inside its quoted SQL literal, e.g. it's
	 * becomes it''s; null values stay null.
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
	 * When called from save the user id is already set, so the fallback block below changes
	 * nothing on that path.
	 */
	private boolean insert(PoiSearchHistoryBo bo) {
		Boolean flag = false;
		
		if(bo==null) return false;
		//初始化用户
		if(bo!=null 
				&& StringUtils.isEmpty(bo.getUserId())) {
			if(StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
				bo.setUserId(defaultUserId);
			} else {
				bo.setUserId(AppConfig.getInstance().getUserId());
			}
		}
		
		// A new UUID per call gives every inserted row its own KEYID.
		String keyid = UUIDGenerator.getUUID();
		String sql = SQLTool.replacePlaceholders(insertSql, buildParams(bo,keyid));
		flag = dbManager.executeUpdate(sql);
		
		return flag;
	}

	/**
	 * Matches on USER_KEYID and SEARCH_NAME and rewrites every other column. A repeated search
	 * therefore refreshes CREATE_TIME and moves the entry up in getPoiSearchHistory's newest-first
	 * order.
	 */
	private boolean update(PoiSearchHistoryBo bo) {
		Boolean flag = false;
		
		if(bo==null) return false;
		//初始化用户
		if(bo!=null 
				&& StringUtils.isEmpty(bo.getUserId())) {
			if(StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
				bo.setUserId(defaultUserId);
			} else {
				bo.setUserId(AppConfig.getInstance().getUserId());
			}
		}
		
		String sql = SQLTool.replacePlaceholders(updateSql, buildParams(bo,null));
		flag = dbManager.executeDelete(sql);
		
		return flag;
	}
	
	/**
	 * 查询一条搜索记录
	 * 
	 * @param user_id
	 * @param searchName
	 * @return
	 */
	public PoiSearchHistoryBo queryPoiSearchHistory(String user_id ,String searchName){
		PoiSearchHistoryBo bo = null;
		
		// Returns null without querying when either key is empty.
		if(StringUtils.isEmpty(user_id) || StringUtils.isEmpty(searchName)) return bo;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("USER_KEYID", user_id);
		params.put("SEARCH_NAME", searchName);
		String sql = SQLTool.replacePlaceholders(selectOneSql, escapeValues(params));
		
		Cursor cursor = null;
		try {
			cursor = dbManager.queryCursor(sql);
			if (cursor != null) {
				String[] columnNames = cursor.getColumnNames();
				// A new object is built per row, so with several matching rows the last one is
				// returned, and with none bo stays null. After an exception, bo keeps whatever it
				// held at that moment.
				while (cursor.moveToNext()) {

					bo = new PoiSearchHistoryBo();
									
					// Walks the cursor's own column names; KEYID and any column without a branch
					// are skipped.
					for (String columnName : columnNames) {
						String value = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
						if("SEARCH_NAME".equals(columnName)){
							bo.setSearchName(value);
						}
						else if("CREATE_TIME".equals(columnName)){
							bo.setCreateTime(value);
						}
						else if("USER_KEYID".equals(columnName)){
							bo.setUserId(value);
						}
						else if("TYPE".equals(columnName)){
							bo.setType(value);
						}
						else if("POIID".equals(columnName)){
							bo.setPoiId(value);
						}
						else if("LON".equals(columnName)){
							bo.setLon(value);
						}
						else if("LAT".equals(columnName)){
							bo.setLat(value);
						}
						else if("PHONE".equals(columnName)){
							bo.setPhone(value);
						}
						else if("ADDRESS".equals(columnName)){
							bo.setAddress(value);
						}
					}
			
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return bo;
	}
	
	
	//修改搜索历史 修改成功返回true ，失败返回false
	public boolean save(PoiSearchHistoryBo bo){
		boolean flag = false;
		
		// A null bo returns false before anything is changed.
		if(bo == null) return false;
		//初始化用户
		if(bo!=null 
			&& StringUtils.isEmpty(bo.getUserId())) {
			// The user id is taken from bo, else from AppConfig, else defaultUserId, and written
			// back into bo, so the caller's object is changed.
			if(StringUtils.isEmpty(AppConfig.getInstance().getUserId())) {
				bo.setUserId(defaultUserId);
			}else {
				bo.setUserId(AppConfig.getInstance().getUserId());
			}
		}
		
		// Checked after the user id is filled in, so even a rejected bo keeps the assigned user
		// id.
		if(StringUtils.isEmpty(bo.getSearchName())) return false;
		
		// A failed lookup also returns null, so the code then takes the insert branch.
		PoiSearchHistoryBo	store = queryPoiSearchHistory(bo.getUserId(), bo.getSearchName());
		if(store == null) {
			//插入搜索历史
			flag = insert(bo);
		} else {
			//修改搜索历史
			flag = update(bo);
		}
		
		return flag;
	}

	/**
	 * 删除搜索历史
	 * 
	 * @param user_id
	 * @return
	 */
	public boolean deleteByUserId(String user_id) {
		boolean flag = false;
		HashMap<String, String> params = new HashMap<String, String>();
		
		// An empty argument removes the defaultUserId rows, not the whole table.
		if(StringUtils.isEmpty(user_id)) {
			user_id = defaultUserId;
		} 
		
		try {
			params.put("USER_KEYID", user_id);
			String sql = SQLTool.replacePlaceholders(deleteAllSql, escapeValues(params));
			// Any exception is swallowed and reported as false.
			flag = dbManager.executeInsert(sql);
		} catch (Exception e) {
		}

		return flag;
	}
	
	/**
	 * 获取搜索历史记录
	 * 
	 * @return
	 */
	public List<PoiSearchHistoryBo> getPoiSearchHistory() {
		List<PoiSearchHistoryBo> list = new ArrayList<PoiSearchHistoryBo>();
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the same fallback as save, so entries stored without a logged-in user are listed
		// here.
		String userId = AppConfig.getInstance().getUserId();
		if(StringUtils.isEmpty(userId)){
			userId = defaultUserId;
		}
		params.put("USER_KEYID", userId);
		
		String sql = SQLTool.replacePlaceholders(selectListSql, escapeValues(params));
		
		Cursor cursor = null;
		try {
			// A null cursor or a read error falls into the catch. The catch returns the rows
			// collected so far after finally has closed the cursor.
			cursor = dbManager.queryCursor(sql);
			while (cursor.moveToNext()) {
				PoiSearchHistoryBo bo = new PoiSearchHistoryBo();
				bo.setSearchName(cursor.getString(cursor.getColumnIndex("SEARCH_NAME")));
				bo.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
				bo.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
				bo.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
				bo.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
				bo.setLon(cursor.getString(cursor.getColumnIndex("LON")));
				bo.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
				bo.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
				bo.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
				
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
