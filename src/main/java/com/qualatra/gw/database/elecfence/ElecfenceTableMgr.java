/*
 * Stores and reads electronic fences in the ELECFENCE table through DatabaseManager, mapping each
 * row to and from ElecfenceBo. Every statement starts as a SQL template with @NAME@ style
 * placeholders; buildValues or the calling method fills a map of column texts, and buildSql
 * doubles any single quotes in them before passing the map to SQLTool for substitution. save
 * chooses between insert and update by first looking the fence up by user and id, and both write
 * paths reset the valid flag on the user's other fences before writing an active one. Queries and
 * deletes are scoped to the user id read from AppConfig at call time.
 */
package com.qualatra.gw.database.elecfence;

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
 * 功能：电子围栏表SQL
 */

public class ElecfenceTableMgr {

    /**
     * Obtained once in the constructor from DatabaseManager.getInstance and used for every read
     * and write.
     */
    private DatabaseManager databaseManager;    // 数据库管理工具类
    private Context context;     // 上下文

    // 插入
    private final String sqlInsert = "INSERT INTO ELECFENCE"+
            "(KEYID,ID,NAME,LAST_UPDATE,VALID,LON,LAT,RADIUS,DESCRIPTION,ADDRESS,CREATE_TIME,VIN,USER_ID)"+
            " VALUES " +
            "('@KEYID@','@ID@','@NAME@','@LAST_UPDATE@','@VALID@','@LON@','@LAT@','@RADIUS@','@DESCRIPTION@','@ADDRESS@','@CREATE_TIME@','@VIN@','@USER_ID@')";

    /**
     * Matches on ID and USER_ID and rewrites only the descriptive columns; KEYID, VIN and USER_ID
     * are left as stored, so an updated fence keeps its original VIN.
     */
    private final String sqlUpdate = "UPDATE ELECFENCE SET "+
            "NAME='@NAME@',LAST_UPDATE='@LAST_UPDATE@',VALID='@VALID@',"+
            "LON='@LON@',LAT='@LAT@',RADIUS='@RADIUS@',DESCRIPTION='@DESCRIPTION@',"+
            "ADDRESS='@ADDRESS@',CREATE_TIME='@CREATE_TIME@'" +
            "WHERE ID='@ID@' AND USER_ID ='@USER_ID@'";
    private final String sqlSelectByUserId = "SELECT * FROM ELECFENCE WHERE USER_ID ='@USER_ID@' AND ID = '@ID@'";
    /**
     * Touches every row of one user regardless of VIN or ID.
     */
    private final String sqlUpdateValid = "UPDATE ELECFENCE SET VALID='@VALID@'WHERE USER_ID ='@USER_ID@'";
    /**
     * Public templates filled the same way through buildSql; the ORDERED variant returns the
     * newest CREATE_TIME first.
     */
    public static String SQL_SELECT_BY_USER = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' ORDER BY CREATE_TIME DESC";
    public static String SQL_SELECT_BY_USER_VIN_ORDERED = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@' ORDER BY CREATE_TIME DESC";
    public static String SQL_SELECT_BY_USER_VIN = "SELECT * FROM ELECFENCE WHERE USER_ID = '@USER_ID@' AND VIN = '@VIN@'";
    public static String SQL_DELETE_BY_USER_ID = "DELETE FROM ELECFENCE WHERE USER_ID ='@USER_ID@' AND ID = '@ID@'";
    public static String SQL_DELETE_BY_USER_VIN = "DELETE FROM ELECFENCE WHERE USER_ID ='@USER_ID@' AND VIN = '@VIN@'";

    /**
     * Keeps the context and fetches the shared DatabaseManager for it; no table access happens
     * here.
     */
    public ElecfenceTableMgr(Context context) {
        this.context = context;
        databaseManager = DatabaseManager.getInstance(this.context);

    }

    /**
     * Copies the map while replacing each ' with '', so a value like a'b becomes a''b and stays
     * inside its quoted SQL literal; null values are copied as null, and the caller's map is left
     * unchanged.
     */
    private String buildSql(String template, HashMap<String, String> values) {
        HashMap<String, String> quoted = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = entry.getValue();
            quoted.put(entry.getKey(), value == null ? null : value.replace("'", "''"));
        }
        return SQLTool.replacePlaceholders(template, quoted);
    }

    /**
     * Returns the fence stored for this user and id, or null when either argument is empty, no row
     * matches, the cursor is null, or any step throws. Columns are matched by name rather than by
     * position, so columns not listed below are ignored.
     */
    private ElecfenceBo findByUserAndId(String userId, String id) {
        ElecfenceBo item = null;

        if(!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(id)) {
            Cursor cursor = null;
            HashMap<String, String> values = new HashMap<>();
            values.put("USER_ID", userId);
            values.put("ID", id);
            String sql = buildSql(sqlSelectByUserId, values);

            try {
                cursor = databaseManager.queryCursor(sql);
                if(cursor != null) {
                    String[] columns = cursor.getColumnNames();
                    String columnName;
                    String columnValue;
                    // only handed out once every row has been read without error
                    ElecfenceBo found = null;
                    while (cursor.moveToNext()) {
                        // A single object is reused across rows, so if several rows share the user
                        // and id, the last row read supplies the values.
                        if (found == null) {
                            found = new ElecfenceBo();
                        }
                        for (int i = 0; i < columns.length; i++) {
                            columnName = columns[i];
                            columnValue = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                            if ("ID".equals(columnName)) {
                                found.setId(columnValue);
                            } else if ("NAME".equals(columnName)) {
                                found.setName(columnValue);
                            } else if ("LAST_UPDATE".equals(columnName)) {
                                // LAST_UPDATE, LON, LAT and CREATE_TIME have no fallback: a null
                                // or non-numeric value throws, the catch below runs and the method
                                // returns null, which save then treats as a new fence.
                                found.setLastUpdate(Long.parseLong(columnValue));
                            } else if ("VALID".equals(columnName)) {
                                try {
                                    found.setValid(Integer.parseInt(columnValue));
                                } catch (NumberFormatException ex) {
                                    found.setValid(0);
                                }
                            } else if ("LON".equals(columnName)) {
                                found.setLon(Double.parseDouble(columnValue));
                            } else if ("LAT".equals(columnName)) {
                                found.setLat(Double.parseDouble(columnValue));
                            } else if ("RADIUS".equals(columnName)) {
                                try {
                                    found.setRadius(Integer.parseInt(columnValue));
                                } catch (NumberFormatException ex) {
                                    // An unreadable radius becomes 15, the same fallback
                                    // queryByVin uses.
                                    found.setRadius(15);
                                }
                            } else if ("DESCRIPTION".equals(columnName)) {
                                found.setDescription(columnValue);
                            } else if ("ADDRESS".equals(columnName)) {
                                found.setAddress(columnValue);
                            } else if ("CREATE_TIME".equals(columnName)) {
                                found.setCreateTime(Long.parseLong(columnValue));
                            } else if ("VIN".equals(columnName)) {
                                found.setVin(columnValue);
                            } else if ("USER_ID".equals(columnName)) {
                                found.setUserId(columnValue);
                            }
                        }
                    }
                    item = found;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }

        return item;
    }


    /**
     * Type 3 adds a freshly generated KEYID and then falls into type 0, which supplies every other
     * column as text; any other type yields an empty map. For example, a valid value of 1 and a
     * radius of 200 become the strings 1 and 200.
     */
    private HashMap<String, String> buildValues(ElecfenceBo item, int opType) {
        HashMap<String, String> values = new HashMap<>();

        switch(opType) {
            case 3:
                values.put("KEYID", UUIDGenerator.getUUID());
                // falls through: type 3 also carries every column of type 0
            case 0:
                values.put("ID", item.getId());
                values.put("NAME", item.getName());
                values.put("LAST_UPDATE", String.valueOf(item.getLastUpdate()));
                values.put("VALID", String.valueOf(item.getValid()));
                values.put("LON", String.valueOf(item.getLon()));
                values.put("LAT", String.valueOf(item.getLat()));
                values.put("RADIUS", String.valueOf(item.getRadius()));
                values.put("DESCRIPTION", item.getDescription());
                values.put("ADDRESS", item.getAddress());
                values.put("CREATE_TIME", String.valueOf(item.getCreateTime()));
                values.put("VIN", item.getVin());

                values.put("USER_ID", item.getUserId());
                break;
            default:
                break;
        }
        return values;
    }

    /**
     * Sets VALID to 0 on every fence of the user currently in AppConfig, across all VINs, so the
     * fence written next is the only one of that user marked 1 when it belongs to the same user;
     * an empty user id is used as an empty string.
     */
    private void resetValid() {
        HashMap<String, String> values = new HashMap<>();
        String userId = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }

        values.put("VALID", String.valueOf(0));
        values.put("USER_ID", userId);

        String sql = buildSql(sqlUpdateValid, values);

        databaseManager.executeDelete(sql);
    }

    /**
     * Requires the same non-empty user, VIN and id as insertFence, plus a non-null oldItem. It
     * copies the stored CREATE_TIME onto item before writing, so an update never changes a fence's
     * creation time, and the caller's object is modified as well.
     */
    private boolean updateFence(ElecfenceBo item, ElecfenceBo oldItem) {
        boolean result = false;
        if((item != null) && !StringUtils.isEmpty(item.getUserId())
                && !StringUtils.isEmpty(item.getVin())
                && !StringUtils.isEmpty(item.getId())) {
            if(item.getValid() == 1){
                resetValid();
            }
            item.setCreateTime(oldItem.getCreateTime());
            String sql = buildSql(sqlUpdate, buildValues(item, 0));
            result = databaseManager.executeDelete(sql);
        }

        return result;
    }

    /**
     * Writes a new row under a new KEYID; returns false without touching the table when the user,
     * VIN or id is empty.
     */
    private boolean insertFence(ElecfenceBo item) {
        boolean result = false;
        if((item != null) && !StringUtils.isEmpty(item.getUserId())
                && !StringUtils.isEmpty(item.getVin())
                && !StringUtils.isEmpty(item.getId())) {
            if(item.getValid() == 1){
                resetValid();
            }
            String sql = buildSql(sqlInsert, buildValues(item, 3));
            result = databaseManager.executeUpdate(sql);
        }

        return result;
    }

    /**
     * Lists the current user's fences for one VIN, newest creation time first; an empty or null
     * VIN is searched as an empty string. Columns are read by name, VALID falls back to 0 and
     * RADIUS to 15, while a bad timestamp or coordinate ends the loop early.
     */
    public List<ElecfenceBo> queryByVin(String vin) {
        List<ElecfenceBo> list = new ArrayList<>();
        String userId = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }

        if(TextUtils.isEmpty(vin)) {
            vin = "";
        }

        HashMap<String, String> values = new HashMap<>();
        values.put("USER_ID", userId);
        values.put("VIN", vin);
        String sql = buildSql(SQL_SELECT_BY_USER_VIN_ORDERED, values);
        Cursor cursor = null;
        try {
            cursor = databaseManager.rawQuery(sql);
            // If rawQuery returns null, moveToNext throws and the catch returns the still empty
            // list.
            while (cursor.moveToNext()) {
                ElecfenceBo item = new ElecfenceBo();
                item.setId(cursor.getString(cursor.getColumnIndex("ID")));
                item.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                item.setLastUpdate(Long.parseLong(cursor.getString(cursor.getColumnIndex("LAST_UPDATE"))));
                try {
                    item.setValid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("VALID"))));
                } catch(NumberFormatException ex) {
                    item.setValid(0);
                }
                item.setLon(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LON"))));
                item.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("LAT"))));
                try {
                    item.setRadius(Integer.parseInt(cursor.getString(cursor.getColumnIndex("RADIUS"))));
                } catch(NumberFormatException ex) {
                    item.setRadius(15);
                }
                item.setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
                item.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
                item.setCreateTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("CREATE_TIME"))));
                item.setVin(cursor.getString(cursor.getColumnIndex("VIN")));
                item.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                list.add(item);
            }
        } catch(Exception ex) {
            // return the rows read so far
            return list;
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fills a missing user id from AppConfig, then inserts or updates depending on whether a row
     * with that user and id exists. VIN is not part of the lookup, so an id already saved under
     * another VIN is updated in place and keeps its old VIN. Returns false for null input or when
     * the user, VIN or id stays empty.
     */
    public boolean save(ElecfenceBo item) {
        boolean result = false;
        if(item != null) {
            if(StringUtils.isEmpty(item.getUserId())){
                item.setUserId(AppConfig.getInstance().getUserId());
            }
            if( !StringUtils.isEmpty(item.getUserId())
                    && !StringUtils.isEmpty(item.getVin())
                    && !StringUtils.isEmpty(item.getId())) {
                ElecfenceBo oldItem = findByUserAndId(item.getUserId(), item.getId());
                if(oldItem == null) {
                    result = insertFence(item);
                } else {
                    result = updateFence(item, oldItem);
                }
            }
        }
        return result;
    }

    /**
     * Removes all fences of the current user for one VIN, with empty inputs searched as empty
     * strings; any exception is swallowed and reported as false.
     */
    public boolean deleteByVin(String vin) {
        boolean result = false;
        HashMap<String, String> values = new HashMap<>();
        String userId = AppConfig.getInstance().getUserId();
        if(TextUtils.isEmpty(vin)) {
            vin = "";
        }
        if(TextUtils.isEmpty(userId)) {
            userId = "";
        }
        try {
            values.put("USER_ID", userId);
            values.put("VIN", vin);
            String sql = buildSql(SQL_DELETE_BY_USER_VIN, values);
            result = databaseManager.execSql(sql);
        } catch(Exception ex) {
        }
        return result;
    }

    /**
     * Deletes one fence of the current user by id. Unlike deleteByVin, a null id or user id is
     * passed to buildSql unchanged, and exceptions are swallowed to give false.
     */
    public boolean deleteById(String id) {
        boolean result = false;
        HashMap<String, String> values = new HashMap<>();
        String userId = AppConfig.getInstance().getUserId();
        try {
            values.put("USER_ID", userId);
            values.put("ID", id);
            String sql = buildSql(SQL_DELETE_BY_USER_ID, values);
            result = databaseManager.execSql(sql);
        } catch(Exception ex) {
        }
        return result;
    }
}
