/*
 * Stores and reads control results in the MESSAGE_VEHICLE_CONTROL table by filling SQL text
 * templates whose @NAME@ markers are replaced through SQLTool.replacePlaceholders from maps keyed
 * by the bare column name. Every value goes through escapeLiteral before substitution because each
 * marker sits inside single quotes. Reads and the bulk delete are scoped to the user id AppConfig
 * holds at call time, while insertResult takes the owner from the result object and
 * deleteByMessageId ignores the user. getLastMessage builds on getMessageList.
 */
package com.qualatra.gw.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlResultTableMgr {

    /**
     * Each marker sits inside quotes, so every column, SEND_TIME included, is written as a quoted
     * literal.
     */
    private final String insertSql = "INSERT INTO MESSAGE_VEHICLE_CONTROL"+
            "(KEYID,SEND_TIME,CMD_CODE,RESULT_CODE,RESULT_MSG,MESSAGE_KEYID,USER_ID) "+
            "VALUES ('@KEYID@','@SEND_TIME@','@CMD_CODE@','@RESULT_CODE@','@RESULT_MSG@','@MESSAGE_KEYID@','@USER_ID@')";
    
    
    private final String selectByUserSql = "SELECT * FROM MESSAGE_VEHICLE_CONTROL"+
            " WHERE USER_ID ='@USER_ID@'"+
            " ORDER BY SEND_TIME DESC";
    
    /**
     * Has no ORDER BY and can match several rows; findByMessageId ends up with the values of the
     * last row it reads.
     */
    private final String selectByUserAndMessageSql = "SELECT * FROM MESSAGE_VEHICLE_CONTROL"+
            " WHERE USER_ID ='@USER_ID@'"+
            " AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
    
    /**
     * Matches on message key alone, so it removes the rows of every user that share that key.
     */
    public static String deleteByMessageIdSql = "DELETE FROM MESSAGE_VEHICLE_CONTROL"+
            " WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
    
    public static String deleteByUserIdSql = "DELETE FROM MESSAGE_VEHICLE_CONTROL"+
            " WHERE USER_ID = '@USER_ID@'";
    
   
    /**
     * Fetched once in the constructor from DatabaseManager.getInstance and used by every query and
     * delete here.
     */
    private DatabaseManager databaseManager;
    private Context context;
    
    
    public ControlResultTableMgr(Context context) {
        this.context = context;
        databaseManager = DatabaseManager.getInstance(this.context);
    }
    
    
    /**
     * Maps the result's six fields to their column names for the insert template; KEYID is added
     * only when keyId is non-empty.
     */
    private HashMap<String, String> toContentValues(ControlResultBo bo, String keyId){
        HashMap<String, String> vs = new HashMap<String, String>();
        if(!StringUtils.isEmpty(keyId))
            vs.put("KEYID", escapeLiteral(keyId));
        vs.put("SEND_TIME",escapeLiteral(bo.getSendTime()));
        vs.put("CMD_CODE",escapeLiteral(bo.getCmdCode()));
        vs.put("RESULT_CODE",escapeLiteral(bo.getResultCode()));
        vs.put("RESULT_MSG",escapeLiteral(bo.getResultMsg()));
        vs.put("MESSAGE_KEYID",escapeLiteral(bo.getMessageId()));
        vs.put("USER_ID",escapeLiteral(bo.getUserId()));
        
        return vs;
    }
    
    
    /**
     * Doubles single quotes so a value cannot end its quoted literal early: O'Hara becomes
     * O''Hara. Null is passed through unchanged.
     */
    private static String escapeLiteral(String value){
        return value == null ? null : value.replace("'", "''");
    }
    
    
    
    /**
     * 删除当前用户的所有控制结果记录
     */
    
    public boolean deleteAllForUser(){
        
        boolean result = false;
        
        HashMap<String, String> vs = new HashMap<String, String>();
        // With no current user id the filter becomes USER_ID = '' and removes only rows stored
        // with an empty owner, not the whole table.
        String userId = AppConfig.getInstance().getUserId();
        
        if(StringUtils.isEmpty(userId))
            userId = "";
        
        try{
            vs.put("USER_ID", escapeLiteral(userId));
            String sql = SQLTool.replacePlaceholders(deleteByUserIdSql, vs);
            // Any exception from substitution or the delete is swallowed and reported as false.
            result = databaseManager.executeDelete(sql);
        }
        catch(Exception e){}
        
        return result;
    }
    
    
    public boolean insertResult(ControlResultBo bo){
        
        // Rejects null input and any result missing one of the five fields isSatisfy checks; the
        // owner comes from the result, not from AppConfig.
        if(bo == null || (!bo.isSatisfy()))
            return false;
        
        // A fresh UUID per call means inserting the same result twice stores two rows.
        String keyid = UUIDGenerator.getUUID();
        String sql = SQLTool.replacePlaceholders(insertSql, toContentValues(bo, keyid));
        return databaseManager.executeInsert(sql);
        
    }
    
    
    public boolean deleteByMessageId(String messageId){
        boolean result = false;
        
        // An empty message key returns false without touching the database.
        if(StringUtils.isEmpty(messageId))
            return result;
        
        HashMap<String, String> vs = new HashMap<String, String>();
        vs.put("MESSAGE_KEYID", escapeLiteral(messageId));
        
        String sql = "";
        
        try{
            sql = SQLTool.replacePlaceholders(deleteByMessageIdSql, vs);
            result = databaseManager.executeDelete(sql);
        }
        catch(Exception e){}
        return result;
    }
    
    
    public ControlResultBo findByMessageId(String messageKeyId){
        
        ControlResultBo bo = null;
        
        if(StringUtils.isEmpty(messageKeyId))
            return bo;
        
        // The lookup is limited to the current user, so with no user id in AppConfig it returns
        // null.
        String userId = AppConfig.getInstance().getUserId();
        
        if(StringUtils.isEmpty(userId))
            return bo;
        
        HashMap<String, String> vs = new HashMap<String, String>();
        vs.put("USER_ID", escapeLiteral(userId));
        vs.put("MESSAGE_KEYID", escapeLiteral(messageKeyId));
        
        String sql = SQLTool.replacePlaceholders(selectByUserAndMessageSql, vs);
        
        Cursor cursor = null;
        
        try{
            cursor = databaseManager.rawQuery(sql);
            if(cursor != null){
                // 仅在全部读取成功后才返回结果
                ControlResultBo found = null;
                while (cursor.moveToNext()) {
                    String[] fields = cursor.getColumnNames();
                    
                    // One object is reused across rows, so each further matching row overwrites
                    // the fields set by the previous one.
                    if(found == null)
                        found = new ControlResultBo();
                    
                    for(String field : fields){
                        // Names come from the cursor itself, so the lookup by name finds them;
                        // columns outside the six handled below, such as KEYID, are read and
                        // dropped.
                        String value = cursor.getString(cursor.getColumnIndexOrThrow(field));
                        if("SEND_TIME".equals(field)){
                            found.setSendTime(value);
                        }
                        else if("CMD_CODE".equals(field)){
                            found.setCmdCode(value);
                        }
                        else if("RESULT_CODE".equals(field)){
                            found.setResultCode(value);
                        }
                        else if("RESULT_MSG".equals(field)){
                            found.setResultMsg(value);
                        }
                        else if("MESSAGE_KEYID".equals(field)){
                            found.setMessageId(value);
                        }
                        else if("USER_ID".equals(field)){
                            found.setUserId(value);
                        }
                    }
                }
                // No matching row leaves found null, so the method returns null both for a miss
                // and for a failed read.
                bo = found;
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally{
            if(cursor != null)
                cursor.close();
        }
        
        return bo;
    }
    
    
    /**
     * Picks the row with the strictly largest sendTime. On a tie, the first row in list order is
     * kept, which is the newest SEND_TIME. Rows with sendTime <= 0 are never chosen, and if all
     * rows are like that, null is returned.
     */
    public ControlResultBo getLastMessage(){
        
        ControlResultBo lastBo = null;
        
        List<ControlResultBo> list = this.getMessageList();
        
        if(list == null || list.size() == 0)
            return lastBo;
        
        long sendTime = 0;
        
        for(int i = 0; i < list.size(); i++){
            ControlResultBo bo = list.get(i);
            // SEND_TIME is parsed as a long with no catch, so a null or non-numeric value in any
            // row throws NumberFormatException out of this method. For times 300, 300, 200: row 0
            // raises the max to 300, row 1 fails the strict test, row 2 is smaller, so row 0 is
            // returned.
            if(Long.parseLong(bo.getSendTime()) > sendTime){
                sendTime = Long.parseLong(bo.getSendTime());
            }
            else {
                continue;
            }
            lastBo = bo;
        }
        
        return lastBo;
    }
    
    
    /**
     * Returns the current user's results, newest SEND_TIME first. Never returns null. A read
     * error yields the rows collected up to that point.
     */
    public List<ControlResultBo> getMessageList(){
        
        List<ControlResultBo> list = new ArrayList<ControlResultBo>();
        
        HashMap<String, String> vs = new HashMap<String, String>();
        // A null user id stays null through escapeLiteral and is handed as such to the
        // substitution.
        vs.put("USER_ID", escapeLiteral(AppConfig.getInstance().getUserId()));
        
        String sql = SQLTool.replacePlaceholders(selectByUserSql, vs);
        
        Cursor cursor = null;
        
        try{
            cursor = databaseManager.queryCursor(sql);
            // A null cursor from queryCursor throws here and lands in the empty catch, so the
            // caller gets an empty list.
            while(cursor.moveToNext()){
                ControlResultBo bo = new ControlResultBo();
                bo.setSendTime(cursor.getString(cursor.getColumnIndex("SEND_TIME")));
                bo.setCmdCode(cursor.getString(cursor.getColumnIndex("CMD_CODE")));
                bo.setResultCode(cursor.getString(cursor.getColumnIndex("RESULT_CODE")));
                bo.setResultMsg(cursor.getString(cursor.getColumnIndex("RESULT_MSG")));
                bo.setMessageId(cursor.getString(cursor.getColumnIndex("MESSAGE_KEYID")));
                bo.setUserId(cursor.getString(cursor.getColumnIndex("USER_ID")));
                list.add(bo);
            }
        }
        catch(Exception e){
        }
        finally{
            if(cursor != null)
                cursor.close();
        }
        
        return list;
    }

}
