/*
 * Request wrapper for updating an electronic fence; it types its data payload as
 * NIUpdateElecFenceRequestData.
 */
package com.qualatra.gw.business.car.updateelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;

/**
 * 更新电子栅栏
 *
 */
public class NIUpdateElecFenceRequest extends NIJsonBaseRequest {

	@Override
	public NIUpdateElecFenceRequestData getData() {
		// Throws ClassCastException if the base class holds data of another type.
		return (NIUpdateElecFenceRequestData) super.getData();
	}

	public void setData(NIUpdateElecFenceRequestData data) {
		super.setData(data);
	}
	
}
