/*
 * Stores and queries a user's favorite points of interest in the POI_FAVORITES table by filling
 * string SQL templates and running them through the shared DatabaseManager. Each method builds a
 * name-to-value map whose keys match the @NAME@ placeholders, and most pass it through bindValues,
 * which doubles single quotes before substitution. The resulting text then runs as a raw query or
 * statement. Rows are scoped by USER_KEYID, which most methods take from AppConfig's current user.
 * Each row carries a FLAG whose values drive the sync flow: getUNSyncPOIFavorites sorts rows by
 * flag, markUpdated sets '4', markDeletedByIds turns '1' or '4' into '3', and deleteSyncedByIds
 * removes '2' rows. saveAll and saveFavorite choose update or insert per item after checking
 * existsByFpoiIdAndLocation.
 */
package com.qualatra.gw.database.map;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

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
 * Keeps no cached rows or open cursors between calls; each method builds its own SQL and cursor,
 * and most failures come back as false, empty or null results rather than exceptions.
 */
public class PoiFavoritesTableMgr {

    private Context context;
    /**
     * Obtained once from DatabaseManager.getInstance in the constructor and used by every query
     * and statement below.
     */
    private DatabaseManager databaseManager;
    /**
     * Every value in these templates sits inside single quotes, so LON and LAT are compared as
     * quoted text rather than as numbers, and the map keys used by the methods must match the
     * names between the @ signs.
     */
    private final String selectByFpoiIdLonLat = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID = '@FPOIID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    private final String selectByPoiIdLonLat = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND POIID = '@POIID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    private final String selectByLonLat = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    private final String selectByUserFpoiIdLonLat = "SELECT * FROM POI_FAVORITES WHERE USER_KEYID ='@USER_KEYID@' AND FPOIID = '@FPOIID@' AND LON = '@LON@' AND LAT = '@LAT@'";
    /**
     * Leaves out rows flagged '3' and lists the newest CREATE_TIME first; FLAG_SORT is FLAG with
     * '4' rewritten as '2', but getFavorites reads only the plain columns.
     */
    private final String selectAllSorted = "SELECT *,replace(FLAG,'4','2') AS FLAG_SORT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('3') ORDER BY CREATE_TIME DESC ";
    private final String deleteAllByUser = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@'";
    private final String deleteByFpoiId = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID = '@FPOIID@'";
    /**
     * Matches the exact location together with either a non-empty FPOIID or a non-empty POIID,
     * ignoring rows flagged '3'; the <>'' tests stop an empty id from matching rows stored with an
     * empty id.
     */
    private final String selectMatchingFpoiIdAndPoiId = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  ((LON ='@LON@' and LAT ='@LAT@' and FPOIID = '@FPOIID@' and FPOIID <>'') or (LON ='@LON@' and LAT ='@LAT@' and POIID = '@POIID@' and POIID <>'')) and FLAG NOT IN ('3') ";
    /**
     * Location-only variant used when the POIID cannot identify the favorite; it still skips rows
     * flagged '3'.
     */
    private final String selectActiveByLonLat = "SELECT FPOIID,LON,LAT FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' and  (LON ='@LON@' and LAT ='@LAT@' ) and FLAG NOT IN ('3') ";
    private final String selectFpoiIdByPoiId = "SELECT FPOIID FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG NOT IN ('3') and POIID ='@POIID@' ORDER BY CREATE_TIME DESC ";
    private final String updateAllFields = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@',LON='@LON@',LAT='@LAT@',PHONE='@PHONE@',ADDRESS='@ADDRESS@',DESC='@DESC@',FLAG='@FLAG@'WHERE FPOIID='@FPOIID@' AND POIID ='@POIID@' AND USER_KEYID ='@USER_KEYID@'";
    private final String updateNameAndTime = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@'WHERE FPOIID='@FPOIID@' AND USER_KEYID ='@USER_KEYID@'";
    private final String updateNameTimeFlag = "UPDATE POI_FAVORITES SET NAME='@NAME@',CREATE_TIME='@CREATE_TIME@',FLAG='@FLAG@'WHERE FPOIID='@FPOIID@' AND USER_KEYID ='@USER_KEYID@'";
    /**
     * The FPOIID placeholder here receives an already quoted, comma-joined list, so the outer
     * quotes close around it to form IN ('a','b'); only rows flagged '2' are removed.
     */
    private final String deleteSyncedByFpoiIds = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG = '2' ";
    /**
     * Only rows flagged '1' or '4' become '3'; rows in any other state are left untouched.
     */
    private final String markDeletedByFpoiIds = "UPDATE POI_FAVORITES SET FLAG = '3'  WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@') AND FLAG IN ('1','4') ";
    /**
     * Leaves out rows flagged '1'; getUNSyncPOIFavorites sorts the remaining rows into add, delete
     * and update lists by their flag.
     */
    private final String selectNotLocalOnly = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FLAG <> '1' ORDER BY CREATE_TIME DESC ";
    private final String deleteByFpoiIds = "DELETE FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";
    private final String selectByFpoiIds = "SELECT *FROM POI_FAVORITES WHERE USER_KEYID = '@USER_KEYID@' AND FPOIID IN ('@FPOIID@')";
    /**
     * KEYID comes from UUIDGenerator.getUUID on each insert, so two inserts of the same favorite
     * do not share a KEYID.
     */
    private final String insertFavoriteSql = "INSERT INTO POI_FAVORITES(KEYID,FPOIID,POIID,NAME,CREATE_TIME,LON,LAT,PHONE,ADDRESS,DESC,FLAG,USER_KEYID) VALUES ('@KEYID@','@FPOIID@','@POIID@','@NAME@','@CREATE_TIME@','@LON@','@LAT@','@PHONE@','@ADDRESS@','@DESC@','@FLAG@','@USER_KEYID@')";
    
    public PoiFavoritesTableMgr(Context context) {
        this.context = context;
        databaseManager = DatabaseManager.getInstance(context);
    }

    /**
     * Escape a value for use inside a single-quoted SQL literal.
     */
    private static String escapeLiteral(String value) {
        // Doubling each quote keeps a value inside its literal, so O'Hare is written as O''Hare;
        // null passes through unchanged and its handling is left to SQLTool.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fill the placeholders of a SQL template with literal-escaped values.
     */
    private String bindValues(String template, HashMap<String, String> nameValues) {
        // Escapes into a new map, so the caller's map keeps its raw values.
        HashMap<String, String> escaped = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : nameValues.entrySet()) {
            escaped.put(entry.getKey(), escapeLiteral(entry.getValue()));
        }
        return SQLTool.replacePlaceholders(template, escaped);
    }

    /**
     * Build placeholder values for favorite operations.
     *
     * @param policy favorite operation policy (257 insert, 259 update).
     * @param poi POI data entity.
     * @return placeholder values.
     */
    private HashMap<String, String> buildValues(PoiFavoritesBo poi, int policy) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        // Policy 259 fills exactly the keys of updateAllFields and policy 257 those of
        // insertFavoriteSql plus a new KEYID; any other policy returns an empty map.
        switch (policy) {
            case 259:
                nameValues.put("NAME", poi.getName());
                nameValues.put("CREATE_TIME", poi.getCreateTime());
                nameValues.put("LON", poi.getLon());
                nameValues.put("LAT", poi.getLat());
                nameValues.put("PHONE", poi.getPhone());
                nameValues.put("ADDRESS", poi.getAddress());
                nameValues.put("DESC", poi.getDesc());
                nameValues.put("FLAG", poi.getFlag());
                nameValues.put("FPOIID", poi.getfPoiId());
                nameValues.put("POIID", poi.getPoiId());
                nameValues.put("USER_KEYID", poi.getUserId());
                break;
            case 257:
                nameValues.put("KEYID", UUIDGenerator.getUUID());
                nameValues.put("FPOIID", poi.getfPoiId());
                nameValues.put("POIID", poi.getPoiId());
                nameValues.put("NAME", poi.getName());
                nameValues.put("CREATE_TIME", poi.getCreateTime());
                nameValues.put("LON", poi.getLon());
                nameValues.put("LAT", poi.getLat());
                nameValues.put("PHONE", poi.getPhone());
                nameValues.put("ADDRESS", poi.getAddress());
                nameValues.put("DESC", poi.getDesc());
                nameValues.put("FLAG", poi.getFlag());
                nameValues.put("USER_KEYID", poi.getUserId());
                break;
        }
        return nameValues;
    }

    /**
     * Save a single favorite: update it if it already exists at the location, otherwise insert it.
     *
     * @param poi POI data entity.
     * @return execution result.
     */
    private boolean saveFavorite(PoiFavoritesBo poi) {
        boolean success = false;
        if (poi != null) {
            // A favorite without its own user is filed under the current AppConfig user, and the
            // poi object itself is changed, so later steps and the caller see that id.
            if (StringUtils.isEmpty(poi.getUserId())) {
                String userId = AppConfig.getInstance().getUserId();
                poi.setUserId(userId);
            }
            // Rows lacking a user, flag or FPOIID are not written and the save reports false,
            // which makes saveAll stop at that item.
            if (!StringUtils.isEmpty(poi.getUserId())
                    && !StringUtils.isEmpty(poi.getFlag())
                    && !StringUtils.isEmpty(poi.getfPoiId())) {
                // The existence check matches user, FPOIID and location; lon and lat are parsed to
                // double here and turned back into text with String.valueOf inside that check, so
                // the lookup compares that text form.
                if (existsByFpoiIdAndLocation(poi.getPoiId(),
                        poi.getfPoiId(), StringUtils.toDouble(poi.getLon()),
                        StringUtils.toDouble(poi.getLat()), poi.getUserId())) {
                    // updateFavorite then targets the row by FPOIID, POIID and user together.
                    success = updateFavorite(poi);
                } else {
                    success = insertFavorite(poi);
                }
            }
        }
        return success;
    }

    /**
     * Query the FPOIID of a favorite at the given location.
     *
     * @param fPoiId FPOIID value.
     * @param poiId POI id.
     * @param lon longitude.
     * @param lat latitude.
     * @return FPOIID of the matching favorite, or an empty string.
     */
    public String findFpoiIdAtLocation(String fPoiId, String poiId, String lon, String lat) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        // An absent user becomes the empty string, so the query still runs and only matches rows
        // whose USER_KEYID is empty.
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        nameValues.put("USER_KEYID", ctx_userId);
        nameValues.put("LON", lon);
        nameValues.put("LAT", lat);
        nameValues.put("POIID", poiId);
        nameValues.put("FPOIID", fPoiId);
        String sql = bindValues(selectMatchingFpoiIdAndPoiId, nameValues);
        // For these marker ids and for an empty poiId, the POIID plays no part in matching and any
        // non-'3' row at the exact point counts. For example, poiId CUSTOM_ID with lon 116.4 and
        // lat 39.9 returns the first row at that point whatever its ids are.
        if ("LPP_ID".equals(poiId) || "CDP_ID".equals(poiId)
                || StringUtils.isEmpty(poiId) || "CUSTOM_ID".equals(poiId)
                || "SEARCH4S_ID".equals(poiId)) {
            sql = bindValues(selectActiveByLonLat, nameValues);
        }
        Cursor cursor = null;
        String result = "";
        try {
            cursor = databaseManager.rawQuery(sql);
            // Only the first row is read and the query has no ORDER BY, so with several matches
            // the database decides which FPOIID comes back.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("FPOIID"));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No match or any query error yields the empty string rather than null.
        return result;
    }

    /**
     * Get all saved favorite list.
     *
     * @param userId current user ID.
     * @return list of favorite POI.
     */
    public List<PoiFavoritesBo> getFavorites(String userId) {
        // A new list is returned even on failure; an error part way through the cursor keeps the
        // rows already read.
        List<PoiFavoritesBo> list = new ArrayList<PoiFavoritesBo>();
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String ctx_userid = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userid = userId;
        }
        nameValues.put("USER_KEYID", ctx_userid);
        String sql = bindValues(selectAllSorted, nameValues);
        Cursor cursor = null;
        try {
            cursor = databaseManager.rawQuery(sql);
            // Reads FLAG and the stored columns but not the FLAG_SORT alias that the query also
            // returns.
            while (cursor.moveToNext()) {
                PoiFavoritesBo poi = new PoiFavoritesBo();
                poi.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                poi.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                poi.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                poi.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                poi.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                poi.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                poi.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                poi.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                poi.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                poi.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                poi.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                list.add(poi);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Get saved POI name by location.
     *
     * @param lon longitude.
     * @param lat latitude.
     * @param poiId POI id.
     * @param fPoiId FPOIID value.
     * @param userId user id.
     * @return POI name.
     */
    public String findNameByLocation(double lon, double lat, String poiId
            , String fPoiId, String userId) {
        String name = null;
        // An empty userId skips the lookup entirely and the method returns null.
        if (!StringUtils.isEmpty(userId)) {
            HashMap<String, String> nameValues = new HashMap<String, String>();
            nameValues.put("USER_KEYID", userId);
            // idFlags records which ids were given: 1 for FPOIID, 2 for POIID and 3 for both. For
            // example, fPoiId F1 with an empty poiId gives 1, so the FPOIID-and-location template
            // is chosen.
            int idFlags = 0;
            if (!StringUtils.isEmpty(fPoiId)) {
                nameValues.put("FPOIID", fPoiId);
                idFlags += 1;
            }
            if (!StringUtils.isEmpty(poiId)) {
                nameValues.put("POIID", poiId);
                idFlags += 2;
            }
            // Coordinates are turned into text with String.valueOf, so 116.0 becomes 116.0 with
            // its trailing zero, and that text is what the query compares.
            nameValues.put("LON", String.valueOf(lon));
            nameValues.put("LAT", String.valueOf(lat));
            String sql = null;
            switch (idFlags) {
                case 0:
                    sql = bindValues(selectByLonLat,
                            nameValues);
                    break;
                case 1:
                    sql = bindValues(selectByFpoiIdLonLat,
                            nameValues);
                    break;
                case 2:
                    sql = bindValues(selectByPoiIdLonLat,
                            nameValues);
                    break;
                // With both ids, the chosen template filters by user, FPOIID and location, the
                // same columns as case 1.
                case 3:
                    sql = bindValues(selectByUserFpoiIdLonLat,
                            nameValues);
                    break;
            }
            List<PoiFavoritesBo> list = new ArrayList<PoiFavoritesBo>();
            Cursor cs = null;
            try {
                // queryCursor may return null here, which the check below turns into an empty
                // list.
                cs = databaseManager.queryCursor(sql);
                if (cs != null) {
                    while (cs.moveToNext()) {
                        PoiFavoritesBo poi = new PoiFavoritesBo();
                        poi.setfPoiId(cs.getString(cs.getColumnIndex("FPOIID")));
                        poi.setPoiId(cs.getString(cs.getColumnIndex("POIID")));
                        poi.setName(cs.getString(cs.getColumnIndex("NAME")));
                        poi.setCreateTime(cs.getString(cs.getColumnIndex("CREATE_TIME")));
                        poi.setLon(cs.getString(cs.getColumnIndex("LON")));
                        poi.setLat(cs.getString(cs.getColumnIndex("LAT")));
                        poi.setPhone(cs.getString(cs.getColumnIndex("PHONE")));
                        poi.setAddress(cs.getString(cs.getColumnIndex("ADDRESS")));
                        poi.setDesc(cs.getString(cs.getColumnIndex("DESC")));
                        poi.setFlag(cs.getString(cs.getColumnIndex("FLAG")));
                        poi.setUserId(cs.getString(cs.getColumnIndex("USER_KEYID")));
                        list.add(poi);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
            // Rows flagged '3' are skipped; the first other row gives the name, and null is
            // returned when no row matched or every row is flagged '3'.
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    PoiFavoritesBo pfb = list.get(i);
                    if (pfb != null && !pfb.getFlag().equals("3")) {
                        return pfb.getName();
                    }
                }
            }
        }
        return name;
    }

    /**
     * Mark favorite as updated.
     *
     * @param poi POI data entity.
     * @return execution result.
     */
    public boolean markUpdated(PoiFavoritesBo poi) {
        boolean success = false;
        // The user comes from AppConfig, not from poi, so the row is found by FPOIID within the
        // current user only.
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        HashMap<String, String> nameValues = new HashMap<String, String>();
        try {
            // Flag '4' places the row in the updateList of getUNSyncPOIFavorites, and
            // markDeletedByIds may later turn it into '3'.
            nameValues.put("FLAG", "4");
            nameValues.put("NAME", poi.getName());
            nameValues.put("CREATE_TIME", poi.getCreateTime());
            nameValues.put("FPOIID", poi.getfPoiId());
            nameValues.put("USER_KEYID", ctx_userId);
            String sql = bindValues(updateNameTimeFlag,
                    nameValues);
            success = databaseManager.execSql(sql);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Update favorite name and timestamp by FPOIID.
     *
     * @param poi POI data entity.
     * @return execution result.
     */
    public boolean updateNameAndTimeByFpoiId(PoiFavoritesBo poi) {
        boolean success = false;
        // Same user lookup as markUpdated; an absent user matches only rows whose USER_KEYID is
        // empty.
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        HashMap<String, String> nameValues = new HashMap<String, String>();
        try {
            nameValues.put("NAME", poi.getName());
            nameValues.put("CREATE_TIME", poi.getCreateTime());
            nameValues.put("FPOIID", poi.getfPoiId());
            nameValues.put("USER_KEYID", ctx_userId);
            // Leaves FLAG as it is, unlike markUpdated, so the row keeps its current sync state.
            String sql = bindValues(updateNameAndTime,
                    nameValues);
            success = databaseManager.execSql(sql);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Batch insert favorite list.
     *
     * @param pois list of favorite POI entity.
     * @return execution result.
     */
    public Boolean insertAll(List<PoiFavoritesBo> pois) {
        boolean success = false;
        if (pois != null) {
            String userId = AppConfig.getInstance().getUserId();
            String ctx_userId = "";
            if (!TextUtils.isEmpty(userId)) {
                ctx_userId = userId;
            }
            // Each row takes USER_KEYID from its own poi, and the result of executeUpdate is not
            // checked, so any non-null list returns true, an empty one included.
            for (PoiFavoritesBo poi : pois) {
                HashMap<String, String> nameValues = new HashMap<String, String>();
                nameValues.put("KEYID", UUIDGenerator.getUUID());
                nameValues.put("FPOIID", poi.getfPoiId());
                nameValues.put("POIID", poi.getPoiId());
                nameValues.put("NAME", poi.getName());
                nameValues.put("CREATE_TIME", poi.getCreateTime());
                nameValues.put("LON", poi.getLon());
                nameValues.put("LAT", poi.getLat());
                nameValues.put("PHONE", poi.getPhone());
                nameValues.put("ADDRESS", poi.getAddress());
                nameValues.put("DESC", poi.getDesc());
                nameValues.put("FLAG", poi.getFlag());
                nameValues.put("USER_KEYID", poi.getUserId());
                String sql = bindValues(insertFavoriteSql, nameValues);
                databaseManager.executeUpdate(sql);
            }
            success = true;
        }
        return success;
    }

    /**
     * Delete all favorites by user.
     *
     * @param userId user id.
     * @return execution result.
     */
    public boolean deleteAllForUser(String userId) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String ctx_userId = "";
        // An empty or null userId deletes only rows whose USER_KEYID is the empty string.
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        boolean success = false;
        try {
            nameValues.put("USER_KEYID", ctx_userId);
            String sql = bindValues(deleteAllByUser, nameValues);
            success = databaseManager.execSql(sql);
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Get all unsynchronized favorite data.
     *
     * @return unsynced data map.
     */
    public Map<String, Object> getUNSyncPOIFavorites() {
        Map<String, Object> result = new HashMap<String, Object>();
        List<PoiFavoritesBo> addPois = new ArrayList<PoiFavoritesBo>();
        List<String> delPois = new ArrayList<String>();
        List<PoiFavoritesBo> updatePois = new ArrayList<PoiFavoritesBo>();
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        nameValues.put("USER_KEYID", ctx_userId);
        String sql = bindValues(selectNotLocalOnly, nameValues);
        Cursor cursor = null;
        try {
            cursor = databaseManager.rawQuery(sql);
            // Flag '2' rows go to addList and '4' rows to updateList with all columns, '3' rows
            // give only their FPOIID to delList, and any other flag is skipped.
            while (cursor.moveToNext()) {
                PoiFavoritesBo poi = new PoiFavoritesBo();
                poi.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                if ("2".equals(cursor.getString(cursor.getColumnIndex("FLAG")))) {
                    poi.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                    poi.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                    poi.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    poi.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                    poi.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                    poi.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                    poi.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    poi.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    poi.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                    poi.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                    poi.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                    addPois.add(poi);
                } else if ("3"
                        .equals(cursor.getString(cursor.getColumnIndex("FLAG")))) {
                    delPois.add(poi.getfPoiId());
                } else if ("4".equals(cursor.getString(cursor.getColumnIndex("FLAG")))) {
                    poi.setfPoiId(cursor.getString(cursor.getColumnIndex("FPOIID")));
                    poi.setPoiId(cursor.getString(cursor.getColumnIndex("POIID")));
                    poi.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    poi.setCreateTime(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                    poi.setLon(cursor.getString(cursor.getColumnIndex("LON")));
                    poi.setLat(cursor.getString(cursor.getColumnIndex("LAT")));
                    poi.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    poi.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                    poi.setDesc(cursor.getString(cursor.getColumnIndex("DESC")));
                    poi.setFlag(cursor.getString(cursor.getColumnIndex("FLAG")));
                    poi.setUserId(cursor.getString(cursor.getColumnIndex("USER_KEYID")));
                    updatePois.add(poi);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The three keys are always present, holding empty lists when nothing matched or the query
        // failed early.
        result.put("addList", addPois);
        result.put("delList", delPois);
        result.put("updateList", updatePois);
        return result;
    }

    /**
     * Save multiple favorite data.
     *
     * @param pois list of favorite POI entity.
     * @return execution result; false as soon as one save fails.
     */
    public boolean saveAll(List<PoiFavoritesBo> pois) {
        boolean success = false;
        if (pois != null) {
            // Items are saved in order, and stopping at the first failure keeps the earlier saves
            // in the table; an empty list returns true.
            for (int i = 0; i < pois.size(); i++) {
                if (!saveFavorite(pois.get(i))) {
                    return success;
                }
            }
            success = true;
        }
        return success;
    }

    /**
     * Delete favorites with flag 2 by FPOIID list.
     *
     * @param fpoiids list of FPOIID values.
     * @return execution result.
     */
    public Boolean deleteSyncedByIds(List<String> fpoiids) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        Boolean success = false;
        StringBuffer stringBuffer = new StringBuffer(64);

        // Each id is escaped before it is joined with the ',' separator; ids a and b build
        // a','b',' of length 8, which the cut below turns into a','b.
        for (String ids : fpoiids) {
            stringBuffer.append(escapeLiteral(ids)).append("','");
        }
        try {
            // strip the trailing "','" separator; an empty list throws here and gives false
            String joinedIds = stringBuffer.substring(0,stringBuffer.length()-3);
            nameValues.put("USER_KEYID", escapeLiteral(ctx_userId));
            nameValues.put("FPOIID", joinedIds);
            // SQLTool is called directly instead of bindValues because the joined value must keep
            // its separator quotes, which bindValues would double; USER_KEYID is escaped by hand
            // for the same reason.
            String sql = SQLTool.replacePlaceholders(deleteSyncedByFpoiIds, nameValues);
            success = databaseManager.execSql(sql);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Mark favorites as deleted by FPOIID list.
     *
     * @param fpoiids list of FPOIID values.
     * @return execution result.
     */
    public Boolean markDeletedByIds(List<String> fpoiids) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        Boolean success = false;
        StringBuffer stringBuffer = new StringBuffer(64);
        // Joined the same way as in deleteSyncedByIds, so ids a and b end up as IN ('a','b') in
        // the statement.
        for (String ids : fpoiids) {
            stringBuffer.append(escapeLiteral(ids)).append("','");
        }
        try {
            // strip the trailing "','" separator; an empty list throws here and gives false
            String joinedIds = stringBuffer.substring(0,stringBuffer.length()-3);
            nameValues.put("USER_KEYID", escapeLiteral(ctx_userId));
            nameValues.put("FPOIID", joinedIds);

            // Bypasses bindValues for the same reason as deleteSyncedByIds, since its separator
            // quotes must not be doubled.
            String sql = SQLTool.replacePlaceholders(markDeletedByFpoiIds,
                    nameValues);
            success = databaseManager.execSql(sql);
        } catch (Exception e) {
            success = false;
        }
        return success;
    }

    /**
     * Get favorite flag by FPOIID.
     *
     * @param poi POI entity.
     * @return flag value.
     */
    public String getFlagByFpoiId(PoiFavoritesBo poi) {
        String flag = "";
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        String ctx_userId = "";
        if (!TextUtils.isEmpty(userId)) {
            ctx_userId = userId;
        }
        try {
            nameValues.put("USER_KEYID", ctx_userId);
            nameValues.put("FPOIID", poi.getfPoiId());
            // With a single id the IN list holds one value, and the first row's FLAG is returned;
            // no match or an error leaves the empty string.
            String sql = bindValues(selectByFpoiIds, nameValues);
            Cursor c = databaseManager.rawQuery(sql);
            if (c.moveToNext()) {
                flag = c.getString(c.getColumnIndex("FLAG"));
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Insert new favorite POI data.
     *
     * @param poi POI entity.
     * @return execution result.
     */
    private boolean insertFavorite(PoiFavoritesBo poi) {
        if (poi == null) {
            return false;
        }
        boolean success = false;
        // Policy 257 supplies every inserted column, including a new KEYID.
        HashMap<String, String> nameValues = buildValues(poi, 257);
        String sql = bindValues(insertFavoriteSql, nameValues);
        success = databaseManager.executeUpdate(sql);
        return success;
    }

    /**
     * Update existing favorite POI data.
     *
     * @param poi POI entity.
     * @return execution result.
     */
    public boolean updateFavorite(PoiFavoritesBo poi) {
        if (poi == null) {
            return false;
        }
        boolean success = false;
        // Policy 259 supplies the new name, time, location, phone, address, description and flag,
        // plus the FPOIID, POIID and user that pick the row; no KEYID is generated.
        HashMap<String, String> nameValues = buildValues(poi, 259);
        String sql = bindValues(updateAllFields, nameValues);
        success = databaseManager.executeDelete(sql);
        return success;
    }

    /**
     * Check whether the favorite POI exists in database for the current user.
     *
     * @param fPoiId FPOIID value.
     * @param poiId POI id.
     * @param lon longitude.
     * @param lat latitude.
     * @return existence result.
     */
    public Boolean exists(String fPoiId, String poiId, String lon, String lat) {
        HashMap<String, String> nameValues = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        Boolean exists = false;
        // An absent user becomes the empty string, as in findFpoiIdAtLocation.
        String ctx_userId = TextUtils.isEmpty(userId) ? "" : userId;
        nameValues.put("USER_KEYID", ctx_userId);
        nameValues.put("LON", lon);
        nameValues.put("LAT", lat);
        nameValues.put("POIID", poiId);
        nameValues.put("FPOIID", fPoiId);
        String sql = bindValues(selectMatchingFpoiIdAndPoiId, nameValues);
        // Uses the same query choice as findFpoiIdAtLocation, but only reports whether any row
        // matched.
        if ("LPP_ID".equals(poiId) || "CDP_ID".equals(poiId)
                || StringUtils.isEmpty(poiId) || "CUSTOM_ID".equals(poiId)
                || "SEARCH4S_ID".equals(poiId)) {
            sql = bindValues(selectActiveByLonLat, nameValues);
        }
        Cursor cursor = null;
        try {
            cursor = databaseManager.rawQuery(sql);
            if (cursor.moveToNext()) {
                exists = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Check whether data exists by FPOIID and location.
     */
    public boolean existsByFpoiIdAndLocation(String poiId, String fpoiId, double lon, double lat, String userId) {
        Cursor cur = null;
        boolean ret = false;
        // An empty FPOIID or user answers false without running a query.
        if (StringUtils.isEmpty(fpoiId) || StringUtils.isEmpty(userId)) {
            return ret;
        }
        HashMap<String, String> nameValues = new HashMap<String, String>();
        nameValues.put("USER_KEYID", userId);
        nameValues.put("FPOIID", fpoiId);
        nameValues.put("LON", String.valueOf(lon));
        nameValues.put("LAT", String.valueOf(lat));
        String sql = bindValues(selectByUserFpoiIdLonLat, nameValues);
        try {
            if ((cur = databaseManager.queryCursor(sql)) != null) {
                ret = false;
                // Any row makes the result true; a null cursor or a query error leaves it false.
                while (cur.moveToNext()) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return ret;
    }
}
