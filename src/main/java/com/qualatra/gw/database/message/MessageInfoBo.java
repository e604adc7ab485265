/*
 * Holds one row of MESSAGE_INFO and turns its numeric type code into what a message list shows: a
 * title, a content text and an icon resource. The type string is parsed on each call by
 * getTypeCode, and codes 14, 15, 17, 18 and 22 select the branches in getTitle, getContent and
 * getIconId. For content, each code except 22 opens the matching table manager and looks up the
 * detail row by this message's id, which the detail tables use as their message key. Code 22 uses
 * a fixed text instead. isSatisfy is the check that MessageTableMgr.save applies before inserting.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;

public class MessageInfoBo {
    // 数据库主键
    private String id;
    // 消息类型
    private String type;
    // 创建时间
    private String createTime;
    // 阅读状态
    private String status;
    // VIN码
    private String vin;
    // 用户ID
    private String userId;

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the VIN码
     */
    public String getVin() {
        return vin;
    }

    /**
     * @param vin the vin to set
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * 获取用户ID
     *
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户ID
     *
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 获取消息类型, 无法解析时返回0
     *
     * @return
     */
    private int getTypeCode() {
        // Falls back to 0 when type is null or not an integer, for example "abc" or "14.0"; 0
        // matches no case in the switches below, so such messages take the default branches.
        int typeCode = 0;
        try {
            typeCode = Integer.parseInt(type);
        } catch (NumberFormatException ex) {
        }
        return typeCode;
    }

    /**
     * @return the title
     */
    public String getTitle() {

        // The default keeps the raw type text, so a type "99" shows as "未知类型: 99" and a null type
        // as "未知类型: null".
        String title = "未知类型: " + this.type;
        switch (getTypeCode()) {
            case 14:
                title = "远程控制结果";
                break;
            case 18:
                title = "保养提醒";
                break;
            case 15:
                title = "电子围栏报警";
                break;
            case 22:
                title = "服务评价";
                break;
            case 17:
                title = "车辆异常报警";
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Returns "" when no control-result row is found for this message's id; otherwise the text
     * comes from the detail object, which also receives this message's user id and VIN.
     */
    private String buildControlResultContent(Context context) {
        ControlResultTableMgr controlResultTableMgr = new ControlResultTableMgr(context);
        ControlResultBo controlResultBo = controlResultTableMgr.findByMessageId(getId());
        return controlResultBo != null ? controlResultBo.buildResultMessage(context, getUserId(), getVin()) : "";
    }

    /**
     * Same pattern as the control-result builder, looking up the fence-alarm row by this message's
     * id and returning "" when none exists.
     */
    private String buildElecfenceContent(Context context) {
        ElecfenceAlarmTableMgr elecfenceAlarmTableMgr = new ElecfenceAlarmTableMgr(context);
        ElecfenceAlarmBo tmpBo = elecfenceAlarmTableMgr.getMessageByMessageId(getId());
        return tmpBo != null ? tmpBo.getMessageContent(context, getUserId(), getVin()) : "";
    }

    private String buildVehicleExceptionContent(Context context) {
        VehicleExceptionTableMgr vehicleExceptionTableMgr = new VehicleExceptionTableMgr(context);
        VehicleExceptionBo tmpBo = vehicleExceptionTableMgr.findByMessageId(getId());
        return tmpBo != null ? tmpBo.buildAlarmMessage(context, getUserId(), getVin()) : "";
    }

    /**
     * Goes through MaintainRemindTableMgr.getByMessageId, which also filters by the current
     * AppConfig user, so a reminder stored under another user is not found and the content is "".
     */
    private String buildMaintainContent(Context context) {
        MaintainRemindTableMgr maintainRemindTableMgr = new MaintainRemindTableMgr(context);
        MaintainRemindBo tmpBo = maintainRemindTableMgr.getByMessageId(getId());
        return tmpBo != null ? tmpBo.buildRemindText(context, getUserId(), getVin()) : "";
    }

    /**
     * @return the content
     */
    public String getContent(Context context) {
        // Returns "" for a null context and for type codes that match no case.
        String content = "";
        if (context == null) {
            return content;
        }

        switch (getTypeCode()) {
            case 14:
                content = buildControlResultContent(context);
                break;
            case 18:
                content = buildMaintainContent(context);
                break;
            case 15:
                content = buildElecfenceContent(context);
                break;
            case 22:
                // Service-evaluation messages have no detail table, so a fixed text is used.
                content = "您有一条服务需要评价，您的满意是我们不懈的追求";
                break;
            case 17:
                content = buildVehicleExceptionContent(context);
                break;
            default:
                break;
        }

        return content;
    }

    /**
     * 获取icon的资源ID
     */
    public int getIconId() {
        // Status "0" marks an unread message and selects the red icon for its type; any other
        // status, including null, selects the plain icon. Code 22 uses the same icon in both
        // states, and unknown codes use message_icon_1 in both.
        int iconId = R.drawable.callcenter_2_icon;
        if ("0".equals(status)) {
            switch (getTypeCode()) {
                case 18:
                    iconId = R.drawable.message_icon_3_red;
                    break;
                case 15:
                    iconId = R.drawable.message_icon_2_red;
                    break;
                case 22:
                    iconId = R.drawable.callcenter_2_icon;
                    break;
                case 17:
                    iconId = R.drawable.message_icon_4_red;
                    break;
                case 14:
                    iconId = R.drawable.message_icon_1_red;
                    break;
                default:
                    iconId = R.drawable.message_icon_1;
                    break;
            }
        } else {
            switch (getTypeCode()) {
                case 18:
                    iconId = R.drawable.message_icon_3;
                    break;
                case 15:
                    iconId = R.drawable.message_icon_2;
                    break;
                case 22:
                    iconId = R.drawable.callcenter_2_icon;
                    break;
                case 17:
                    iconId = R.drawable.message_icon_4;
                    break;
                case 14:
                    iconId = R.drawable.message_icon_1;
                    break;
                default:
                    iconId = R.drawable.message_icon_1;
                    break;
            }
        }
        return iconId;
    }

    /**
     * True only when id, type, createTime, status and userId are all non-empty; vin is not
     * required.
     */
    public boolean isSatisfy() {
        boolean result = false;
        if (!StringUtils.isEmpty(this.id) &&
                !StringUtils.isEmpty(this.type) &&
                !StringUtils.isEmpty(this.createTime) &&
                !StringUtils.isEmpty(this.status) &&
                !StringUtils.isEmpty(this.userId)) {
            result = true;
        }
        return result;
    }
}
