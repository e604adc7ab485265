/*
 * Typed wrapper for the remote-command request. getData and setData narrow the base payload to
 * NISendCommandRequestData.
 */
package com.qualatra.gw.business.car.sendcommend;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NISendCommandRequest extends NIJsonBaseRequest {

  @Override
  public NISendCommandRequestData getData() {
    return (NISendCommandRequestData)super.getData();
  }
  
  public void setData(NISendCommandRequestData data) {
    super.setData(data);
  }
}
