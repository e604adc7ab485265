/*
 * Callback that receives the outcome, success or error, of a vehicle state refresh request.
 */
package com.qualatra.gw.model.haval.refreshvehicle;

/**
 *
 *         请求刷新车辆状态监听类
 **/
public interface RefreshVehicleListener {
    public void onResult(RefreshVehicleResponse response);
}
