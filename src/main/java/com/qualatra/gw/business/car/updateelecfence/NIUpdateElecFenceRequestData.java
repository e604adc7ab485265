/*
 * Request payload that carries the single fence object, which NIUpdateElecFenceTask serializes
 * under the "elecFence" key.
 */
package com.qualatra.gw.business.car.updateelecfence;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

public class NIUpdateElecFenceRequestData extends NIJsonBaseRequestData {
	/**
	 * 子请求参数封装
	 */
	private NITspElecFenceData elecFence;

	/**
	 * 得到子请求参数封装
	 */
	public NITspElecFenceData getElecFence() {
		return elecFence;
	}

	/**
	 * 设置子请求参数封装
	 */
	public void setElecFence(NITspElecFenceData elecFence) {
		this.elecFence = elecFence;
	}

}
