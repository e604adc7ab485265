/*
 * Deletes stored history for the current user by running groups of SQL statements from SettingSQL.
 * Each group is picked by a numeric type string, and the user key is substituted into every
 * statement through SQLTool. Both overloads return true only when every selected statement ran
 * without an exception.
 */
package com.qualatra.gw.business.setting.bo;

import android.content.Context;
import android.text.TextUtils;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;

import java.util.HashMap;

public class SettingBO extends BaseBO{

	private Context mContext;
	private DatabaseManager mDatabase;

	public SettingBO(Context context){
		this.mContext = context;
		mDatabase = DatabaseManager.getInstance(mContext);
	}
	
	/**
	 * Runs the delete statements of the given 1-based history type.
	 */
	public Boolean clearHistoryData(String clearHistoryType){
		HashMap<String, String> mData = new HashMap<String, String>();
		Boolean bFlag = false;
		String strUserID = AppContext.getValue(AppContext.ACCOUNT);
		// Each row holds the statements for one type, so type "2" runs the statements in sql[1].
		String[][] sql = SettingSQL.CLEAR_HISTORY_DATA;
		try
		{
			// A missing user value becomes an empty string, so the USER_KEYID placeholder is still
			// filled.
			strUserID = TextUtils.isEmpty(strUserID)? "" : strUserID;
			mData.put("USER_KEYID",strUserID);
			// A non-numeric or out-of-range type throws, and the catch returns false. Deletes that
			// ran before the failure are not undone here.
			for (String strSQL : sql[Integer.parseInt(clearHistoryType)-1]) {
				if(TextUtils.isEmpty(strSQL)){
					continue;
				}
				mDatabase.delete(SQLTool.getSql(strSQL, mData));
			}
			bFlag = true;
		}
		catch(Exception e)
		{
			return bFlag;
		}
		return bFlag;
	}
	
	/**
	 * Runs the delete statements of each 1-based history type given in the first column of the items.
	 */
	public Boolean clearHistoryData(String[][] clearHistoryItems){
		HashMap<String, String> mData = new HashMap<String, String>();
		Boolean bFlag = false;
		// This overload reads USER_ID, while the single-type overload reads ACCOUNT.
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		String[][] sql = SettingSQL.CLEAR_HISTORY2_DATA;
		try
		{
			strUserID = TextUtils.isEmpty(strUserID)? "" : strUserID;
			mData.put("USER_KEYID",strUserID);
			for (int i = 0; i < clearHistoryItems.length; i++) {
				// Rows with a null type are skipped. A type listed twice runs its statements
				// twice.
				if(clearHistoryItems[i][0] == null){
					continue;
				}
				String clearHistoryType = clearHistoryItems[i][0];
				for (String strSQL : sql[Integer.parseInt(clearHistoryType)-1]) {
					if(TextUtils.isEmpty(strSQL)){
						continue;
					}
					mDatabase.delete(SQLTool.getSql(strSQL, mData));
				}
			}
			bFlag = true;
		}
		catch(Exception e)
		{
			return bFlag;
		}
		return bFlag;
	}
	
}
