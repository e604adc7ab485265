/*
 * Opens one SQLite database through a helper and keeps a write handle and a read handle in static
 * fields that every instance shares. getInstance stores the Context first because the
 * constructor's createHelper reads it. It also rebuilds the instance when either handle is missing
 * or closed. Statements run on the write handle and report success as a boolean, while queries
 * return a Cursor from the read handle.
 */
package com.qualatra.gw.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;

public class DatabaseManager {
	private static Context context;
	private static DatabaseManager instance;
	private final String tag = getClass().getSimpleName();
	private static SQLiteDatabase writableDb;
	private static SQLiteDatabase readableDb;
	private DatabaseHepler dbHelper;

	private DatabaseManager() {
		try {
			if (createHelper() != null) {
				dbHelper = createHelper();
				try {
					writableDb = dbHelper.getWritableDatabase();
				} catch (Exception e) {
					// 无法以可写方式打开时退回只读库
					writableDb = dbHelper.getReadableDatabase();
					LogUtils.log(tag, e.getMessage());
				}
				readableDb = dbHelper.getReadableDatabase();
			}
		} catch (SQLiteException e) {
			LogUtils.log("DatabaseManager", "init error!");
			FileLogger.write("DatabaseManager==init error!");
		}
	}

	/**
	 * Builds a new helper for gw_navinfo.db with schema version 6 and no cursor factory on every
	 * call.
	 */
	private DatabaseHepler createHelper() {
		DatabaseHepler helper = new DatabaseHepler(context,
				"gw_navinfo.db", null,
				6);
		return helper;
	}

	public static DatabaseManager getInstance(Context mainCon) {
		context = mainCon;
		if (instance == null) {
			instance = new DatabaseManager();
		} else if (instance != null
				&& (writableDb == null || !writableDb.isOpen() || readableDb == null || !readableDb
				.isOpen())) {
			// Once either handle is missing or has been closed, a new instance is built, which
			// reopens both handles.
			instance = new DatabaseManager();
		}
		return instance;
	}

	/**
	 * 执行语句,异常时记录日志并返回false
	 * 
	 * @param sql
	 */
	public boolean execSql(String sql) {
		// Gives false when no write handle exists or sql is null or empty; SQLite errors are
		// logged and also give false.
		boolean flag = false;
		if (writableDb == null || TextUtils.isEmpty(sql))
			return flag;
		try {
			writableDb.execSQL(sql);
			flag = true;
		} catch (Exception e) {
			LogUtils.log(tag, e.getMessage());
		}
		return flag;
	}

	/**
	 * 执行更新,异常时记录日志并返回false
	 * 
	 * @param sql
	 */
	public boolean executeUpdate(String sql) {
		return execSql(sql);
	}

	/**
	 * 执行插入,异常时记录日志并返回false
	 * 
	 * @param sql
	 */
	public boolean executeInsert(String sql) {
		return execSql(sql);
	}

	/**
	 * 执行删除,异常时记录日志并返回false
	 * 
	 * @param sql
	 */
	public boolean executeDelete(String sql) {
		return execSql(sql);
	}

	/**
	 * 执行查询,异常时记录日志并返回null
	 * 
	 * @param sql
	 */
	public Cursor rawQuery(String sql) {
		// Gives null when there is no read handle, sql is empty or the query throws. A returned
		// Cursor belongs to the caller, who must close it.
		Cursor c = null;
		try {
			if (readableDb != null && !TextUtils.isEmpty(sql)) {
				c = readableDb.rawQuery(sql, null);
			}
		} catch (Exception e) {
			LogUtils.log(tag, e.getMessage());
		}

		return c;
	}

	/**
	 * 执行查询,异常时记录日志并返回null
	 * 
	 * @param sql
	 */
	public Cursor queryCursor(String sql) {
		return rawQuery(sql);
	}
}
