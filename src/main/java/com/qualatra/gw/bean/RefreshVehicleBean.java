/*
 * Holds the outcome of a vehicle refresh request: a numeric result code, its message, the
 * transaction id and the vin. toString is the only method with logic and joins all four fields as
 * name=value lines.
 */
package com.qualatra.gw.bean;

public class RefreshVehicleBean {
    private int resultCode;
    private String resultMessage;
    private String transactionId;
    private String vin;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getVin() {
        return vin;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String toString() {
        // Every pair ends with a newline, including the last, so the text always ends in "\n". A
        // null message, id or vin appears as "null" through string concatenation.
        return "resultCode=" + String.valueOf(resultCode) + "\n" + "resultMessage=" + resultMessage + "\n" + "transactionId=" + transactionId + "\n" + "vin=" + vin + "\n";
    }
}
