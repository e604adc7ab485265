/*
 * SQL templates for the map module's local tables. SQLTool.getSql swaps each @NAME@ marker for a
 * value from a map, and most markers sit inside single quotes, so values need their quotes
 * escaped. The FLAG constants track a POI_FAVORITES row's sync state: '1' new, '2' synced, '3'
 * deleted awaiting sync, '4' changed awaiting sync, and the listing queries hide '3' rows.
 * MAP_GET_POIFAVORITES sorts by replace(FLAG,'4','1'), so flags 4, 2 and 1 sort as 1, 2 and 1:
 * unsynced rows come before synced ones, each group newest first.
 */
package com.qualatra.gw.business.map.bo;

import com.qualatra.gw.base.database.BaseSQL;

public class MapSQL extends BaseSQL {

	/** 取指定用户信息 */
	public static String GET_USER = "SELECT * FROM USER WHERE USER_ID='@USER_ID@' ";

	/** 取指定车辆信息 */
	public static String GET_VEHICLE = "SELECT * FROM VEHICLE WHERE VIN='@VIN@'";

	/** 更新指定车辆位置 */
	public static String UPDATE_VEHICLE_POSITION = "UPDATE VEHICLE SET LON = '@LON@', LAT = '@LAT@' , LAST_RP_TIME = '@LAST_RP_TIME@' WHERE VIN='@VIN@'";

	/** 更新指定用户位置 */
	public static String UPDATE_USER_POSITION = "UPDATE USER SET LON = '@LON@', LAT = '@LAT@' WHERE USER_ID='@USER_ID@' ";

	/** 未同步 */
	public static final String FAVORITES_UNSYNC_ADD = "1";

	/** 已同步 */
	public static final String FAVORITES_SYNC_ADD = "2";

	/** 未同步 */
	public static final String FAVORITES_UNSYNC_DELETE = "3";
	/**
	 * POI修改时
	 */
	public static final String FAVORITES_UNSYNC_UPDATE = "4";
	/** 获取POI收藏夹列表 */
	public static String MAP_GET_POIFAVORITES = "SELECT *,replace(FLAG,'4','1') AS FLAG_SORT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('"
			+ FAVORITES_UNSYNC_DELETE
			+ "') ORDER BY FLAG_SORT,CREATE_TIME DESC ";

	/** 获取POI fpoi_id */
	public static String MAP_GET_FPOIID = "SELECT FPOIID FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('"
			+ FAVORITES_UNSYNC_DELETE
			+ "') and POIID ='@poi_id@' ORDER BY CREATE_TIME DESC ";

	/** 判断POI是否已收藏 */
	public static String MAP_IS_COLLECTED1 = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  ((LON ='@poi_lon@' and LAT ='@poi_lat@' and FPOIID = '@fpoi_id@' and FPOIID <>'') or (LON ='@poi_lon@' and LAT ='@poi_lat@' and POIID = '@poi_id@' and POIID <>'')) and FLAG NOT IN ('3') ";
	/**
	 * Matches on longitude and latitude only. POIDetailBO uses this query for its marker ids,
	 * whose stored POIID is empty and would never pass the POIID check in MAP_IS_COLLECTED1.
	 */
	public static String MAP_IS_COLLECTED2 = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  (LON ='@poi_lon@' and LAT ='@poi_lat@' ) and FLAG NOT IN ('3') ";

	/** 删除POI收藏夹 */
	public static String MAP_DETELE_POIFAVORITES_POIS = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";

	/** 清空POI收藏夹 */
	public static String MAP_CLEAR_All_POIS = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' ";

	/** 添加POI收藏 */
	public static String MAP_INSERT_POIFAVORITES_POI = "INSERT INTO POI_FAVORITES(KEYID,FPOIID,POIID,NAME,PHONE,ADDRESS,LON,LAT,DESC,USER_KEYID,CREATE_TIME,FLAG,POST_CODE,LEVEL) VALUES('@KEYID@','@fpoi_id@','@poi_id@','@poi_name@','@poi_phone@','@poi_address@','@poi_lon@','@poi_lat@','@poi_desc@','@USER_KEYID@','@poi_createTime@','@flag@','@post_code@','@level@')";

	/**
	 * Soft delete: rows already synced ('2') or changed ('4') are marked '3', so
	 * MAP_GET_UNSYNC_POIFAVORITES still returns them, since it takes every row not flagged '2'.
	 * Never-synced '1' rows are removed outright by MAP_DETELE_UNFAVORITES_POIS instead. The
	 * FPOIID marker sits inside one pair of quotes, so several ids must arrive already joined as
	 * a','b.
	 */
	public static String MAP_UPDATE_FAVORITES_POIS_DEL_STATE = "UPDATE POI_FAVORITES SET FLAG = '"
			+ FAVORITES_UNSYNC_DELETE
			+ "'  WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG IN ('2','4') ";
	/** 删除本地未同步POI收藏数据 */
	public static String MAP_DETELE_UNFAVORITES_POIS = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG = '"
			+ FAVORITES_UNSYNC_ADD + "' ";

	/** 获取需同步POI收藏夹列表 */
	public static String MAP_GET_UNSYNC_POIFAVORITES = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG <> '"
			+ MapSQL.FAVORITES_SYNC_ADD + "' ORDER BY CREATE_TIME DESC ";

	/** 指定POI状态 */
	public static String MAP_GET_POIFAVORITES_STATE = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";

	/** POI搜索历史 */
	public static String MAP_GET_SEARCHHISTORY = "SELECT * FROM POI_SEARCH_HISTORY WHERE USER_KEYID = '@USER_KEYID@' ORDER BY CREATE_TIME DESC ";

	/** 取指定手机号的好友信息 */
	public static String LOAD_FRIEND_USERID_WITH_PHONE_LIST = "SELECT * FROM FRIEND WHERE USER_KEYID='@USER_KEYID@' AND PHONE IN (@PHONE@)";
}
