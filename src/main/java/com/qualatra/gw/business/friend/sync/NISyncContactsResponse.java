package com.qualatra.gw.business.friend.sync;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

/**
 * 
 * 同步联系人回复数据类
 */
public class NISyncContactsResponse extends NIJsonBaseResponse {

	private int total;
	/**
	 * NlSyncContactsTask.parseBody fills only total, so vtotal stays 0 unless another caller sets
	 * it.
	 */
	private int vtotal;

	/**
	 * 获取记录数
	 * 
	 * @return 记录数
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * 设置记录数
	 * 
	 * @param total
	 *            记录数
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * 获取VIN下记录数
	 * 
	 * @return VIN下记录数
	 */
	public int getVtotal() {
		return vtotal;
	}

	/**
	 * 设置VIN下记录数
	 * 
	 * @param vtotal
	 *            VIN下记录数
	 */
	public void setVtotal(int vtotal) {
		this.vtotal = vtotal;
	}

}
