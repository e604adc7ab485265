/*
 * Response bean carrying the parsed vehicle status. setStatusData logs the value at verbose level
 * under the tag "hg" each time it is set.
 */
package com.qualatra.gw.business.car.getvehiclestatus;

import android.util.Log;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.business.message.carstatus.NITspMessageCarStatusResponseData;

public class NIGetVehicleStatusResponse extends NIJsonBaseResponse {

  private NITspMessageCarStatusResponseData data;

  public void setStatusData(NITspMessageCarStatusResponseData data) {
    Log.v("hg", "hg status NIGetVehicleStatusResponse setStatusData data==" + data);
    this.data = data;
  }

  public NITspMessageCarStatusResponseData getStatusData() {
    return data;
  }
}
