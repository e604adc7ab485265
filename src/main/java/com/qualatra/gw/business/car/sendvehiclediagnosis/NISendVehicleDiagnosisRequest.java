/*
 * Typed request wrapper for the vehicle diagnosis call: getData and setData narrow the base
 * request's data to NISendVehicleDiagnosisRequestData, casting on read.
 */
package com.qualatra.gw.business.car.sendvehiclediagnosis;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

public class NISendVehicleDiagnosisRequest extends NIJsonBaseRequest
{
    @Override
    public NISendVehicleDiagnosisRequestData getData()
    {
        return (NISendVehicleDiagnosisRequestData)super.getData();
    }
    
    public void setData(NISendVehicleDiagnosisRequestData data)
    {
        super.setData(data);
    }
}
