/*
 * Vehicle switch result; besides the base fields it carries vehicleSts, which is filled when the
 * model parses the reply body into this class and stays null when the reply has no body.
 */
package com.qualatra.gw.model.mine.selectcar;

import com.qualatra.gw.bean.TSPVehicleStatusBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

public class SelectCarResponse extends JsonBaseResponse {
        private TSPVehicleStatusBean vehicleSts;

        public TSPVehicleStatusBean getVehicleSts() {
            return vehicleSts;
        }

        public void setVehicleSts(TSPVehicleStatusBean vehicleSts) {
            this.vehicleSts = vehicleSts;
        }

}
