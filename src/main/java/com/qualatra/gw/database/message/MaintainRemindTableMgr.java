/*
 * Stores, reads and removes maintenance-reminder rows in the MESSAGE_MAINTENANCE_ALERT table, each
 * linked to a general message through MESSAGE_KEYID. Each statement starts as one of the SQL
 * templates below. SQLTool.replacePlaceholders fills its @NAME@ markers from a HashMap keyed by
 * the same names, and the text then goes to the shared DatabaseManager. Reads and the bulk delete
 * are scoped to the user id that AppConfig holds at call time, so results follow whoever is
 * current. Rows map to MaintainRemindBo objects, and getLastMessage builds on getMessageList.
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

public class MaintainRemindTableMgr {
    /**
     * <b>描述:</b>
     * 保养提醒消息插入
     */
    private final String insertSql = "INSERT INTO MESSAGE_MAINTENANCE_ALERT(" +
            "KEYID," +
            "MAINTAIN_TIME," +
            "MAINTAIN_MILEAGE," +
            "MAINTAIN_ITEMS," +
            "DESCRIPTION," +
            "MESSAGE_KEYID," +
            "MILEAGE," +
            "USER_ID) " +
            "VALUES (" +
            "'@KEYID@'," +
            "'@MAINTAIN_TIME@'," +
            "'@MAINTAIN_MILEAGE@'," +
            "'@MAINTAIN_ITEMS@'," +
            "'@DESCRIPTION@'," +
            "'@MESSAGE_KEYID@'," +
            "'@MILEAGE@'," +
            "'@USER_ID@')";
    /**
     * <b>描述:</b>
     * 保养提醒消息删除
     */
    public static String deleteByMessageSql = "DELETE FROM MESSAGE_MAINTENANCE_ALERT " +
            "WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'";
    /**
     * <b>描述:</b>
     * 保养提醒消息查询
     */
    private final String selectByUserSql = "SELECT * FROM MESSAGE_MAINTENANCE_ALERT " +
            "WHERE USER_ID ='@USER_ID@' " +
            "ORDER BY MAINTAIN_TIME DESC";
    /**
     * <b>描述:</b>
     * 描述根据用户删除全部
     */
    public static String deleteByUserSql = "DELETE FROM MESSAGE_MAINTENANCE_ALERT " +
            "WHERE USER_ID = '@USER_ID@'";
    /**
     * <b>描述:</b>
     * 根据用户ID查询保养消息
     */
    private final String selectByUserAndMessageSql = "SELECT * FROM MESSAGE_MAINTENANCE_ALERT " +
            "WHERE USER_ID ='@USER_ID@' " +
            "AND MESSAGE_KEYID = '@MESSAGE_KEYID@'";
    private Context context;
    private DatabaseManager databaseManager;

    public MaintainRemindTableMgr(Context context) {
        this.context = context;
        // The manager is obtained once per instance and reused by every method below.
        databaseManager = DatabaseManager.getInstance(this.context);
    }

    /**
     * <b>描述:</b>
     * 设置参数表
     *
     * @param bo
     * @param uuid ID
     * @return
     */
    private HashMap<String, String> buildValues(MaintainRemindBo bo, String uuid) {
        // Keys must equal the markers in insertSql; when uuid is empty no KEYID entry is added, so
        // that marker is left for replacePlaceholders to handle.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        if (!StringUtils.isEmpty(uuid)) {
            valueMap.put("KEYID", uuid);
        }
        valueMap.put("MAINTAIN_TIME", bo.getMaintainTime());
        valueMap.put("MAINTAIN_MILEAGE", bo.getMaintainMileage());
        valueMap.put("MAINTAIN_ITEMS", bo.getMaintainItems());
        valueMap.put("DESCRIPTION", bo.getDescription());
        valueMap.put("MESSAGE_KEYID", bo.getMessageId());
        valueMap.put("MILEAGE", bo.getMileage());
        valueMap.put("USER_ID", bo.getUserId());
        return valueMap;
    }

    /**
     * <b>描述:</b>
     * 保存保养提醒消息到数据库
     *
     * @param bo 保存的保养提醒消息
     * @return boolean
     */
    public boolean insert(MaintainRemindBo bo) {
        // Returns false without touching the database when bo is null or its isSatisfy check
        // fails; otherwise the result is whatever executeUpdate reports.
        boolean ret = false;
        if (bo == null || !bo.isSatisfy()) {
            return ret;
        }
        // 设置参数值
        String sqlStr = SQLTool.replacePlaceholders(insertSql, buildValues(bo, UUIDGenerator.getUUID()));
        // 执行insert语句
        ret = databaseManager.executeUpdate(sqlStr);
        return ret;
    }

    /**
     * 清空保养消息
     *
     * @return
     */
    public boolean deleteAll() {
        // A missing user id is replaced by "" so the map never holds null; any exception while
        // building or running the delete is swallowed and the method reports false.
        HashMap<String, String> valueMap = new HashMap<String, String>();
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "";
        }
        boolean result = false;
        try {
            valueMap.put("USER_ID", userId);
            String sqlStr = SQLTool.replacePlaceholders(deleteByUserSql, valueMap);
            result = databaseManager.execSql(sqlStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 修改保养消息的用户ID
     *
     * @param messageInfoBo
     * @return
     */
    public boolean updateUserId(MessageInfoBo messageInfoBo) {
        // Moves every reminder linked to the given message over to that message's user: the
        // message's id is matched against MESSAGE_KEYID and its userId is written into USER_ID.
        if (messageInfoBo == null) {
            return false;
        }
        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("USER_ID", messageInfoBo.getUserId());
        valueMap.put("MESSAGE_KEYID", messageInfoBo.getId());
        String sqlStr = SQLTool.replacePlaceholders("update MESSAGE_MAINTENANCE_ALERT SET  USER_ID ='@USER_ID@' " +
                "WHERE MESSAGE_KEYID = '@MESSAGE_KEYID@'", valueMap);
        return databaseManager.executeUpdate(sqlStr);
    }

    /**
     * 删除与该消息关联的保养提醒
     *
     * @param messageId 消息唯一标识
     * @return true 操作成功, false 操作失败
     */
    public boolean deleteByMessageId(String messageId) {
        // Returns false for an empty id before any SQL is built; exceptions are swallowed and also
        // give false.
        boolean result = false;
        if (StringUtils.isEmpty(messageId)) {
            return result;
        }
        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("MESSAGE_KEYID", messageId);
        try {
            String sqlStr = SQLTool.replacePlaceholders(deleteByMessageSql, valueMap);
            result = databaseManager.execSql(sqlStr);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 根据消息唯一标识获取保养消息
     *
     * @param messageId
     * @return
     */
    public MaintainRemindBo getByMessageId(String messageId) {
        // Returns null when the id or the current user id is empty, when no row matches, or when
        // the query throws.
        if (StringUtils.isEmpty(messageId)) {
            return null;
        }
        String userId = AppConfig.getInstance().getUserId();
        if (StringUtils.isEmpty(userId)) {
            return null;
        }

        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("USER_ID", userId);
        valueMap.put("MESSAGE_KEYID", messageId);
        String sqlStr = SQLTool.replacePlaceholders(selectByUserAndMessageSql, valueMap);
        Cursor cur = null;
        MaintainRemindBo bo = null;
        try {
            cur = databaseManager.queryCursor(sqlStr);
            if (cur != null) {
                // 返回字段名组成的数组
                String[] columnName = cur.getColumnNames();
                MaintainRemindBo remindBo = null;
                while (cur.moveToNext()) {
                    // One object is reused across rows, so if several rows match, each row
                    // overwrites the previous one's fields and the last row's values win.
                    if (remindBo == null) {
                        remindBo = new MaintainRemindBo();
                    }
                    // 遍历每个字段, 获得每个字段的值
                    for (String column : columnName) {
                        String value = cur.getString(cur.getColumnIndexOrThrow(column));
                        if ("MAINTAIN_TIME".equals(column)) {
                            remindBo.setMaintainTime(value);
                        } else if ("MAINTAIN_MILEAGE".equals(column)) {
                            remindBo.setMaintainMileage(value);
                        } else if ("MAINTAIN_ITEMS".equals(column)) {
                            remindBo.setMaintainItems(value);
                        } else if ("DESCRIPTION".equals(column)) {
                            remindBo.setDescription(value);
                        } else if ("MESSAGE_KEYID".equals(column)) {
                            remindBo.setMessageId(value);
                        } else if ("MILEAGE".equals(column)) {
                            remindBo.setMileage(value);
                        } else if ("USER_ID".equals(column)) {
                            remindBo.setUserId(value);
                        }
                    }
                }
                // Assigned only after the loop finishes, so an exception while reading leaves bo
                // null and the method returns null.
                bo = remindBo;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return bo;
    }

    /**
     * <b>描述:</b>
     * 获取最新的一条保养提醒消息
     */
    public MaintainRemindBo getLastMessage() {
        List<MaintainRemindBo> bos = getMessageList();
        if (bos == null || bos.size() == 0) {
            return null;
        }
        // Picks the greatest numeric MAINTAIN_TIME rather than relying on list order. For times
        // "900", "1000", "950" the loop keeps 900, then 1000, then skips 950 as not greater,
        // returning the 1000 reminder. Ties keep the earlier entry, a time of 0 or less is never
        // chosen, and a non-numeric time throws NumberFormatException out of this method.
        long time = 0;
        MaintainRemindBo bo = null;
        for (int i = 0; i < bos.size(); i++) {
            if (Long.parseLong(bos.get(i).getMaintainTime()) > time) {
                time = Long.parseLong(bos.get(i).getMaintainTime());
                bo = bos.get(i);
            }
        }
        return bo;
    }

    /**
     * <b>描述:</b>
     * 查询所有保养提醒消息
     */
    public List<MaintainRemindBo> getMessageList() {
        // Never returns null; an empty list means no rows for the current user or a failed query.
        List<MaintainRemindBo> list = new ArrayList<MaintainRemindBo>();

        HashMap<String, String> valueMap = new HashMap<String, String>();
        valueMap.put("USER_ID", AppConfig.getInstance().getUserId());
        // 查询保养提醒消息
        String sqlStr = SQLTool.replacePlaceholders(selectByUserSql, valueMap);
        Cursor cur = null;
        try {
            // If rawQuery returns null, moveToNext throws and the catch returns the still-empty
            // list.
            cur = databaseManager.rawQuery(sqlStr);
            while (cur.moveToNext()) {
                MaintainRemindBo bo = new MaintainRemindBo();
                String maintainTime = cur.getString(cur.getColumnIndex("MAINTAIN_TIME"));
                bo.setMaintainTime(maintainTime);

                String mileage = cur.getString(cur.getColumnIndex("MAINTAIN_MILEAGE"));
                bo.setMaintainMileage(mileage);

                String messageItem = cur.getString(cur.getColumnIndex("MAINTAIN_ITEMS"));
                bo.setMaintainItems(messageItem);

                String messageContent = cur.getString(cur.getColumnIndex("DESCRIPTION"));
                bo.setDescription(messageContent);

                String messageId = cur.getString(cur.getColumnIndex("MESSAGE_KEYID"));
                bo.setMessageId(messageId);

                String currentMileage = cur.getString(cur.getColumnIndex("MILEAGE"));
                bo.setMileage(currentMileage);

                String userId  = cur.getString(cur.getColumnIndex("USER_ID"));
                bo.setUserId(userId);

                list.add(bo);
            }
        } catch (Exception e) {
            // Returns whatever rows were read before the failure; the finally block still closes
            // the cursor.
            return list;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

}
