/*
 * Typed wrapper for the fence-list request. getData and setData narrow the base payload to
 * NIGetElecFenceListRequsetData, which carries the vin.
 */
package com.qualatra.gw.business.car.getelecfencelist;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NIGetElecFenceListRequset extends NIJsonBaseRequest {

  @Override
  public NIGetElecFenceListRequsetData getData() {
    return (NIGetElecFenceListRequsetData)super.getData();
  }
  
  public void setData(NIGetElecFenceListRequsetData data) {
    super.setData(data);
  }
}
