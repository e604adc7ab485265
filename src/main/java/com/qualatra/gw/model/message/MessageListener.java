/*
 * Callbacks that MessageModel uses for control results, vehicle-refresh results and batches that
 * stored messages.
 */
package com.qualatra.gw.model.message;

import com.qualatra.gw.bean.RefreshVehicleBean;
import com.qualatra.gw.database.message.ControlResultBo;

public interface MessageListener {

	public void onControlResult(ControlResultBo bo);

	public void onTimeout();

	public void onRefreshVehicle(RefreshVehicleBean bean);

}
