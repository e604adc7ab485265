/*
 * Reply to a vehicle state refresh. transactionId is bound from the reply body and stays null in
 * error-only responses or when the body is absent.
 */
package com.qualatra.gw.model.haval.refreshvehicle;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

/**
 *
 *         请求刷新车辆状态返回类
 **/

public class RefreshVehicleResponse extends JsonBaseResponse {
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
