/*
 * Payload for deleting fences: a list of fence id strings. NIDeleteElecFenceTask turns each id
 * into its own object with a single id key, keeping list order.
 */
package com.qualatra.gw.business.car.deleteelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

import java.util.List;

public class NIDeleteElecFenceRequestData extends NIJsonBaseRequestData {

  private List<String> tspDeleteElecFenceList;

  public List<String> getTspDeleteElecFenceList() {
    return tspDeleteElecFenceList;
  }

  public void setTspDeleteElecFenceList(List<String> tspDeleteElecFenceList) {
    this.tspDeleteElecFenceList = tspDeleteElecFenceList;
  }
}
