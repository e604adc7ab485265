/*
 * Response bean holding the single fence that NICreateElecFenceTask parses from the reply.
 * elecFence stays null when the reply carries no elecFence object.
 */
package com.qualatra.gw.business.car.createelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

public class NICreateElecFenceResponse extends NIJsonBaseResponse {

  private NITspElecFenceData elecFence;

  public NITspElecFenceData getElecFence() {
    return elecFence;
  }

  public void setElecFence(NITspElecFenceData elecFence) {
    this.elecFence = elecFence;
  }
}
