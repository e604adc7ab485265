/*
 * Saves, lists, finds and deletes blacklist rows in the local BLACK_TABLE through DatabaseManager.
 * Inserts use ContentValues and tag each row's USER_KEYID with the AppContext USER_ID. Reads and
 * bulk deletes fill BlackSQL templates via SQLTool.getSql, scoped by that same id, so it must be
 * set before calls. Query rows come back as maps of column name to string value.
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
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.black.createblack.NIBlack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackBO extends BaseBO {
	
	private static final String TAG = "BlackBO";
	private DatabaseManager sqliteManage;

	public BlackBO(Context mContext) {
		sqliteManage = DatabaseManager.getInstance(mContext);
	}

	/**
	 * Doubles each single quote so a value can sit inside a quoted SQL literal in a template, e.g.
	 * O'Neil becomes O''Neil; null passes through as null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 保存黑名单列表
	 * */
	public void saveBlackList(List<NIBlack> blackList) {
		// A null list is ignored. Each entry becomes its own row with a fresh UUID in KEYID, and a
		// null name or pinyin is left out of the insert rather than written.
		if (blackList != null) {
			int len = blackList.size();
			for (int i = 0; i < len; i++) {
				NIBlack black = blackList.get(i);
				ContentValues values = new ContentValues();
				values.put("KEYID", UUIDGenerator.getUUID());
				values.put("ID", black.getId());
				values.put("USER_ID", black.getUserId());
				if(black.getName() != null){
					values.put("NAME", black.getName());
				}
				if(black.getPinyin() != null){
					values.put("PINYIN", black.getPinyin());
				}
				// Tags the row with the current user so the USER_KEYID filters in BlackSQL find it
				// later.
				values.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
				sqliteManage.insert(BaseSQL.BLACK_TABLE, values);
			}
		}
	}
	
	/**
	 * 保存单个黑名单
	 * */
	public void saveBlack(NIBlack black){
		if (black != null) {
			
			//如果多次将一个用户添加到黑名单，保存唯一的数据
			String sql="DELETE FROM "+BaseSQL.BLACK_TABLE+" WHERE USER_ID = '"+String.valueOf(black.getUserId()).replace("'", "''")+"'";
			sqliteManage.delete(sql);
			
			ContentValues values = new ContentValues();
			values.put("KEYID", UUIDGenerator.getUUID());
			values.put("ID", black.getId());
			values.put("USER_ID", black.getUserId());
			if(black.getName() != null){
				values.put("NAME", black.getName());
			}
			if(black.getPinyin() != null){
				values.put("PINYIN", black.getPinyin());
			}
			values.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			sqliteManage.insert(BaseSQL.BLACK_TABLE, values);
		}
	}

	/**
	 * 根据条件查询所有的黑名单
	 * 
	 * @return List<Map<String, String>>
	 * */
	public List<Map<String, String>> getAllBlackList() {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();

		HashMap<String, String> map = new HashMap<String, String>();

		// USER_KEYID scopes the query to the current user; rows come back in PINYIN order, one map
		// per row.
		map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));

		String sql = SQLTool.getSql(BlackSQL.QUERY_ALL_BLACK, map);

		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if (c != null) {
				String[] names = c.getColumnNames();
				while (c.moveToNext()) {
					Map<String, String> data = new HashMap<String, String>();
					for (String name : names) {
						data.put(name, c.getString(c.getColumnIndex(name)));
					}
					items.add(data);
				}
			}
		} catch (Exception e) {
			// A query failure is logged and the rows already read are still returned, so the
			// result is never null.
			Log.d(TAG, e.getLocalizedMessage());
		} finally {
			if (c != null)
				c.close();
		}

		return items;
	}

	/**
	 * 删除多个黑名单
	 * 
	 * @param blackIdList
	 */
	public void deleteBlacksByIds(List<String> blackIdList) {
		// The list must be non-null, since isEmpty is called on it; an empty list skips the delete
		// entirely.
		if (!blackIdList.isEmpty()) {

			StringBuffer strListBuffer = new StringBuffer();
			for (String id : blackIdList) {
				strListBuffer.append(escapeSql(id)).append("','");
			}
			// Drops the trailing ',' after the last id; the template supplies the outer quotes, so
			// ids 7 and 9 give 7','9 and then IN ('7','9').
			String idList = strListBuffer.substring(0, strListBuffer.length() - 3);

			HashMap<String, String> map = new HashMap<String, String>();

			map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			map.put("BLACK_ID_LIST", idList);

			String sql = SQLTool.getSql(BlackSQL.DELETE_SOME_BLACK_BY_IDS, map);

			sqliteManage.delete(sql);
		}
	}

	/**
	 * 删除所有黑名单
	 */
	public void deleteAllBlacks() {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));

		String sql = SQLTool.getSql(BlackSQL.DELETE_ALL_BLACK, map);

		sqliteManage.delete(sql);
	}
	
	/**
	 * 根据黑名单ID查询此黑名单是否存在
	 *
	 * @return Map<String, String>
	 * */
	public Map<String, String> getBlackById(String blackID){
		Map<String, String> data = null;
		
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
		map.put("USER_ID", escapeSql(blackID));

		String sql = SQLTool.getSql(BlackSQL.QUERY_BLACK_BY_BLACKID, map);
		
		Cursor c = null;
		try {
			c = sqliteManage.query(sql);
			if (c != null) {
				String[] names = c.getColumnNames();
				// Each row overwrites data, so with several matches the last one in PINYIN order
				// is returned; with none, or on a query error, the result is null.
				while (c.moveToNext()) {
					data = new HashMap<String, String>();
					for (String name : names) {
						data.put(name, c.getString(c.getColumnIndex(name)));
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, e.getLocalizedMessage());
		} finally {
			if (c != null)
				c.close();
		}
		
		return data;
	}
}
