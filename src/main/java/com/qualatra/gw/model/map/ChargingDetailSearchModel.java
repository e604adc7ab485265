/*
 * BaseModel subclass whose only constructor is protected and passes a null context.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.BaseModel;

public class ChargingDetailSearchModel extends BaseModel {

	protected ChargingDetailSearchModel() {
		super(null);
	}
}
