/*
 * Typed request wrapper for the vehicle status call: getData and setData narrow the base request's
 * data to NISendVehicleStatusRequestData.
 */
package com.qualatra.gw.business.car.sendvehiclestatus;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NISendVehicleStatusRequest extends NIJsonBaseRequest
{
    @Override
    public NISendVehicleStatusRequestData getData()
    {
        return (NISendVehicleStatusRequestData)super.getData();
    }
    
    public void setData(NISendVehicleStatusRequestData data)
    {
        super.setData(data);
    }
}
