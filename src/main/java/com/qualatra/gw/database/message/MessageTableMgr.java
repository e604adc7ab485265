/*
 * Manages MESSAGE_INFO, the per-user list of vehicle messages, whose rows become MessageInfoBo
 * objects. Statements are built from the SQL templates by filling @NAME@ markers through
 * SQLTool.replacePlaceholders and are run on the shared DatabaseManager. Most methods scope their
 * work to the user id that AppConfig holds at call time; getMessagesByType is the only query
 * across all users. Writes go through save, which fills in a missing user id and checks isSatisfy
 * before the private insert. Every read maps rows through queryMessages, and getLastMessage
 * combines those reads with getLatest to give one newest message per known type.
 */
package com.qualatra.gw.database.message;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MessageTableMgr {
    /**
     * <b>描述:</b>
     * 车辆消息插入
     */
    private final String insertSql = "INSERT INTO MESSAGE_INFO("
            + "KEYID,"
            + "ID,"
            + "TYPE,"
            + "CREATE_TIME,"
            + "STATUS,"
            + "VEHICLE_VIN,"
            + "USER_KEYID"
            + ") "
            + "VALUES ('@KEYID@',"
            + "'@ID@',"
            + "'@TYPE@',"
            + "'@CREATE_TIME@',"
            + "'@STATUS@',"
            + "'@VEHICLE_VIN@',"
            + "'@USER_ID@')";
    /**
     * <b>描述:</b>
     * 删除车辆消息
     */
    public static String deleteByTypeSql = "DELETE FROM MESSAGE_INFO "
            + "WHERE USER_KEYID = '@USER_ID@' "
            + "AND TYPE = '@TYPE@'";
    /**
     * Matches the KEYID column, which holds the message's own id, so deleteById expects
     * MessageInfoBo.getId and not the generated UUID.
     */
    public static String deleteByIdSql = "DELETE FROM MESSAGE_INFO "
            + "WHERE USER_KEYID = '@USER_ID@' "
            + "AND KEYID = '@ID@'";
    /**
     * <b>描述:</b>
     * 车辆按消息类型及用户ID查询
     */
    public static String selectByTypeSql = "SELECT * FROM MESSAGE_INFO "
            + "WHERE USER_KEYID = '@USER_ID@' "
            + "AND TYPE = '@TYPE@' "
            + "ORDER BY CREATE_TIME DESC";
    /**
     * <b>描述:</b>
     * 未读消息查询
     */
    public static String selectUnreadSql = "SELECT * FROM MESSAGE_INFO "
            + "WHERE USER_KEYID = '@USER_ID@' "
            + "AND STATUS = '@STATUS@'";
    /**
     * <b>描述:</b>
     * 更新消息阅读状态
     */
    public static String updateStatusSql = "UPDATE MESSAGE_INFO "
            + "SET STATUS='@STATUS@'"
            + "WHERE TYPE='@TYPE@'"
            + " AND USER_KEYID ='@USER_ID@'";
    private Context context;
    private DatabaseManager databaseManager;

    public MessageTableMgr(Context context) {
        this.context = context;
        // The manager is obtained once per instance and reused by every method below.
        databaseManager = DatabaseManager.getInstance(this.context);
    }

    /**
     * 取创建时间最新的一条消息
     */
    private MessageInfoBo getLatest(List<MessageInfoBo> messages) {
        // createTime may hold either a date-time string that TimeUtils accepts or a plain number,
        // and each form becomes a long before comparing. Strictly greater wins, so for times 1200,
        // 1500, 1500 the second entry is returned, and entries at 0 or below are never chosen. A
        // value in neither form throws NumberFormatException to the caller.
        if (messages == null || messages.size() == 0) {
            return null;
        }
        long time = 0;
        MessageInfoBo bo = null;
        for (int i = 0; i < messages.size(); i++) {
            long currentTime;
            if (TimeUtils.isValidDateTime(messages.get(i).getCreateTime())) {
                currentTime = TimeUtils.parseToMillis(messages.get(i).getCreateTime());
            } else {
                currentTime = Long.parseLong(messages.get(i).getCreateTime());
            }
            if (currentTime > time) {
                time = currentTime;
                bo = messages.get(i);
            }
        }
        return bo;
    }

    /**
     * <b>描述:</b>
     * 设置参数表
     *
     * @param bo
     * @param uuid ID
     * @return
     */
    private HashMap<String, String> buildValues(MessageInfoBo bo, String uuid) {
        // The UUID goes under ID while the message id goes under KEYID, matching insertSql;
        // String.valueOf turns a null field into the text "null", while vin and user id are passed
        // as they are.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        if (!StringUtils.isEmpty(uuid)) {
            valueMap.put("ID", uuid);
        }
        valueMap.put("KEYID", String.valueOf(bo.getId()));
        valueMap.put("TYPE", String.valueOf(bo.getType()));
        valueMap.put("CREATE_TIME", String.valueOf(bo.getCreateTime()));
        valueMap.put("STATUS", String.valueOf(bo.getStatus()));
        valueMap.put("VEHICLE_VIN", bo.getVin());
        valueMap.put("USER_ID", bo.getUserId());
        return valueMap;
    }

    /**
     * <b>描述:</b>
     * 保存车辆消息到数据库
     *
     * @param messageInfoBo 保存的车辆消息
     * @return boolean
     */
    private boolean insert(MessageInfoBo messageInfoBo) {
        // Only reached through save, which has already set the user id and checked isSatisfy.
        if (messageInfoBo == null) {
            return false;
        }
        // 设置参数值
        String sqlStr = SQLTool.replacePlaceholders(insertSql, buildValues(messageInfoBo, UUIDGenerator.getUUID()));
        // 执行insert语句
        return databaseManager.executeUpdate(sqlStr);
    }

    /**
     * 将所有某种类型的消息状态更新为已读状态, 这里1代表已读, 0代表未读
     *
     * @param messageType 消息类型
     * @return
     */
    public boolean updateStatusByType(int messageType) {
        // Writes STATUS "1" to every message of the given type for the current user; an empty user
        // id becomes "". The statement is passed to executeDelete, and its boolean result is
        // returned.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        valueMap.put("STATUS", "1");
        valueMap.put("TYPE", String.valueOf(messageType));
        valueMap.put("USER_ID", userId);
        String sqlStr = SQLTool.replacePlaceholders(updateStatusSql, valueMap);
        return databaseManager.executeDelete(sqlStr);
    }

    /**
     * 保存消息, 用户ID为空时使用当前用户ID
     *
     * @param messageInfoBo
     * @return
     */
    public boolean save(MessageInfoBo messageInfoBo) {
        // Fills in the current user id only when the message has none, so the object passed in is
        // modified. Returns false for null or when isSatisfy fails, for example when neither the
        // message nor AppConfig has a user id.
        boolean result = false;
        if (messageInfoBo == null) {
            return result;
        }
        if (StringUtils.isEmpty(messageInfoBo.getUserId())) {
            String userId = AppConfig.getInstance().getUserId();
            messageInfoBo.setUserId(userId);
        }
        if (messageInfoBo.isSatisfy()) {
            result = insert(messageInfoBo);
        }
        return result;
    }

    /**
     * 根据消息的唯一标示删除消息数据
     *
     * @param messageId
     * @return
     */
    public boolean deleteById(String messageId) {
        // Requires both a message id and a current user, returning false if either is empty; it
        // removes only the current user's row whose KEYID equals messageId, and swallowed
        // exceptions also give false.
        boolean result = false;
        if (StringUtils.isEmpty(messageId)) {
            return result;
        }
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            return result;
        }
        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("USER_ID", AppConfig.getInstance().getUserId());
        valueMap.put("ID", messageId);
        try {
            String sqlStr = SQLTool.replacePlaceholders(deleteByIdSql, valueMap);
            result = databaseManager.execSql(sqlStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads any SELECT on MESSAGE_INFO that returns these columns and never returns null. If the
     * cursor is null or a read fails, the rows read so far are returned, and the cursor is still
     * closed.
     */
    public List<MessageInfoBo> queryMessages(String sqlStr) {
        List<MessageInfoBo> list = new ArrayList<MessageInfoBo>();
        Cursor cur = null;
        try {
            cur = databaseManager.rawQuery(sqlStr);
            while (cur.moveToNext()) {
                MessageInfoBo bo = new MessageInfoBo();
                String messageId = cur.getString(cur.getColumnIndex("KEYID"));
                bo.setId(messageId);

                String type = cur.getString(cur.getColumnIndex("TYPE"));
                bo.setType(type);

                String createTime = cur.getString(cur.getColumnIndex("CREATE_TIME"));
                bo.setCreateTime(createTime);

                String status = cur.getString(cur.getColumnIndex("STATUS"));
                bo.setStatus(status);

                String vin = cur.getString(cur.getColumnIndex("VEHICLE_VIN"));
                bo.setVin(vin);

                String userId = cur.getString(cur.getColumnIndex("USER_KEYID"));
                bo.setUserId(userId);

                list.add(bo);
            }
        } catch (Exception e) {
            return list;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    /**
     * 根据消息类型删除数据库消息
     *
     * @param messageType 消息类型
     * @return true 操作成功, false 操作失败
     */
    public boolean deleteByType(int messageType) {
        // Removes all of the current user's messages of this type; an empty user id becomes "".
        // Only MESSAGE_INFO is touched, and exceptions are swallowed as false.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        valueMap.put("USER_ID", userId);
        valueMap.put("TYPE", String.valueOf(messageType));
        boolean result = false;
        try {
            String sqlStr = SQLTool.replacePlaceholders(deleteByTypeSql, valueMap);
            result = databaseManager.execSql(sqlStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * <b>描述:</b>
     * 根据消息类型查询当前用户消息
     */
    public List<MessageInfoBo> getUserMessagesByType(int messageType) {
        // A missing user id becomes "" before the template is filled, so the map never holds null.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        valueMap.put("USER_ID", userId);
        valueMap.put("TYPE", String.valueOf(messageType));

        // 查询消息
        String sqlStr = SQLTool.replacePlaceholders(selectByTypeSql, valueMap);
        return queryMessages(sqlStr);
    }

    /**
     * <b>描述:</b>
     * 根据消息类型查询所有用户的消息
     */
    public List<MessageInfoBo> getMessagesByType(int messageType) {
        // No user filter is applied, so messages of every user are returned.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("TYPE", String.valueOf(messageType));
        // 查询消息
        String sqlStr = SQLTool.replacePlaceholders("SELECT * FROM MESSAGE_INFO WHERE TYPE = '@TYPE@'", valueMap);
        return queryMessages(sqlStr);
    }

    /**
     * <b>描述:</b>
     * 获取每种类型最新的一条消息, 按时间倒序
     */
    public List<MessageInfoBo> getLastMessage() {
        // Collects at most one newest message for each of the five known types, in the order 14,
        // 15, 18, 17, 22, and skips types that have no messages.
        List<MessageInfoBo> messagesAND = new ArrayList<MessageInfoBo>();

        MessageInfoBo controlMessage = getLatest(getUserMessagesByType(14));
        if (controlMessage != null) {
            messagesAND.add(controlMessage);
        }

        MessageInfoBo electronicMessage = getLatest(getUserMessagesByType(15));
        if (electronicMessage != null) {
            messagesAND.add(electronicMessage);
        }

        MessageInfoBo maintainRemindMessage = getLatest(getUserMessagesByType(18));
        if (maintainRemindMessage != null) {
            messagesAND.add(maintainRemindMessage);
        }

        MessageInfoBo vehicleExceptionMessage = getLatest(getUserMessagesByType(17));
        if (vehicleExceptionMessage != null) {
            messagesAND.add(vehicleExceptionMessage);
        }

        MessageInfoBo commentMessage = getLatest(getUserMessagesByType(22));
        if (commentMessage != null) {
            messagesAND.add(commentMessage);
        }

        // Compares rhs's time to lhs's, which reverses the natural order so the list ends up
        // newest first. For example, with times 100 and 300 the call becomes Long.compare(300,
        // 100) > 0, placing the 300 message ahead. A createTime in neither format throws
        // NumberFormatException out of getLastMessage.
        Collections.sort(messagesAND, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                MessageInfoBo bo1 = (MessageInfoBo) lhs;
                MessageInfoBo bo2 = (MessageInfoBo) rhs;
                long time1;
                if (TimeUtils.isValidDateTime(bo2.getCreateTime())) {
                    time1 = TimeUtils.parseToMillis(bo2.getCreateTime());
                } else {
                    time1 = Long.parseLong(bo2.getCreateTime());
                }

                long time2;
                if (TimeUtils.isValidDateTime(bo1.getCreateTime())) {
                    time2 = TimeUtils.parseToMillis(bo1.getCreateTime());
                } else {
                    time2 = Long.parseLong(bo1.getCreateTime());
                }
                return Long.compare(time1, time2);
            }
        });
        return messagesAND;
    }

    /**
     * 判断当前用户是否有未读消息
     *
     * @return
     */
    public boolean isHasUnReadMessage() {
        // True as soon as the current user has any row with STATUS "0", because only the first row
        // is examined; failures are swallowed and report false.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }

        valueMap.put("USER_ID", userId);
        valueMap.put("STATUS", String.valueOf(0));
        String sqlStr = SQLTool.replacePlaceholders(selectUnreadSql, valueMap);
        Cursor cur = null;
        boolean result = false;
        try {
            cur = databaseManager.rawQuery(sqlStr);
            result = cur.moveToNext();
        } catch (Exception e) {
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return result;
    }
}
