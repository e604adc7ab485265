/*
 * Local account and vehicle storage for login: most methods fill a map of column values, let
 * SQLTool merge it into a LoginSQL template, and run the result through the DatabaseManager. Saved
 * credentials, the selected car, the vehicle list and the last request time are read back by user
 * id, while updateUserSelectedCar and delCarList take the user id from AppContext. Failures inside
 * the try blocks are caught: readers fall back to null or partial results, writers to false or a
 * silent return. Cursors that are opened are closed in finally blocks.
 */
package com.qualatra.gw.business.main.bo;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.business.bean.NITspUserVehicleList;
import com.qualatra.gw.business.login.login.NIloginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LoginBO extends BaseBO
{
    /**
     * Set in the constructor; every query, insert and update below goes through it.
     */
    private DatabaseManager sqliteManage;

    public LoginBO(Context mContext)
    {
        sqliteManage = DatabaseManager.getInstance(mContext);
    }

    /**
     * 获取账号信息
     */
    public String[] getAccount()
    {
        String[] account = new String[2];
        Cursor cur = null;
        try
        {
            // Only the first row is read; if there is none or the query fails, both slots stay
            // null, so callers must check each element.
            cur = sqliteManage.query(LoginSQL.LOGIN_ACCOUNT_CHECK);
            if (cur.moveToNext())
            {
                // Index 0 holds the account and index 1 the stored password.
                account[0] = cur.getString(cur.getColumnIndex("ACCOUNT"));
                account[1] = cur.getString(cur.getColumnIndex("PASSWORD"));
            }
        }
        catch (Exception e)
        {
            return account;
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return account;
    }

    /**
     * 保存用户的账号和密码信息
     */
    public void saveAccount(String userId, String account, String password, boolean isSelect, String userType, String vin)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("USER_ID", userId);
        map.put("ACCOUNT", account);
        map.put("USER_TYPE", userType);
        map.put("VEHICLE_VIN", vin);
        Cursor cur = null;

        try
        {
            // This update runs before the user lookup, with the map as first filled, before
            // PASSWORD or KEYID are added.
            String sql = SQLTool.getSql(LoginSQL.UPDATE_USER_FLAG2, map);

            sqliteManage.update(sql);
            // The lookup decides between updating the existing user row and inserting a new one.
            sql = SQLTool.getSql(LoginSQL.GET_USER, map);
            cur = sqliteManage.query(sql);
            if (cur.moveToNext())
            {
                // When isSelect is true the password is added and the FLAG1 template used;
                // otherwise FLAG4 runs with no PASSWORD entry in the map.
                if (isSelect)
                {
                    map.put("PASSWORD", password);
                    sql = SQLTool.getSql(LoginSQL.UPDATE_USER_FLAG1, map);
                }
                else
                {
                    sql = SQLTool.getSql(LoginSQL.UPDATE_USER_FLAG4, map);
                }
                sqliteManage.update(sql);
                // IS_FIRST_USE is set to not only on this existing-user path; a new insert leaves
                // it untouched.
                AppContext.setValue(AppContext.IS_FIRST_USE, "not");
            }
            else
            {
                // For a new user the row key is the user id itself.
                map.put("KEYID", userId);
                if (isSelect)
                {
                    map.put("PASSWORD", password);
                }
                else
                {
                    // An unselected save stores an empty password rather than leaving the column
                    // out.
                    map.put("PASSWORD", "");
                }
                sql = SQLTool.getSql(LoginSQL.INSERT_USER, map);
                sqliteManage.insert(sql);
            }
        }
        catch (Exception e)
        {
            // Any failure ends the save silently; the caller gets no sign, and the first update
            // may already have run.
            return;
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
    }

    /**
     * Returns VIN, car number, SIM, service type and vehicle type from the first matching row, or
     * null when no row matches or the query fails.
     */
    public Map<String, String> getSelectedCar(String userId)
    {
        HashMap<String, String> map = new HashMap<String, String>();
        Map<String, String> carMap = null;
        map.put("USER_ID", userId);
        String sql = SQLTool.getSql(LoginSQL.GET_SELECTED_CAR, map);
        Cursor cur = null;
        try
        {
            cur = sqliteManage.query(sql);
            if (cur.moveToNext())
            {
                carMap = new HashMap<String, String>();
                carMap.put("VIN", cur.getString(cur.getColumnIndex("VIN")));
                carMap.put("CAR_NUMBER", cur.getString(cur.getColumnIndex("CAR_NUMBER")));
                carMap.put("SIM", cur.getString(cur.getColumnIndex("SIM")));
                carMap.put("SERVICE_TYPE", cur.getString(cur.getColumnIndex("SERVICE_TYPE")));
                carMap.put("V_TYPE", cur.getString(cur.getColumnIndex("V_TYPE")));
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
        return carMap;
    }

    /**
     * Inserts one vehicle row per entry of the login response's vehicle list for the given user,
     * and sets each VIN's engine-code value in AppContext to 0.
     */
    public void saveCarList(NIloginResponse lr, String userId)
    {
        Cursor cur = null;
        NITspUserVehicleList car;
        // The size is taken once, outside the try, so a null data or vehicle list throws to the
        // caller before any insert.
        int num = lr.getData().getVehicleList().size();
        for (int i = 0; i < num; i++)
        {
            try
            {
                car = lr.getData().getVehicleList().get(i);
                HashMap<String, String> map = new HashMap<String, String>();

                map.put("VIN", car.getVin());
                // Each row gets a fresh random UUID as key; CAR_ID and SIM are stored as empty
                // strings.
                map.put("KEYID", UUID.randomUUID().toString());
                map.put("CAR_ID", "");
                map.put("V_TYPE", car.getVtype());
                map.put("CAR_NUMBER", car.getLicenseNumber());
                map.put("USER_ID", userId);
                map.put("SIM", "");
                // Longitude and latitude are stored in string form through concatenation with an
                // empty string.
                map.put("LON", car.getLon() + "");
                map.put("LAT", car.getLat() + "");
                map.put("MOTOR_CODE", car.getEngineNo());
                map.put("NAME", car.getName());
                map.put("LAST_RP_TIME", car.getLastUpdate());
                map.put("SERVICE_TYPE", car.getServiceType());

                String sql = SQLTool.getSql(LoginSQL.INSERT_VEHICLE, map);
                sqliteManage.insert(sql);
                AppContext.setValue(AppContext.ENGINE_CODE + car.getVin(), "0");

            }
            catch (Exception e)
            {
                // Vehicles inserted before the failure stay saved.
                e.printStackTrace();
                // 出错时停止保存剩余车辆
                return;
            }
            finally
            {
                if (cur != null)
                {
                    cur.close();
                }

            }
        }
    }

    /**
     * 获取相应用户名下的车辆列表信息
     */
    public List<Map<String, String>> getCarList(String userId)
    {
        // Reads every vehicle row of the user in the order the query returns, and counts those
        // whose service type equals the CHERRY constant.
        HashMap<String, String> map = new HashMap<String, String>();

        List<Map<String, String>> carList = new ArrayList<Map<String, String>>();
        Cursor cur = null;
        try
        {
            map.put("USER_ID", userId);
            String sql = SQLTool.getSql(LoginSQL.GET_VEHICLE_LIST, map);
            cur = sqliteManage.query(sql);
            int iCherry = 0;
            while (cur.moveToNext())
            {
                Map<String, String> carMap = new HashMap<String, String>();
                carMap.put("CAR_NUMBER", cur.getString(cur.getColumnIndex("CAR_NUMBER")));
                carMap.put("V_TYPE", cur.getString(cur.getColumnIndex("V_TYPE")));
                carMap.put("VIN", cur.getString(cur.getColumnIndex("VIN")));
                carMap.put("SIM", cur.getString(cur.getColumnIndex("SIM")));
                carMap.put("SERVICE_TYPE", cur.getString(cur.getColumnIndex("SERVICE_TYPE")));
                carList.add(carMap);
                // The constant is on the left, so a null SERVICE_TYPE simply does not count.
                if (BusinessConstant.USER_VEHICLE_SERVICE_TYPE_CHERRY.equals(carMap.get("SERVICE_TYPE")))
                {
                    iCherry++;
                }
            }
            // One matching car is enough: with three cars of which one is CHERRY, iCherry is 1 and
            // ACCOUNT_STATE becomes all-function; with none it becomes part-function.
            if (iCherry > 0)
            {
                AppContext.setValue(AppContext.ACCOUNT_STATE, BusinessConstant.USER_ACCOUNT_STATE_ALL_FUNCTION);
            }
            else
            {
                AppContext.setValue(AppContext.ACCOUNT_STATE, BusinessConstant.USER_ACCOUNT_STATE_PART_FUNCTION);
            }
        }
        catch (Exception e)
        {
            // A failure mid-loop returns the cars read so far and leaves ACCOUNT_STATE as it was,
            // since the state is set only after the loop.
            e.printStackTrace();
        }
        finally
        {
            if (cur != null)
            {
                cur.close();
            }
        }
        return carList;
    }

    /**
     * 获取最后更新时间
     */
    public String getLastReqTime(String userId)
    {
        // Stays null when the user has no row, the column holds null, or the query fails.
        String lastTime = null;
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("USER_ID", userId);
        String sql = SQLTool.getSql(LoginSQL.GET_USER_MESSAGE_LASTTIME, map);
        Cursor cur = null;
        try
        {
            cur = sqliteManage.query(sql);
            if (cur.moveToNext())
            {
                lastTime = cur.getString(cur.getColumnIndex("LAST_RQ_TIME"));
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

        return lastTime;
    }
    
    /**
     * 车辆切换更新用户默认选择车辆
     */
    public Boolean updateUserSelectedCar(String vin)
    {
        Boolean flag = false;
        HashMap<String, String> hWhere = new HashMap<String, String>();
        // The user id comes from AppContext, not a parameter; a null or empty id is replaced by an
        // empty string before it reaches the SQL template.
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        try
        {
            if (TextUtils.isEmpty(strUserID))
            {
                strUserID = "";
            }
            hWhere.put("USER_ID", strUserID);
            hWhere.put("VEHICLE_VIN", vin);
            String sql = SQLTool.getSql(LoginSQL.UPDATE_USER_FLAG3, hWhere);
            // The update's result is returned; any exception yields false.
            flag = sqliteManage.update(sql);
        }
        catch (Exception e)
        {
        }
        return flag;
    }
    
    /**
     * 删除帐号车辆信息
     */
    public Boolean delCarList()
    {
        Boolean flag = false;
        HashMap<String, String> hWhere = new HashMap<String, String>();
        // Same user-id handling as updateUserSelectedCar; the delete template runs through update,
        // whose result is returned, false on exception.
        String strUserID = AppContext.getValue(AppContext.USER_ID);
        try
        {
            if (TextUtils.isEmpty(strUserID))
            {
                strUserID = "";
            }
            hWhere.put("USER_ID", strUserID);
            String sql = SQLTool.getSql(LoginSQL.DEL_ACCOUNT_CAR, hWhere);
            flag = sqliteManage.update(sql);
        }
        catch (Exception e)
        {
        }
        return flag;
    }
}
