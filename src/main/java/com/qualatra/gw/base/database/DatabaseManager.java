/*
 * Keeps one process-wide pair of SQLite connections, one for writing and one for reading, opened
 * from a DatabaseHepler. It offers execute, insert, delete, update and query calls on them. Each
 * method catches and logs its errors and reports failure as false or a null cursor. getInstance
 * must be called first, because it sets the static context the helper is built from. It also
 * rebuilds the manager whenever either connection has been closed, for example after
 * closeDataBase.
 */
package com.qualatra.gw.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

/**
 * 保持一个全局的SQLITE（单例），提供操作数据库的方法
 */
public class DatabaseManager {

	 private final String TAG = getClass().getSimpleName();
	 private static DatabaseManager mDatabaseManager = null;
	 private static SQLiteDatabase mDatabaseWrite = null;
	 private static SQLiteDatabase mDatabaseRead = null;	 
	 private DatabaseHepler mDatabaseHepler = null;
	 private static Context mContext = null;
	 private DatabaseManager() {
		  if (getDatabaseHepler() != null) {
			mDatabaseHepler = getDatabaseHepler();
			try {
				mDatabaseWrite = mDatabaseHepler.getWritableDatabase();
			} catch (Exception e) {
				// If the writable open throws, the write field falls back to a readable
				// connection. Writes made through it can then fail inside the methods below and
				// return false.
				mDatabaseWrite = mDatabaseHepler.getReadableDatabase();
				Log.e(TAG, e.getMessage(),e);
			}
			mDatabaseRead = mDatabaseHepler.getReadableDatabase();
		  }
	 }
	 
	 public static DatabaseManager getInstance(Context context){
	  mContext = context;
	  if(mDatabaseManager == null){
	   mDatabaseManager = new DatabaseManager();
	  }else if(mDatabaseManager != null && (( mDatabaseWrite != null && !mDatabaseWrite.isOpen()) || ( mDatabaseRead != null && !mDatabaseRead.isOpen()))){
	   // reopen when a previous connection has been closed
	   mDatabaseManager = new DatabaseManager();
	  }
	  return mDatabaseManager;
	 }
	 
	 private DatabaseHepler getDatabaseHepler(){
		return new DatabaseHepler(mContext, BaseSQL.DATABASE_NAME, null, BaseSQL.DB_VERSION);
	 }
	  
	 /**
	  * After this, the isOpen checks in getInstance make the next call build a fresh manager and
	  * reopen both connections.
	  */
	 public void closeDataBase(){
		  if(mDatabaseWrite != null && mDatabaseWrite.isOpen()){
			  mDatabaseWrite.close();
		  }
		  if(mDatabaseRead != null && mDatabaseRead.isOpen()){
			  mDatabaseRead.close();
		  }
		  mDatabaseHepler.close();
	 }
	
	
	 /**
	  * Transaction calls act only on the write connection and do nothing when it is null. Callers
	  * pair beginTransaction with endTransaction and call setTransactionSuccessful in between to
	  * commit.
	  */
	 public void beginTransaction(){
		 if(mDatabaseWrite != null){
			 mDatabaseWrite.beginTransaction();
		 }
		
	 }
	 
	 public void setTransactionSuccessful(){
		 if(mDatabaseWrite != null){
			 mDatabaseWrite.setTransactionSuccessful();
		 }
	 }
	 
	 
	 public void endTransaction(){
		 if(mDatabaseWrite != null){
			 mDatabaseWrite.endTransaction();
		 }
	 }
		  
	  
	 /**
	  * Returns true only when execSQL completed. A null write connection or empty SQL returns
	  * false without running anything, and an SQL error is logged and also gives false.
	  */
	 public boolean excuteSql(String sql){
		  boolean isExcute = false;
		  if(mDatabaseWrite != null && !TextUtils.isEmpty(sql)){
			   try{
				   mDatabaseWrite.execSQL(sql);
				   isExcute = true;
			   }catch(Exception ex){
				   isExcute = false;
				   Log.e(TAG, ex.getMessage(),ex);
			   }
		  }
		  return isExcute;
	 }
	 
	 /**
	  * The string-only insert, delete and update overloads all forward to excuteSql; nothing
	  * checks which kind of statement the text holds.
	  */
	 public boolean insert(String sql){
		 return excuteSql(sql);
	 }
	 
	 
	 public boolean delete(String sql){
		 return excuteSql(sql);
	 }
	 
	 
	 public boolean update(String sql){
		 return excuteSql(sql);
	 }
	 
	 /**
	  * Binds bindArgs to the ? placeholders in order. The same true/false rules as the
	  * single-argument form apply.
	  */
	 public boolean excuteSql(String sql,String[] bindArgs){
		  boolean isExcute = false;
		  if(mDatabaseWrite != null && !TextUtils.isEmpty(sql)){
			   try{
				   mDatabaseWrite.execSQL(sql,bindArgs);
				   isExcute = true;
			   }catch(Exception ex){
				   isExcute = false;
				   Log.e(TAG, ex.getMessage(),ex);
			   }
		  }
		  return isExcute;
	 }
	 
	 
	 
	 public boolean insert(String sql,String[] values){
		return excuteSql(sql,values);
	 }
	 
	 
	 public boolean delete(String sql,String[] values){
		 return excuteSql(sql,values);
	 }
	 
	 
	 public boolean update(String sql,String[] values){
		 return excuteSql(sql,values);
	 }

	 public boolean insert(String table, ContentValues values) {
			boolean isExcute = false;
		  if(mDatabaseWrite != null && !TextUtils.isEmpty(table)){
			   try{
				   // The returned row id is discarded, so true means only that no exception was
				   // thrown.
				   mDatabaseWrite.insert(table, null, values);
				   isExcute = true;
			   }catch(Exception e){
				   isExcute = false;
				   Log.e(TAG, e.getMessage(),e);
			   }
			}
		  return isExcute;
	 }
	 
	 
	 public boolean delete(String table, String whereClause, String[] whereArgs) {
		 boolean isExcute = false;
		 if(mDatabaseWrite != null && !TextUtils.isEmpty(table)){
			   try{
				   // The affected-row count is discarded, so true does not mean that any row
				   // matched.
				   mDatabaseWrite.delete(table, whereClause, whereArgs);
				   isExcute = true;
			   }catch(Exception e){
				   isExcute = false;
				   Log.e(TAG, e.getMessage(),e);
			   }
			}
		 return isExcute;
	}
	 
	 
	 public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		 boolean isExcute = false;
		 if(mDatabaseWrite != null && !TextUtils.isEmpty(table)){
			   try{
				   mDatabaseWrite.update(table, values, whereClause, whereArgs);
				   isExcute = true;
			   }catch(Exception e){
				   isExcute = false;
				   Log.e(TAG, e.getMessage(),e);
			   }
			}
		 return isExcute;
	}

	 /**
	  * Returns null for empty SQL, a missing read connection or a failed query. A non-null cursor
	  * belongs to the caller, who must close it.
	  */
	 public Cursor getDataCursor(String sql){
		  Cursor cursor = null;
		  try{
			  if(mDatabaseRead != null && !TextUtils.isEmpty(sql)){
				  cursor = mDatabaseRead.rawQuery(sql, null);
			  }
		  }catch(Exception ex){
			  Log.e(TAG, ex.getMessage(),ex);
		  }
		  return cursor;
	}
	 
	 
	 public Cursor query(String sql){
		 return getDataCursor(sql);
	 }
	  
	 public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		  Cursor cursor = null;
		  try{
			  // A null read connection raises NullPointerException here, and the catch below turns
			  // it into a null result like any other failure.
			  cursor = mDatabaseRead.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		  }catch(Exception e) {
			  Log.e(TAG, e.getMessage(), e);
		  }
		  
	    return cursor;
	}
	 
	 
}
