/*
 * Stores the current user's map points of interest as rows in a local favorites table, with each
 * row keyed by the user ID from AppContext (an empty string when none is set). Inserts and
 * single-row updates go through ContentValues, while reads and list-based deletes fill MapSQL
 * templates through SQLTool with a parameter map. A FLAG column carries each row's sync state:
 * getUNSyncPOIFavorites sorts rows flagged "1", "3" and "4" into add, delete and update lists, and
 * updatePOIFavoritesSyncState then writes "2" for rows the caller passes back.
 * updateSyncPOIFavorites sets "4" on an edited row, so that row reappears in the next update list.
 */
package com.qualatra.gw.business.map.bo;

import com.qualatra.gw.base.tools.TimeUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.bean.NITspPoi;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName : POIFavoritesBO.java
 * @Description :地图收藏夹
 *
 */
public class POIFavoritesBO extends BaseBO
{

	/**
	 * Context handed to DatabaseManager.getInstance; it is kept but not used again after
	 * construction.
	 */
	private Context mContext;
	/**
	 * Database access that every method in this class goes through.
	 */
	private DatabaseManager mDatabase;
	
	public POIFavoritesBO(Context context)
	{
		this.mContext = context;
        mDatabase = DatabaseManager.getInstance(mContext);
	}

	
	/**
	 * 
	 * @Description :保存POI收藏夹
	 * @param lPOIs
	 * 
	 * @return Boolean
	 */
	public Boolean savePOIFavorites(List<NITspPoi> lPOIs){
		// Returns false only for a null list, and true for any non-null list, including an empty
		// one, because the result of each insert is not checked.
		Boolean bFlag = false;
		if(lPOIs != null){
			// A missing user ID becomes "", so rows saved with no logged-in user all share the
			// empty user key; every method below applies the same rule.
			String strUserID = AppContext.getValue(AppContext.USER_ID);
			if(TextUtils.isEmpty(strUserID)){
				strUserID = "";
			}
			for(NITspPoi mPOI : lPOIs){
				
				ContentValues values = new ContentValues();
				// Each insert gets a fresh UUID key, so saving the same POI twice creates two rows
				// rather than replacing the first.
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
				// The sync flag is stored exactly as the caller set it on the POI, so the caller
				// decides whether the row counts as new ("1") or already synced.
				values.put("FLAG", mPOI.getSyncFlag());
				mDatabase.insert(BaseSQL.POI_FAVORITES_TABLE,values);
			}
			bFlag = true;
		}
		
		return bFlag;
	}
	
	/**
	 * 
	 * @Description :获取已经收藏的POI ,MAP_GET_POIFAVORITES
	 * 
	 * @return List<Map<String,Object>>
	 */
	public List<Map<String, Object>> getPOIFavorites(){
		List<Map<String, Object>> listPOIs = new ArrayList<Map<String,Object>>();
		
		HashMap<String, String> hData=new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		hData.put("USER_KEYID", strUserID);	
		// The template is filled from hData, so the query is limited to rows of the current user
		// key.
		String sql = SQLTool.getSql(MapSQL.MAP_GET_POIFAVORITES, hData);
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			while(cur.moveToNext()){
				Map<String, Object> poi = new HashMap<String, Object>();
				poi.put("fpoi_id", cur.getString(cur.getColumnIndex("FPOIID")));
				poi.put("poi_id", cur.getString(cur.getColumnIndex("POIID")));
				poi.put("poi_name", cur.getString(cur.getColumnIndex("NAME")));
				poi.put("poi_phone", cur.getString(cur.getColumnIndex("PHONE")));
				poi.put("poi_address", cur.getString(cur.getColumnIndex("ADDRESS")));
				// Each row map also carries drawable resource IDs for the list row's icons next to
				// the database values.
				poi.put("img1", R.drawable.common_listview_lookup_ic);
				poi.put("img2", R.drawable.common_listview_delete_ic);
				poi.put("poi_lon", cur.getString(cur.getColumnIndex("LON")));
				poi.put("poi_lat", cur.getString(cur.getColumnIndex("LAT")));
				poi.put("poi_desc", cur.getString(cur.getColumnIndex("DESC")));
				poi.put("poi_createTime", cur.getString(cur.getColumnIndex("CREATE_TIME")));
				poi.put("flag", cur.getString(cur.getColumnIndex("FLAG")));
				// Only flags "1" and "4" add an img0 entry, and both use the same icon; rows with
				// any other flag have no img0 key.
				if( "1".equals(poi.get("flag")) ) {
					poi.put("img0", R.drawable.map_favorites_poilist_list_icon_08_ic);
				} else if("4".equals(poi.get("flag"))) {
					poi.put("img0", R.drawable.map_favorites_poilist_list_icon_08_ic);
				}
				listPOIs.add(poi);
			}
		}catch (Exception e) {
			// The error is logged and the rows read before the failure are still returned, so a
			// partial list is possible.
			Log.e("POIFavoritesBO", "Failed to load POI favorites", e);
		}finally{
			if(cur != null)
				cur.close();
		}

		return listPOIs;
	}
	
	/**
	 * 
	 * @Description :删除POI
	 * @param listPoiID : POI id list
	 * @return Boolean
	 */
	public Boolean delPois(List<String> listPoiID){
		HashMap<String, String> hData=new HashMap<String, String>();
		// IDs are joined with "','": for ["a","b"] the buffer ends as "a','b','" and the last
		// three characters are cut to give "a','b", which reads as 'a','b' when placed between
		// single quotes.
		StringBuffer strListPoiID = new StringBuffer(64);	
		Boolean bFlag = false;
		
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		for(String strPoiID : listPoiID){
			// Single quotes in each ID are doubled before joining, and a null ID is appended as
			// the text "null".
			strListPoiID.append(escapeSqlLiteral(strPoiID)).append("','");
		}
		//去掉','
		String strPoiID = strListPoiID.substring(0, strListPoiID.length()-3);
		hData.put("USER_KEYID", strUserID);	
		hData.put("FPOIID", strPoiID);
		String sql = SQLTool.getSql(MapSQL.MAP_DETELE_POIFAVORITES_POIS, hData);
		try {
			// The result of excuteSql is passed through, and any exception becomes false.
			bFlag = mDatabase.excuteSql(sql);
		}catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}
	
	/**
	 * 
	 * @Description :清除所有点
	 * @return Boolean
	 */
	public Boolean clearAllPois(){
		
		HashMap<String, String> hPOI=new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		Boolean bFlag = false;
		hPOI.put("USER_KEYID", strUserID);
		// Only the user key is supplied, so the template acts on all of this user's rows.
		String sql = SQLTool.getSql(MapSQL.MAP_CLEAR_All_POIS, hPOI);
		try {
			bFlag = mDatabase.excuteSql(sql);
		}catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}
	
	/**
	 * 
	 * @Description :删除未收藏(UNFAVORITES)的POI
	 * @param lData :  POI id list
	 * @return Boolean
	 */
	public Boolean delUnFavorites(List<String> lData) {
		HashMap<String, String> hData=new HashMap<String, String>();		
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		Boolean bFlag = false;
		StringBuffer strListPoiID = new StringBuffer(64);
		for(String strPoiID : lData){
			strListPoiID.append(escapeSqlLiteral(strPoiID)).append("','");
		}
		// As in delPois, an empty lData throws here, before the try block is reached.
		String strPoiID = strListPoiID.substring(0, strListPoiID.length()-3);
		try {
			hData.put("USER_KEYID", strUserID);
			hData.put("FPOIID", strPoiID);
			// Same joined ID list as delPois, but filled into the template for unfavorited rows.
			String sql = SQLTool.getSql(MapSQL.MAP_DETELE_UNFAVORITES_POIS, hData);
			bFlag = mDatabase.excuteSql(sql);
		} catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}
	
	/**
	 * 
	 * @Description :按照fpoi id更新用户收藏的poi删除标记 
	 * @param lData :  POI id list
	 * @return Boolean
	 */
	public Boolean updateFavoritesDelState(List<String> lData){
		HashMap<String, String> hData = new HashMap<String, String>();		
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		Boolean bFlag = false;
		
		StringBuffer strListPoiID = new StringBuffer(64);
		for(String strPoiID : lData){
			strListPoiID.append(escapeSqlLiteral(strPoiID)).append("','");
		}
		// An empty lData throws here too, since the trim runs outside the try.
		String strPoiID = strListPoiID.substring(0, strListPoiID.length()-3);
		try {
			hData.put("USER_KEYID", strUserID);
			hData.put("FPOIID", strPoiID);
			// Fills the delete-state template with the joined IDs instead of removing rows
			// outright.
			String sql = SQLTool.getSql(MapSQL.MAP_UPDATE_FAVORITES_POIS_DEL_STATE, hData);
			bFlag = mDatabase.excuteSql(sql);
		} catch (Exception e) {
			bFlag = false;
		}
		return bFlag;	
	}
	
	
	/**
	 * 
	 * @Description :获取未和服务器同步的poi点
	 * 
	 * @return Map<String,Object>
	 */
	public Map<String, Object> getUNSyncPOIFavorites(){
		Map<String, Object> mData = new HashMap<String, Object>();
		List<NITspPoi> addPois = new ArrayList<NITspPoi>();
		List<String> delPoiIds = new ArrayList<String>();
		List<NITspPoi> updatePois = new ArrayList<NITspPoi>();
		
		HashMap<String, String> hData=new HashMap<String, String>();
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		hData.put("USER_KEYID", strUserID);	
		String sql = SQLTool.getSql(MapSQL.MAP_GET_UNSYNC_POIFAVORITES, hData);
		Cursor cur = null;
		try {
			cur = mDatabase.getDataCursor(sql);
			while(cur.moveToNext()){
				NITspPoi nPoi = new NITspPoi();
				nPoi.setFPoiId(cur.getString(cur.getColumnIndex("FPOIID")));
				// Flag "1" copies every column into addList, flag "3" keeps only FPOIID in
				// delList, flag "4" copies every column into updateList, and rows with any other
				// flag are skipped.
				if("1".equals(cur.getString(cur.getColumnIndex("FLAG")))){
					nPoi.setPoiId(cur.getString(cur.getColumnIndex("POIID")));
					nPoi.setPoiName(cur.getString(cur.getColumnIndex("NAME")));
					nPoi.setPhone(cur.getString(cur.getColumnIndex("PHONE")));
					nPoi.setAddress(cur.getString(cur.getColumnIndex("ADDRESS")));
					nPoi.setLongitude(cur.getString(cur.getColumnIndex("LON")));
					nPoi.setLatitude(cur.getString(cur.getColumnIndex("LAT")));
					nPoi.setDesc(cur.getString(cur.getColumnIndex("DESC")));
					nPoi.setPostCode(cur.getString(cur.getColumnIndex("POST_CODE")));
					nPoi.setLevel(cur.getString(cur.getColumnIndex("LEVEL")));
					addPois.add(nPoi);
				}else if ("3".equals(cur.getString(cur.getColumnIndex("FLAG")))) {
					// For deletions only the FPOIID is needed, so no other column is read.
					delPoiIds.add(nPoi.getFPoiId());
				}else if ("4".equals(cur.getString(cur.getColumnIndex("FLAG")))) {
					nPoi.setPoiId(cur.getString(cur.getColumnIndex("POIID")));
					nPoi.setPoiName(cur.getString(cur.getColumnIndex("NAME")));
					nPoi.setPhone(cur.getString(cur.getColumnIndex("PHONE")));
					nPoi.setAddress(cur.getString(cur.getColumnIndex("ADDRESS")));
					nPoi.setLongitude(cur.getString(cur.getColumnIndex("LON")));
					nPoi.setLatitude(cur.getString(cur.getColumnIndex("LAT")));
					nPoi.setDesc(cur.getString(cur.getColumnIndex("DESC")));
					nPoi.setPostCode(cur.getString(cur.getColumnIndex("POST_CODE")));
					nPoi.setLevel(cur.getString(cur.getColumnIndex("LEVEL")));
					updatePois.add(nPoi);
				}
			}
		}catch (Exception e) {
		
		}finally{
			if(cur != null)
				cur.close();
		}
		// The three lists are always put under these keys, even when empty.
		mData.put("addList", addPois);
		mData.put("delList", delPoiIds);
		mData.put("updateList", updatePois);
		return mData;
	}
	
	/**
	 * 
	 * @Description :用户更改FAVORITE（未同步状态）
	 * @param poi
	 * 
	 * @return boolean
	 */
	public boolean updateUnSyncPOIFavorites(NITspPoi poi){
		Boolean bFlag = false;	
		
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		ContentValues cv = new ContentValues();
		// The two values fill the two placeholders in order, and "IN (?)" with a single
		// placeholder matches exactly one FPOIID.
		String[] whereSQL = {strUserID,poi.getFPoiId()};
		try {
			cv.put("NAME", poi.getPoiName());
			// The edit time overwrites CREATE_TIME with the current local time in the given
			// format.
			cv.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			// FLAG is left unchanged here, unlike updateSyncPOIFavorites, so a row still flagged
			// "1" is later sent as a new POI with the new name.
			bFlag = mDatabase.update(BaseSQL.POI_FAVORITES_TABLE,
					cv, "USER_KEYID = ? AND FPOIID IN (?)", whereSQL);
		} catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}

	/**
	 * 
	 * @Description :用户更改FAVORITE（同步状态）
	 * @param poi
	 * 
	 * @return boolean
	 */
	public boolean updateSyncPOIFavorites(NITspPoi poi){
		Boolean bFlag = false;	
		
		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		ContentValues cv = new ContentValues();
		String[] whereSQL = {strUserID,poi.getFPoiId()};
		try {
			// Setting "4" places an edited, already synced row in the updateList of
			// getUNSyncPOIFavorites.
			cv.put("FLAG", "4");
			cv.put("NAME", poi.getPoiName());
			cv.put("CREATE_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			bFlag = mDatabase.update(BaseSQL.POI_FAVORITES_TABLE,
					cv, "USER_KEYID = ? AND FPOIID IN (?)", whereSQL);
		} catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}
	
	
	/**
	 * 
	 * @Description :更新同步状态
	 * @param pois
	 * 
	 * @return boolean
	 */
	public boolean updatePOIFavoritesSyncState(List<Map<String, Object>> pois){
		Boolean bFlag = false;

		String strUserID = AppContext.getValue(AppContext.USER_ID);
		try {
			if(TextUtils.isEmpty(strUserID)){
				strUserID = "";
			}
			// A null list, or a value under "fpoi_id" or "poi_name" that is not a String, throws
			// inside the try and yields false.
			for(Map<String, Object> poi : pois){
				ContentValues cv = new ContentValues();
				String[] whereSQL = {strUserID,(String)poi.get("fpoi_id")};
				cv.put("FLAG", "2");
				cv.put("NAME", (String)poi.get("poi_name"));
				// bFlag is overwritten on each pass, so the return value reflects only the last
				// update, and an empty list returns false. If an exception stops the loop, the
				// earlier updates stay applied.
				bFlag = mDatabase.update(BaseSQL.POI_FAVORITES_TABLE,
						cv, "USER_KEYID = ? AND FPOIID IN (?)", whereSQL);
			}
			
		} catch (Exception e) {
			bFlag = false;
		}
		return bFlag;
	}
	
	/**
	 * 
	 * @Description 获取POI的收藏状态
	 * @param poi
	 * 
	 * @return String
	 */
	public String getPOIFavoritesState(NITspPoi poi){
		// Stays "" when there is no matching row or the query fails, so callers cannot tell these
		// two cases apart.
		String flag = "";
		HashMap<String, String> hData = new HashMap<String, String>();
		String sql;

		String strUserID = AppContext.getValue(AppContext.USER_ID);
		if(TextUtils.isEmpty(strUserID)){
			strUserID = "";
		}
		
		try {
			hData.put("USER_KEYID", strUserID);
			// The single ID is escaped here because it is placed into the SQL text rather than
			// bound as a parameter.
			hData.put("FPOIID", escapeSqlLiteral(poi.getFPoiId()));
			sql = SQLTool.getSql(MapSQL.MAP_GET_POIFAVORITES_STATE, hData);
			Cursor cur = mDatabase.getDataCursor(sql);
			// Only the first matching row's flag is read, even if duplicate rows exist.
			if (cur.moveToNext()) {
				flag = cur.getString(cur.getColumnIndex("FLAG"));
			}
			cur.close();
		} catch (Exception e) {

		}
		
		return flag;
	}
	
	/**
	 * Doubles each single quote so that the value stays inside an SQL string literal: "Joe's Cafe"
	 * becomes "Joe''s Cafe". A null value is returned as null.
	 */
	private static String escapeSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	
}
