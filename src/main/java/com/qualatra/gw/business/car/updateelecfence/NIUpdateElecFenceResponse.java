/*
 * Response holding the fence parsed by NIUpdateElecFenceTask; elecFence stays null when the reply
 * has no "elecFence" object.
 */
package com.qualatra.gw.business.car.updateelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

/**
 * 更新电子栅栏
 *
 */
public class NIUpdateElecFenceResponse extends NIJsonBaseResponse {
	
	private NITspElecFenceData elecFence;

	public NITspElecFenceData getElecFence() {
		return elecFence;
	}

	public void setElecFence(NITspElecFenceData elecFence) {
		this.elecFence = elecFence;
	}
	
}
