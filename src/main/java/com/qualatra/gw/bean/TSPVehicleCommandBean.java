/*
 * Records a vehicle's latest remote command as a command type plus the transaction id used to look
 * up its status. It is Serializable, which TSPVehicleInfoBean needs because it holds one in a
 * non-transient field.
 */
package com.qualatra.gw.bean;

import java.io.Serializable;

/**
 * 内容：远程指令对应的状态查询相关信息
 */

public class TSPVehicleCommandBean implements Serializable {

    private int commandType;
    private String transactionId;

    public int getCommandType() {
        return commandType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
