/*
 * Empty response for the vehicle diagnosis call, adding nothing to its base.
 */
package com.qualatra.gw.business.car.sendvehiclediagnosis;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NISendVehicleDiagnosisResponse extends NIJsonBaseResponse
{
}
