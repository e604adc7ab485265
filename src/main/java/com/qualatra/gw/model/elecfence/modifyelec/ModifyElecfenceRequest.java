package com.qualatra.gw.model.elecfence.modifyelec;

import com.qualatra.gw.bean.TSPElecfenceBean;
import com.qualatra.gw.model.base.http.JsonBaseRequest;

/**
 * Request body for GW.M.UPDATE_ELEC_FENCE, serialized by buildRequestUrl or buildRequestBody in
 * ModifyElecfenceModel.
 */
public class ModifyElecfenceRequest extends JsonBaseRequest {

    /**
     * 电子围栏
     */
    private TSPElecfenceBean elecFence;

    public TSPElecfenceBean getElecFence() {
        return elecFence;
    }

    public void setElecFence(TSPElecfenceBean elecFence) {
        this.elecFence = elecFence;
    }

}
