/*
 * Typed wrapper for the delete-fence request. getData and setData narrow the base payload to
 * NIDeleteElecFenceRequestData, which NIDeleteElecFenceTask reads.
 */
package com.qualatra.gw.business.car.deleteelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIDeleteElecFenceRequest extends NIJsonBaseRequest {

  @Override
  public NIDeleteElecFenceRequestData getData() {
    return (NIDeleteElecFenceRequestData)super.getData();
  }
  
  public void setData(NIDeleteElecFenceRequestData data) {
    super.setData(data);
  }
}
