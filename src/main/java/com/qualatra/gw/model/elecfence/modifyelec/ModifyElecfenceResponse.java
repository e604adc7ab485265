/*
 * Result of the fence update; elecFence is filled from the reply body and stays null when the body
 * is absent or on errors.
 */
package com.qualatra.gw.model.elecfence.modifyelec;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class ModifyElecfenceResponse extends JsonBaseResponse {
    private TSPElecfenceBean elecFence;

    public TSPElecfenceBean getElecFence() {
        return elecFence;
    }

    public void setElecFence(TSPElecfenceBean elecFence) {
        this.elecFence = elecFence;
    }
}
