/*
 * Reads and writes rows of the USER table through DatabaseManager, using SQL templates whose
 * @NAME@ markers are filled from a map by buildSql. saveUser decides between insert and update by
 * first looking the user up with findUserById. The single-column update methods target the user ID
 * taken from AppConfig when the manager is built. Rows come back through fillFromCursor, which
 * maps column names onto UserBo setters, and getCurrentUser picks the first stored user whose
 * session ID is not empty.
 */
package com.qualatra.gw.database.user;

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

public class UserTableMgr {

	private Context context;

	/**
	 * Read once in the constructor; updateLonLat, updateNickName, updateAccount and
	 * updateVehicleVin all use this snapshot, so a user switch in AppConfig after construction
	 * needs a new manager.
	 */
	private String currentUserId;

	private DatabaseManager databaseManager;

	public UserTableMgr(Context context) {
		this.context = context;
		databaseManager = DatabaseManager.getInstance(this.context);
		currentUserId = AppConfig.getInstance().getUserId();
	}

	/**
	 * Each template wraps its placeholders in single quotes, so every value, numbers included,
	 * goes into the SQL as a quoted string literal.
	 */
	private final String selectUserSql = "SELECT * FROM USER WHERE USER_ID ='@USER_ID@'";
	private final String selectAllSql = "SELECT * FROM USER";

	private final String insertUserSql = "INSERT INTO USER(KEYID,"
			+ "LAST_RQ_TIME," + "USER_ID," + "VEHICLE_VIN," + "LON,"
			+ "LAT," + "USER_TYPE," + "ACCOUNT," + "SESSION_ID,"
			+ "NICKNAME," + "ACCOUNT_TYPE"
			+ ") VALUES ('@KEYID@','@LAST_RQ_TIME@','@USER_ID@','@VEHICLE_VIN@','@LON@','@LAT@','@USER_TYPE@','@ACCOUNT@','@SESSION_ID@','@NICKNAME@','@ACCOUNT_TYPE@')";

	private final String updateUserSql = "UPDATE USER SET LAST_RQ_TIME ="
			+ "'@LAST_RQ_TIME@',VEHICLE_VIN ='@VEHICLE_VIN@',LON ='@LON@',"
			+ "LAT ='@LAT@',USER_TYPE ='@USER_TYPE@',ACCOUNT ='@ACCOUNT@',"
			+ "SESSION_ID ='@SESSION_ID@',NICKNAME ='@NICKNAME@',ACCOUNT_TYPE ='@ACCOUNT_TYPE@'"
			+ "WHERE USER_ID ='@USER_ID@'";
	/** 不带USER_ID的更新，清空所有用户的SESSION */
	private final String updateSessionIdAllSql = "UPDATE USER SET SESSION_ID ='@SESSION_ID@'";
	private final String updateSessionIdSql = "UPDATE USER SET SESSION_ID ='@SESSION_ID@'WHERE USER_ID ='@USER_ID@'";

	private final String updateLonLatSql = "UPDATE USER SET LON ='@LON@',LAT ='@LAT@'WHERE USER_ID ='@USER_ID@'";
	private final String updateNickNameSql = "UPDATE USER SET NICKNAME ='@NICKNAME@'WHERE USER_ID ='@USER_ID@'";

	private final String selectAccountTypeSql = "SELECT ACCOUNT_TYPE FROM USER WHERE USER_ID ='@USER_ID@'";
	private final String updateAccountSql = "UPDATE USER SET ACCOUNT ='@ACCOUNT@'WHERE USER_ID ='@USER_ID@'";
	private final String updateVehicleVinSql = "UPDATE USER SET VEHICLE_VIN ='@VEHICLE_VIN@'WHERE USER_ID ='@USER_ID@'";

	/**
	 * Doubles each single quote before substitution, so a value like it's becomes it''s and stays
	 * inside its quoted literal; null values are passed on as null to SQLTool.
	 */
	private String buildSql(String template, HashMap<String, String> values) {
		HashMap<String, String> quoted = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : values.entrySet()) {
			String value = entry.getValue();
			quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
		}
		return SQLTool.replacePlaceholders(template, quoted);
	}

	/**
	 * Turns a UserBo into placeholder values. KEYID is added only for inserts, since updateUser
	 * passes null and its template has no KEYID marker. Coordinates become text through
	 * String.valueOf, e.g. 116.4 gives "116.4", and fillFromCursor parses them back.
	 */
	private HashMap<String, String> toValueMap(UserBo bo, String keyId) {
		HashMap<String, String> values = new HashMap<String, String>();
		if (!StringUtils.isEmpty(keyId)) {
			values.put("KEYID", keyId);
		}
		values.put("LAST_RQ_TIME", bo.getLastRqTime());
		values.put("USER_ID", bo.getUserId());
		values.put("VEHICLE_VIN", bo.getVehicleVin());
		values.put("LON", String.valueOf(bo.getLon()));
		values.put("LAT", String.valueOf(bo.getLat()));
		values.put("USER_TYPE", bo.getUserType());
		values.put("ACCOUNT", bo.getAccount());
		values.put("SESSION_ID", bo.getSessionId());
		values.put("NICKNAME", bo.getNickName());
		values.put("ACCOUNT_TYPE", bo.getAccountType());
		return values;
	}

	/**
	 * 从数据库游标中对数据进行赋值
	 */
	private void fillFromCursor(UserBo bo, String[] columns, Cursor c) {
		// Only the columns present in the cursor are set, and columns not listed below, such as
		// KEYID, are ignored. LON and LAT go through Double.parseDouble, so a null column throws
		// NullPointerException and a non-numeric one throws NumberFormatException.
		for (String column : columns) {
			String value = c.getString(c.getColumnIndexOrThrow(column));
			if ("LAST_RQ_TIME".equals(column)) {
				bo.setLastRqTime(value);
			} else if ("USER_ID".equals(column)) {
				bo.setUserId(value);
			} else if ("VEHICLE_VIN".equals(column)) {
				bo.setVehicleVin(value);
			} else if ("LON".equals(column)) {
				bo.setLon(Double.parseDouble(value));
			} else if ("LAT".equals(column)) {
				bo.setLat(Double.parseDouble(value));
			} else if ("USER_TYPE".equals(column)) {
				bo.setUserType(value);
			} else if ("ACCOUNT".equals(column)) {
				bo.setAccount(value);
			} else if ("SESSION_ID".equals(column)) {
				bo.setSessionId(value);
			} else if ("NICKNAME".equals(column)) {
				bo.setNickName(value);
			} else if ("ACCOUNT_TYPE".equals(column)) {
				bo.setAccountType(value);
			}
		}
	}

	private boolean updateUser(UserBo bo) {
		// Rewrites every column except USER_ID and KEYID for the row matching bo's user ID; the ID
		// itself appears only in the WHERE clause.
		String updateSql = buildSql(updateUserSql, toValueMap(bo, null));
		return databaseManager.executeUpdate(updateSql);
	}

	private boolean insertUser(UserBo bo) {
		boolean flag = false;
		// A user without an account or user ID is never inserted; the method then returns false
		// without touching the database.
		if (bo != null && !StringUtils.isEmpty(bo.getAccount())
				&& !StringUtils.isEmpty(bo.getUserId())) {
			// Every inserted row gets a fresh UUID as its KEYID.
			String insertSql = buildSql(insertUserSql,
					toValueMap(bo, UUIDGenerator.getUUID()));
			flag = databaseManager.executeInsert(insertSql);
		}
		return flag;
	}

	public boolean clearSessionId() {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("SESSION_ID", "");
		String updateSql = buildSql(updateSessionIdAllSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	public boolean updateLonLat(double lon, double lat) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("LON", String.valueOf(lon));
		values.put("LAT", String.valueOf(lat));
		values.put("USER_ID", currentUserId);
		String updateSql = buildSql(updateLonLatSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	/**
	 * 保存用户数据
	 */
	public boolean saveUser(UserBo bo) {
		boolean flag = false;
		if (bo != null && !StringUtils.isEmpty(bo.getUserId())
				&& !StringUtils.isEmpty(bo.getAccount())) {
			// Existence is checked by user ID, so saving the same ID twice inserts once and then
			// updates. For a new ID, insertUser repeats the checks made above.
			UserBo queryUser = findUserById(bo.getUserId());
			if (queryUser == null) {
				flag = insertUser(bo);
			} else {
				flag = updateUser(bo);
			}
		}
		return flag;
	}

	public boolean updateNickName(String nickName) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("NICKNAME", nickName);
		values.put("USER_ID", currentUserId);
		String updateSql = buildSql(updateNickNameSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	/**
	 * 更新用户的sessionId，一定要指定userId
	 */
	public boolean updateSessionId(String sessionId, String userId) {
		// Unlike the other single-column updates, this takes the user ID as an argument instead of
		// the constructor snapshot, so it can set a session for a user other than the one
		// AppConfig held at construction.
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("SESSION_ID", sessionId);
		values.put("USER_ID", userId);
		String updateSql = buildSql(updateSessionIdSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	public boolean updateAccount(String account) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("ACCOUNT", account);
		values.put("USER_ID", currentUserId);
		String updateSql = buildSql(updateAccountSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	public boolean updateVehicleVin(String vehicleVin) {
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("VEHICLE_VIN", vehicleVin);
		values.put("USER_ID", currentUserId);
		String updateSql = buildSql(updateVehicleVinSql, values);
		return databaseManager.executeUpdate(updateSql);
	}

	/**
	 * 根据用户ID查询用户信息
	 */
	public UserBo findUserById(String userId) {
		UserBo bo = null;
		if (!StringUtils.isEmpty(userId)) {
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("USER_ID", userId);
			String sql = buildSql(selectUserSql, values);
			Cursor c = databaseManager.queryCursor(sql);
			if (c != null) {
				String columns[] = c.getColumnNames();
				// All matching rows are written into the same object, so if several rows shared a
				// user ID the last one's values would remain. No rows, an empty ID or a null
				// cursor give null.
				while (c.moveToNext()) {
					if (bo == null) {
						bo = new UserBo();
					}
					fillFromCursor(bo, columns, c);
				}
				c.close();
			}
		}
		return bo;
	}

	public List<UserBo> getAllUser() {
		// The result is an empty list when the cursor is null or the table has no rows.
		List<UserBo> users = new ArrayList<UserBo>();
		Cursor c = databaseManager.queryCursor(selectAllSql);
		if (c != null) {
			String columns[] = c.getColumnNames();
			while (c.moveToNext()) {
				UserBo user = new UserBo();
				fillFromCursor(user, columns, c);
				users.add(user);
			}
		}
		if (c != null) {
			c.close();
		}
		return users;
	}

	/**
	 * 读取当前正在使用的用户信息（第一个会话ID不为空的用户）
	 */
	public UserBo getCurrentUser() {
		List<UserBo> users = new ArrayList<UserBo>();
		Cursor c = null;
		// Errors while reading are printed and swallowed. Users read before a failure are still
		// searched below, and the finally block closes the cursor either way.
		try {
			c = databaseManager.queryCursor(selectAllSql);
			if (c != null) {
				String columns[] = c.getColumnNames();
				while (c.moveToNext()) {
					UserBo user = new UserBo();
					fillFromCursor(user, columns, c);
					users.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// Order follows the query result, so when several users hold a session the first row
		// returned wins; null means no stored user has a non-empty session ID.
		for (int i = 0; i < users.size(); i++) {
			UserBo user = users.get(i);
			if (!StringUtils.isEmpty(user.getSessionId())) {
				return user;
			}
		}
		return null;
	}

}
