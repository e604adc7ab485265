/*
 * Stores and looks up the user's favourite POIs and friend data in the local database. Each method
 * fills a map of marker values, turns a MapSQL or FriendSQL template into SQL with SQLTool.getSql,
 * runs it through the shared DatabaseManager, reads the cursor and closes it in finally. The
 * current user comes from AppContext.USER_ID, which most methods replace with an empty string when
 * it is empty. When a query fails, the lookups return their default: false, an empty string, or
 * the rows read so far.
 */
package com.qualatra.gw.business.map.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.bean.NITspPoi;
import com.qualatra.gw.business.friend.bo.FriendSQL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class POIDetailBO extends BaseBO {

	private Context mContext;

	/**
	 * Obtained once in the constructor and used for every query and for the insert.
	 */
	private DatabaseManager mDatabase;

	public POIDetailBO(Context mContext) {
		super();
		this.mContext = mContext;
		mDatabase = DatabaseManager.getInstance(mContext);
	}

	/**
	 * Returns true whenever mPOI is not null, without consulting the outcome of the insert, and
	 * false for null.
	 */
	public Boolean savePOI(NITspPoi mPOI) {
		Boolean resultFlag = false;
		if (mPOI != null) {
			resultFlag = true;

			String strUserID = AppContext.getValue(AppContext.USER_ID);

			// Changes the caller's POI: these marker ids are stored as an empty POIID, so such
			// rows can later be found only by FPOIID or by coordinates.
			if ("MAP_LPP_ID".equals(mPOI.getPoiId())
					|| "MAP_CDP_ID".equals(mPOI.getPoiId())
					|| "CUSTOM_ID".equals(mPOI.getPoiId())) {
				mPOI.setPoiId("");
			}

			if (TextUtils.isEmpty(strUserID)) {
				strUserID = "";
			}

			ContentValues values = new ContentValues();
			// Each save gets a fresh KEYID, so saving the same POI twice adds two rows.
			values.put("KEYID", UUIDGenerator.getUUID());
			values.put("USER_KEYID", strUserID);
			values.put("FPOIID", mPOI.getFPoiId());
			values.put("POIID", mPOI.getPoiId());
			values.put("NAME", mPOI.getPoiName());
			values.put("PHONE", mPOI.getPhone());
			values.put("ADDRESS", mPOI.getAddress());
			values.put("LON", mPOI.getLongitude());
			values.put("LAT", mPOI.getLatitude());
			values.put("DESC", mPOI.getDesc());
			values.put("CREATE_TIME", mPOI.getCreateTime());
			values.put("POST_CODE", mPOI.getPostCode());
			values.put("LEVEL", mPOI.getLevel());
			// The sync state is taken from the POI as given, using the FLAG values defined in
			// MapSQL.
			values.put("FLAG", mPOI.getSyncFlag());

			mDatabase.insert(BaseSQL.POI_FAVORITES_TABLE, values);
		}
		return resultFlag;
	}

	/**
	 * 取好友列表
	 */
	public List<Map<String, Object>> getFriendListData() {
		List<Map<String, Object>> listFriend = new ArrayList<Map<String, Object>>();
		HashMap<String, String> hFriend = new HashMap<String, String>();
		hFriend.put("USER_ID", AppContext.getValue(AppContext.USER_ID));
		String sql = SQLTool.getSql(FriendSQL.QUERY_FRIEND_LIST, hFriend);
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			while (cur.moveToNext()) {
				Map<String, Object> mFriend = new HashMap<String, Object>();
				mFriend.put("friend_id",
						cur.getString(cur.getColumnIndex("ID")));
				mFriend.put("friend_name",
						cur.getString(cur.getColumnIndex("NAME")));
				mFriend.put("friend_phone",
						cur.getString(cur.getColumnIndex("PHONE")));
				// Stored as the string "false", not as a Boolean.
				mFriend.put("friend_selected", "false");
				listFriend.add(mFriend);
			}
		} catch (Exception e) {
			// After a failure, the list still holds the friends read before the error.
			Log.e("POIDetailBO", "Failed to load friend list", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return listFriend;
	}

	/** 判断POI是否已收藏 */
	public Boolean isCollected(String fPoiId, String poiId, String lon,
			String lat) {
		HashMap<String, String> hData = new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if (TextUtils.isEmpty(strUserID)) {
			strUserID = "";
		}
		hData.put("USER_KEYID", strUserID);
		// Ids and coordinates are quote-escaped because the templates wrap each marker in single
		// quotes; USER_KEYID goes in as is.
		hData.put("poi_lon", escapeLiteral(lon));
		hData.put("poi_lat", escapeLiteral(lat));
		hData.put("poi_id", escapeLiteral(poiId));
		hData.put("fpoi_id", escapeLiteral(fPoiId));
		String sql = SQLTool.getSql(MapSQL.MAP_IS_COLLECTED1, hData);
		// A marker id's stored POIID is empty, so the check falls back to coordinates. For
		// example, "CUSTOM_ID" at lon 116.1, lat 39.9 matches any non-deleted favourite stored
		// with that longitude and latitude.
		if ("MAP_LPP_ID".equals(poiId) || "MAP_CDP_ID".equals(poiId)
				|| "CUSTOM_ID".equals(poiId)) {
			sql = SQLTool.getSql(MapSQL.MAP_IS_COLLECTED2, hData);
		}
		Cursor cur = null;
		Boolean isExists = false;
		try {
			cur = mDatabase.getDataCursor(sql);
			// One matching row is enough; a query error leaves the result false.
			if (cur.moveToNext()) {
				isExists = true;
			}
		} catch (Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return isExists;
	}

	/** 取已收藏POI的fpoiid **/

	public String getCollectedFPoiId(String fPoiId, String poiId, String lon,
			String lat) {
		HashMap<String, String> hData = new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		String strFPoiID = "";
		if (TextUtils.isEmpty(strUserID)) {
			strUserID = "";
		}
		hData.put("USER_KEYID", strUserID);
		hData.put("poi_lon", escapeLiteral(lon));
		hData.put("poi_lat", escapeLiteral(lat));
		hData.put("poi_id", escapeLiteral(poiId));
		hData.put("fpoi_id", escapeLiteral(fPoiId));
		// Picks the query the same way as isCollected. Neither template has an ORDER BY, so when
		// several rows match, which FPOIID comes back is not fixed.
		String sql = SQLTool.getSql(MapSQL.MAP_IS_COLLECTED1, hData);
		if ("MAP_LPP_ID".equals(poiId) || "MAP_CDP_ID".equals(poiId)
				|| "CUSTOM_ID".equals(poiId)) {
			sql = SQLTool.getSql(MapSQL.MAP_IS_COLLECTED2, hData);
		}
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			if (cur.moveToNext()) {
				strFPoiID = cur.getString(cur.getColumnIndex("FPOIID"));
			}
		} catch (Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return strFPoiID;
	}

	public String getFPoiId(String poiId) {
		HashMap<String, String> hData = new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		String strFPoiId = "";
		if (TextUtils.isEmpty(strUserID)) {
			strUserID = "";
		}
		hData.put("USER_KEYID", strUserID);
		hData.put("poi_id", escapeLiteral(poiId));
		// MAP_GET_FPOIID orders by CREATE_TIME descending, so the newest non-deleted favourite
		// with this POIID is the one read.
		String sql = SQLTool.getSql(MapSQL.MAP_GET_FPOIID, hData);
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			if (cur.moveToNext()) {
				strFPoiId = cur.getString(cur.getColumnIndex("FPOIID"));
			}
		} catch (Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return strFPoiId;
	}

	/** 取指定手机号好友userid **/

	public HashMap<String, String> loadFriendUserIDWithPhoneList(String phone) {
		// The result mixes two kinds of keys: a row with PHONE p, FRIEND_USER_ID u and NAME n adds
		// p→u and u→n. A phone equal to some user id would therefore overwrite that entry.
		HashMap<String, String> sqlData = new HashMap<String, String>();
		HashMap<String, String> rData = new HashMap<String, String>();
		sqlData.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
		// Goes unescaped into an unquoted IN (...), so the caller must pass ready SQL literals
		// such as 'a','b'.
		sqlData.put("PHONE", phone);
		String sql = SQLTool.getSql(
				MapSQL.LOAD_FRIEND_USERID_WITH_PHONE_LIST, sqlData);
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			while (cur.moveToNext()) {
				rData.put(cur.getString(cur.getColumnIndex("PHONE")),
						cur.getString(cur.getColumnIndex("FRIEND_USER_ID")));
				rData.put(cur.getString(cur.getColumnIndex("FRIEND_USER_ID")),
						cur.getString(cur.getColumnIndex("NAME")));
			}
		} catch (Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return rData;
	}

	/**
	 * Doubles single quotes so a value stays inside its quoted literal; for example, O'Neil
	 * becomes O''Neil, and null passes through unchanged.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
