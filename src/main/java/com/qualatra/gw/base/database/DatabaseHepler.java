/*
 * Creates and migrates the app's SQLite schema. A fresh database gets its tables from the fixed
 * CREATE statements in BaseSQL. An existing one is brought forward with one asset script per
 * version step, looked up through AppInfo's version map, all run oldest first inside a single
 * transaction. Each script is split on semicolons and run statement by statement, and any SQL
 * error is rethrown so the migration stops.
 */
package com.qualatra.gw.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.qualatra.gw.base.app.AppInfo;
import com.qualatra.gw.base.tool.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DatabaseHepler extends SQLiteOpenHelper {
	
	private Context mContext = null;
	private int mVersion;
	public DatabaseHepler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		mContext = context;
		mVersion = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db,mContext);
		// Stamps the version given to the constructor. Upgrade scripts are not run on a fresh
		// install, so the BaseSQL definitions must already match that version.
		db.setVersion(mVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		HashMap<Integer, String> dbVersionList = AppInfo.getDBVerList();

		ArrayList<String> sqlList = new ArrayList<String>();
		// Example: old 2 and new 4 load the scripts for keys 3 and 4. A key missing from the map
		// gives the path database/null.txt, and any script that cannot be read becomes an empty
		// string, which executeSql skips.
		if (newVersion > oldVersion) {
			String sql = "";
			// collect the upgrade scripts of every version after the old one
			for (int i = (oldVersion + 1); i <= newVersion; i++) {
				String appVersion = dbVersionList.get(i);
				System.out.println("appVersion i : " + i + ","+ appVersion);
				sql = getLocalSql(mContext, appVersion);
				sqlList.add(sql);
			}
			// All steps run in one transaction, oldest first. A failing statement aborts the
			// upgrade and undoes every step, so the old version stays recorded.
			db.beginTransaction();
			try {
				if (sqlList != null && sqlList.size() > 0) {
					for (int i = 0; i < sqlList.size(); i++) {
						executeSql(db, sqlList.get(i));
					}
				}
				
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * No statement here catches errors, so the first failing CREATE stops table creation and the
	 * exception propagates out of onCreate.
	 */
	private void createTable(SQLiteDatabase db, Context context){
		//创建表
		db.execSQL(BaseSQL.USER_CREATE);
		db.execSQL(BaseSQL.VEHICLE_CREATE);
		db.execSQL(BaseSQL.FRIEND_CREATE);
		db.execSQL(BaseSQL.BLACK_CREATE);
		db.execSQL(BaseSQL.POI_FAVORITES_CREATE);
		db.execSQL(BaseSQL.POI_SEARCH_HISTORY_CREATE);
		db.execSQL(BaseSQL.MESSAGE_INFO_CREATE);
		db.execSQL(BaseSQL.MESSAGE_SEND_TO_CAR_CREATE);
		db.execSQL(BaseSQL.MESSAGE_FRIEND_REQUEST_LOCATION_CREATE);
		db.execSQL(BaseSQL.MESSAGE_FRIEND_LOCATION_CREATE);
		db.execSQL(BaseSQL.CAR_ELECFENCE_CREATE);
		db.execSQL(BaseSQL.MESSAGE_VEHILCE_STATUS_CREATE);
		db.execSQL(BaseSQL.MESSAGE_MAINTENANCE_ALERT_CREATE);		
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ABNORMAL_ALARM_CREATE);	
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_CONTROL_CREATE);	
		db.execSQL(BaseSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_CREATE);	
		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_CREATE);	
		db.execSQL(BaseSQL.MESSAGE_DIAGNOSIS_ITEM_CREATE);	
	}
	
	  
    /**
     * Returns the text of assets/database/<appVersion>.txt. It returns an empty string when the
     * context is null or the asset cannot be read.
     */
    private String getLocalSql(Context context, String appVersion) {
    	String sql = "";		
        if (context != null) {
            try {
            	InputStream is = context.getAssets().open("database/"+appVersion + ".txt");
                sql = CommonUtils.readBtyeStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sql;
    }
	   
	   
    private void executeSql(SQLiteDatabase db, String sqlScript) {
        // A script with no semicolon is ignored as a whole, so even a single statement must end
        // with one.
        if (TextUtils.isEmpty(sqlScript) || sqlScript.indexOf(";") == -1) {
            return;
        }
        // Example: "CREATE TABLE a(x);ALTER TABLE a ADD y;" splits into two statements. split
        // drops the trailing empty piece, and empty pieces between two semicolons are skipped
        // below.
        String[] sqlArray = sqlScript.split(";");
		if (sqlArray != null && sqlArray.length > 0) {
			for (int i = 0; i < sqlArray.length; i++) {
				String sql = sqlArray[i];
				if (TextUtils.isEmpty(sql)) {
					continue;
				}
				System.out.println("sqlsql "+ i +","+sql);
				if (db != null && !TextUtils.isEmpty(sql)) {
					try {
						db.execSQL(sql);
					} catch (RuntimeException ex) {
						ex.printStackTrace();
						// Rethrown so that onUpgrade's loop stops before setTransactionSuccessful
						// is reached.
						throw ex;
					}
				}
			}
		}
    }
    
    private void createTable(SQLiteDatabase db) {
		String sql = getLocalSql(mContext, AppInfo.getDBVerList().get(1));
		db.beginTransaction();
		if (!TextUtils.isEmpty(sql)) {
			executeSql(db, sql);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
    
    
}
