/*
 * Typed wrapper for the create-fence request. getData and setData narrow the base request's
 * payload to NICreateElecFenceRequestData, which NICreateElecFenceTask reads when it builds the
 * body.
 */
package com.qualatra.gw.business.car.createelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NICreateElecFenceRequest extends NIJsonBaseRequest {

  @Override
  public NICreateElecFenceRequestData getData() {
    return (NICreateElecFenceRequestData)super.getData();
  }
  
  public void setData(NICreateElecFenceRequestData data) {
    super.setData(data);
  }
}
