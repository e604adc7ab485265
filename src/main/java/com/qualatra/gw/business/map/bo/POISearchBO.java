/*
 * Stores the current user's POI search history in the local database, and reads and writes the
 * stored positions of the user (CDP) and the vehicle (LPP). Each method reads the user ID or VIN
 * from AppContext and uses an empty string when it is missing. It then builds a query, either as a
 * parameterized where clause or from an SQLTool template filled from a HashMap, and runs it on the
 * shared DatabaseManager, closing any cursor in a finally block. Exceptions are swallowed, so a
 * failure shows up as false, null or an empty list. A caller can check isExistSearchHistory first,
 * then call updateSearchHistory to refresh an existing entry's time or savePOISearchHistory to add
 * a new one.
 */
package com.qualatra.gw.business.map.bo;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.map.NIWGS84;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.setting.bo.SettingSQL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * POI搜索历史BO
 * 
 */
public class POISearchBO extends BaseBO {

    /**
     * Obtained once in the constructor and used by every query, insert, update and delete in this
     * class.
     */
    private DatabaseManager mDatabase;

    private Context mContext;

    /**
     * POI搜索历史构造子
     * 
     * @param context 上下文对象
     */
    public POISearchBO(Context context) {
        this.mContext = context;
        this.mDatabase = DatabaseManager.getInstance(mContext);
    }

    /**
     * 添加新的搜索历史
     * 
     * @param strHistory 搜索历史
     * @return 成功返回true,失败返回false
     */
    @SuppressLint("SimpleDateFormat")
    public Boolean savePOISearchHistory(String strHistory) {
        // Stays false when a row with the same user and name already exists, so a duplicate search
        // returns false and inserts nothing.
        Boolean bFlag = false;

        // With no logged-in user, history is kept under an empty USER_KEYID, and the lookup and
        // the insert use that same key so they stay consistent.
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        if (TextUtils.isEmpty(strUserID))
        {
            strUserID = "";
        }

        // Fixed-width 14-digit timestamp, so comparing the stored strings gives the same order as
        // comparing the times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        ContentValues cv = new ContentValues();
        Cursor cur = null;
        // Only one column is fetched because the query only needs to know whether a matching row
        // exists.
        String[] columns = {
            "SEARCH_NAME"
        };
        // A single-pass block: the body runs exactly once, and the finally clause closes the
        // cursor on every path.
        do
        {
            try
            {
                String whereSQL = "USER_KEYID = ? AND SEARCH_NAME = ? ";
                String[] whereValues = {
                        strUserID, strHistory
                };
                cur = this.mDatabase.query(BaseSQL.POI_SEARCH_HISTORY_TABLE,
                        columns, whereSQL, whereValues, null, null, null);
                // An empty cursor means this user has no entry with this name, so only then is a
                // new row built and inserted.
                if (!cur.moveToNext())
                {
                    cv.put("CREATE_TIME", sdf.format(new Date()));
                    cv.put("SEARCH_NAME", strHistory);
                    cv.put("USER_KEYID", strUserID);
                    // Each new history row gets a freshly generated UUID as its KEYID.
                    cv.put("KEYID", UUIDGenerator.getUUID());
                    this.mDatabase.insert(BaseSQL.POI_SEARCH_HISTORY_TABLE, cv);
                    // The insert's return value is not checked, so true means the insert ran
                    // without throwing.
                    bFlag = true;
                }
            }
            catch (Exception e)
            {
                // Any exception, including a null cursor from query, makes the method report
                // false.
                bFlag = false;
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);

        return bFlag;
    }

    /**
     * 判断搜索历史是否存在
     * 
     * @param strHistory 搜索历史
     * @return 存在返回true,失败返回false
     */
    @SuppressLint("SimpleDateFormat")
    public Boolean isExistSearchHistory(String strHistory) {

        Boolean bFlag = false;

        String strUserID = AppContext.getValue(AppContext.USER_ID);
        if (TextUtils.isEmpty(strUserID))
        {
            strUserID = "";
        }

        Cursor cur = null;
        String[] columns = {
            "SEARCH_NAME"
        };
        do
        {
            try
            {
                String whereSQL = "USER_KEYID = ? AND SEARCH_NAME = ? ";
                String[] whereValues = {
                        strUserID, strHistory
                };
                cur = this.mDatabase.query(BaseSQL.POI_SEARCH_HISTORY_TABLE,
                        columns, whereSQL, whereValues, null, null, null);
                // Any matching row counts as existing, whether there is one or several.
                if (cur.getCount() > 0)
                {
                    bFlag = true;
                }
            }
            catch (Exception e)
            {
                bFlag = false;
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);

        return bFlag;
    }

    /**
     * 更新搜索历史
     * 
     * @param strHistory 搜索历史
     * @return 成功返回true,失败返回false
     */
    @SuppressLint("SimpleDateFormat")
    public Boolean updateSearchHistory(String strHistory) {

        Boolean bFlag = false;

        String strUserID = AppContext.getValue(AppContext.USER_ID);
        if (TextUtils.isEmpty(strUserID))
        {
            strUserID = "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        ContentValues cv = new ContentValues();

        do
        {
            try
            {
                String whereSQL = "USER_KEYID = ? AND SEARCH_NAME = ? ";
                String[] whereValues = {
                        strUserID, strHistory
                };
                // Only CREATE_TIME is rewritten, which moves an existing entry to the current time
                // without creating a duplicate.
                cv.put("CREATE_TIME", sdf.format(new Date()));
                // Passes through the database's own result, which is false when the update fails
                // or throws.
                bFlag = this.mDatabase.update(BaseSQL.POI_SEARCH_HISTORY_TABLE,
                        cv, whereSQL, whereValues);
            }
            catch (Exception e)
            {
                bFlag = false;
            }
        } while (false);

        return bFlag;
    }

    /**
     * 获取搜索历史
     * 
     * @return 搜索历史列表
     */
    public List<String> getPOISearchHistory() {
        List<String> listHistory = new ArrayList<String>();
        HashMap<String, String> hWhere = new HashMap<String, String>();
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        if (TextUtils.isEmpty(strUserID))
        {
            strUserID = "";
        }
        hWhere.put("USER_KEYID", strUserID);
        // The template receives USER_KEYID from the map, so only the current (or empty) user's
        // entries are returned, in the order the template defines.
        String sql = SQLTool.getSql(MapSQL.MAP_GET_SEARCHHISTORY,
                hWhere);
        Cursor cur = null;
        do
        {
            try
            {
                // If the query or a read fails, the list keeps the rows read so far and may be
                // empty.
                cur = this.mDatabase.query(sql);
                while (cur.moveToNext())
                {
                    listHistory.add(cur.getString(cur
                            .getColumnIndex("SEARCH_NAME")));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);

        return listHistory;
    }

    /**
     * 清空搜索历史
     * 
     * @return 成功返回true,失败返回false
     */
    public Boolean clearHistoryData() {
        HashMap<String, String> mData = new HashMap<String, String>();
        Boolean bFlag = false;
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        // Only the first statement of this table, sql[0][0], is used: the delete of search history
        // for the user.
        String sql[][] = SettingSQL.CLEAR_HISTORY2_DATA;
        
        try{
            // A missing user ID becomes empty, so the delete targets the entries stored under an
            // empty USER_KEYID.
            if (TextUtils.isEmpty(strUserID)) {
                strUserID = "";
            }
            mData.put("USER_KEYID", strUserID); 
            
            // 清除搜索历史 
            this.mDatabase.delete(SQLTool.getSql(sql[0][0], mData));
            // The delete's result is not checked, so true means only that no exception was thrown.
            bFlag = true;
        }catch(Exception e){}
        return bFlag;
    }

    /**
     * 读取CDP
     * 
     * @return 成功返回CDP对象
     */
    public NIWGS84 getCDP() {
        NIWGS84 wCDP = null;
        HashMap<String, String> hWhere = new HashMap<String, String>();
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        if (TextUtils.isEmpty(strUserID))
        {
            strUserID = "";
        }
        // The user-position template uses the placeholder USER_ID, while the history templates use
        // USER_KEYID.
        hWhere.put("USER_ID", strUserID);
        String sql = SQLTool.getSql(MapSQL.GET_USER, hWhere);
        Cursor cur = null;
        do
        {
            try
            {
                cur = this.mDatabase.query(sql);
                // If several rows match, the last one wins; with no rows the method returns null.
                while (cur.moveToNext())
                {
                    wCDP = new NIWGS84();
                    wCDP.setLongitude(cur.getDouble(cur.getColumnIndex("LON")));
                    wCDP.setLatitude(cur.getDouble(cur.getColumnIndex("LAT")));
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);

        return wCDP;
    }

    /**
     * 读取LPP
     * 
     * @return 成功返回LPP对象
     */
    public NIWGS84 getLPP() {
        NIWGS84 wLPP = null;
        HashMap<String, String> hWhere = new HashMap<String, String>();

        String strVIN = AppContext.getValue(AppContext.VIN);
        if (TextUtils.isEmpty(strVIN))
        {
            strVIN = "";
        }

        hWhere.put("VIN", strVIN);
        Cursor cur = null;
        do
        {
            try
            {
                String sql = SQLTool.getSql(MapSQL.GET_VEHICLE, hWhere);

                cur = this.mDatabase.query(sql);
                while (cur.moveToNext())
                {
                    // A row whose LON or LAT is exactly 0 is skipped. For example, LON 0 with LAT
                    // 31.2 is ignored, and if no row has both values non-zero the result is null.
                    if ((cur.getDouble(cur.getColumnIndex("LON")) != 0)
                            && (cur.getDouble(cur.getColumnIndex("LAT")) != 0))
                    {
                        wLPP = new NIWGS84();
                        wLPP.setLongitude(cur.getDouble(cur
                                .getColumnIndex("LON")));
                        wLPP.setLatitude(cur
                                .getDouble(cur.getColumnIndex("LAT")));
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);

        return wLPP;
    }

    /**
     * 读取LPP的创建时间
     * 
     * @return 成功返回LPP的创建时间
     */
    public String getLPPCreateTime() {
        String time = null;
        HashMap<String, String> hWhere = new HashMap<String, String>();

        String strVIN = AppContext.getValue(AppContext.VIN);
        if (TextUtils.isEmpty(strVIN))
        {
            strVIN = "";
        }

        hWhere.put("VIN", strVIN);
        Cursor cur = null;
        do
        {
            try
            {
                String sql = SQLTool.getSql(MapSQL.GET_VEHICLE, hWhere);

                cur = this.mDatabase.query(sql);
                while (cur.moveToNext())
                {
                    // Uses the same non-zero filter as getLPP, so a time is returned only when
                    // getLPP would return a position.
                    if ((cur.getDouble(cur.getColumnIndex("LON")) != 0)
                            && (cur.getDouble(cur.getColumnIndex("LAT")) != 0))
                    {
                        time = cur.getString(cur
                                .getColumnIndex("LAST_RP_TIME"));
                    }
                }
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }
            }
        } while (false);
        return time;
    }

    /**
     * 更新LPP
     * 
     * @param wLLP LPP对象
     * @param reportTime LPP的创建时间
     * @return 成功返回true
     */
    public Boolean updateLPP(NIWGS84 wLLP, String reportTime) {
        Boolean flag = false;
        HashMap<String, String> hWhere = new HashMap<String, String>();

        String strVIN = AppContext.getValue(AppContext.VIN);
        if (TextUtils.isEmpty(strVIN))
        {
            strVIN = "";
        }

        hWhere.put("VIN", strVIN);
        // wLLP is dereferenced before the try block, so it must not be null; a
        // NullPointerException here reaches the caller.
        hWhere.put("LON", String.valueOf(wLLP.getLongitude()));
        hWhere.put("LAT", String.valueOf(wLLP.getLatitude()));
        // The report time is stored as given, without reformatting.
        hWhere.put("LAST_RP_TIME", reportTime);

        try
        {
            String sql = SQLTool.getSql(MapSQL.UPDATE_VEHICLE_POSITION, hWhere);
            flag = this.mDatabase.update(sql);
        }
        catch (Exception e)
        {
        }
        return flag;
    }

    /**
     * 更新CDP
     * 
     * @param wCDP CDP对象
     * @return 成功返回true
     */
    public Boolean updateCDP(NIWGS84 wCDP) {
        Boolean flag = false;
        HashMap<String, String> hWhere = new HashMap<String, String>();

        String strUserID = AppContext.getValue(AppContext.USER_ID);
        try
        {
            if (TextUtils.isEmpty(strUserID))
            {
                strUserID = "";
            }
            hWhere.put("USER_ID", strUserID);
            // Unlike updateLPP, these dereferences are inside the try, so a null wCDP makes the
            // method return false.
            hWhere.put("LON", String.valueOf(wCDP.getLongitude()));
            hWhere.put("LAT", String.valueOf(wCDP.getLatitude()));

            String sql = SQLTool.getSql(MapSQL.UPDATE_USER_POSITION, hWhere);
            flag = this.mDatabase.update(sql);
        }
        catch (Exception e)
        {
        }
        return flag;
    }

}
