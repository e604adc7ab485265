/*
 * Response bean holding the fences parsed from a list reply, in reply order. The list stays null
 * when the reply body is null.
 */
package com.qualatra.gw.business.car.getelecfencelist;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

import java.util.List;

public class NIGetElecFenceListResponse extends NIJsonBaseResponse {
  
  List<NITspElecFenceData> elecFenceList;

  public List<NITspElecFenceData> getElecFenceList() {
    return elecFenceList;
  }

  public void setElecFenceList(List<NITspElecFenceData> elecFenceList) {
    this.elecFenceList = elecFenceList;
  }
}
