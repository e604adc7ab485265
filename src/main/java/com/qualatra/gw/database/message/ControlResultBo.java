/*
 * Holds one control result (send time, command code, result code and message, message key, owner)
 * and renders it as a Chinese sentence about the user's vehicle. buildResultMessage looks the
 * vehicle up through VehicleMgr, parses resultCode to pick one of three wordings, and asks one of
 * three private helpers to turn cmdCode into text. isSatisfy is the completeness check
 * ControlResultTableMgr runs before storing an instance.
 */
package com.qualatra.gw.database.message;

import android.content.Context;

import com.qualatra.gw.database.vehicle.VehicleBo;
import com.qualatra.gw.database.vehicle.VehicleMgr;

public class ControlResultBo {

    
    /**
     * 远程发送控制指令时间
     */
    private String sendTime;
    
    
    /**
     * 控制指令代码：
     * 1：引擎已开启
     * 2：引擎已关闭
     * 3：空调已开启
     * 4：空调已关闭
     * 5：已开锁
     * 6：已闭锁
     * 7：已鸣笛闪灯
     */
    private String cmdCode;
    
    
    /**
     * 结果代码（0：成功；其它：失败，其中 2 和 4 有单独的提示）
     */
    private String resultCode;

    
    /**
     *  结果信息
     */
    private String resultMsg;
    
    
    /**
     * Key of the message this result belongs to; ControlResultTableMgr stores it as MESSAGE_KEYID
     * and finds and deletes rows by it.
     */
    private String messageId;
    
    /**
     * Owner written to USER_ID; isSatisfy does not require it, and buildResultMessage uses its own
     * userId argument rather than this field.
     */
    private String userId;
    
    
    /**
     * Builds the text as the fixed prefix 您的爱车, then the vehicle's current plate number, then
     * command and outcome wording chosen by resultCode; a vehicle must exist for the given vin and
     * userId.
     */
    public String buildResultMessage(Context mContext, String vin, String userId) {
        
        StringBuilder message = new StringBuilder();

        VehicleMgr vehicleMgr = new VehicleMgr(mContext);
        VehicleBo vehicleBo = vehicleMgr.getVehicle(vin, userId);
        
        // With no matching vehicle the class name itself is returned instead of a sentence.
        if(vehicleBo == null){
            return "ControlResultBo";
        }
        
        // A null or non-numeric resultCode throws NumberFormatException, which leaves code at -1
        // and so takes the failure branch.
        int code = -1;
        try {
            code  = Integer.parseInt(this.resultCode);
        }
        catch (NumberFormatException e) {}
        
        // Result code 2 uses the past-tense state wording alone, e.g. cmdCode 2 gives prefix,
        // plate, 引擎已关闭.
        if( code == 2 ){
            message.append("您的爱车"+vehicleBo.getCurVehicleNum()+getCmdCodeResultString());
        }
        else if( code == 4 ){
            // getAirConditionerMsg is empty unless cmdCode is 4, so result code 4 with any other
            // command yields only prefix and plate.
            message.append("您的爱车"+vehicleBo.getCurVehicleNum()+getAirConditionerMsg());
        }
        else {
            // Every code other than 0, 2 and 4, including the -1 fallback, reads as failure:
            // resultCode 7 with cmdCode 1 gives prefix, plate, 开引擎失败, while resultCode 0 with
            // cmdCode 5 gives prefix, plate, 开锁成功.
            String resultString = code == 0 ? "成功":"失败";
            message.append("您的爱车"+vehicleBo.getCurVehicleNum()+getCmdCodeString()+resultString);
        }
        
        return message.toString();
    }

    

    /**
     * Only cmdCode 4 has wording here; an unparsable cmdCode falls back to 0 and, like every other
     * code, yields an empty string.
     */
    private String getAirConditionerMsg() {
        String msg = "";
        int code = 0;
        try {
            code = Integer.parseInt(cmdCode);
        }
        catch (NumberFormatException e) {}
        
        switch (code) {
        case 4:
            msg = "关空调成功，熄火失败";
            break;
        }
        return msg;
    }



    /**
     * Maps codes 1 to 7 to completed-state phrases; anything else, including unparsable text that
     * falls back to 0, gives an empty string.
     */
    private String getCmdCodeResultString(){
        
        String msg = "";
        int code = 0;
        try {
            code = Integer.parseInt(cmdCode);
        }
        catch (NumberFormatException e) {}
        
        switch (code) {
        case 1:
            msg = "引擎已开启";
            break;
        case 2:
            msg = "引擎已关闭";
            break;
        case 3:
            msg = "空调已开启";
            break;
        case 4:
            msg = "空调已关闭";
            break;
        case 5:
            msg = "已开锁";
            break;
        case 6:
            msg = "已闭锁";
            break;
        case 7:
            msg = "已鸣笛闪灯";
            break;
        default:
            break;
        }
        
        return msg;
    }
    
    /**
     * Same codes as getCmdCodeResultString but as bare action names, because buildResultMessage
     * appends 成功 or 失败 after them.
     */
    private String getCmdCodeString(){
        
        String msg = "";
        int code = 0;
        try {
            code = Integer.parseInt(cmdCode);
        }
        catch (NumberFormatException e) {}
        
        switch (code) {
        case 1:
            msg = "开引擎";
            break;
        case 2:
            msg = "关引擎";
            break;
        case 3:
            msg = "开空调";
            break;
        case 4:
            msg = "关空调";
            break;
        case 5:
            msg = "开锁";
            break;
        case 6:
            msg = "闭锁";
            break;
        case 7:
            msg = "鸣笛闪灯";
            break;
        default:
            break;
        }
        
        return msg;
    }



    public String getCmdCode() {
        return cmdCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * userId is not part of this check, so a result without an owner still counts as complete.
     */
    public boolean isSatisfy(){
        return this.sendTime != null
                && this.cmdCode != null
                && this.resultCode != null 
                && this.resultMsg != null
                && this.messageId != null;
    }
    
    public void setCmdCode(String cmdCode) {
        this.cmdCode = cmdCode;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "sendTime=" + sendTime +"\n" +
        		"cmdCode=" + cmdCode + "\n" +
        		"resultCode=" + resultCode + "\n" +
        		"resultMsg=" + resultMsg + "\n" +
        		"messageId=" + messageId + "\n" +
        		"userId=" + userId+"\n\n";
    }
}
