/*
 * Tracks one remote control command by command code, error count, status and transaction id.
 * Status starts at -1, and cmdCode and errorCount start at 0.
 */
package com.qualatra.gw.bean;

public class RemoteControlStatusBean {
    private int cmdCode = 0;
    private int errorCount = 0;
    private int status = -1;
    private String transactionId;

    public int getCmdCode() {
        return cmdCode;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setCmdCode(int cmdCode) {
        this.cmdCode = cmdCode;
        // Setting a command code also forces status to 101 and overwrites any earlier status, so
        // setStatus must come after setCmdCode for its value to stick.
        status = 101;

    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }


}
