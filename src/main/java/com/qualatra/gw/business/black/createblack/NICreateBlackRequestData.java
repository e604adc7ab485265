package com.qualatra.gw.business.black.createblack;

import com.qualatra.gw.base.bean.NIJsonBaseRequestData;

public class NICreateBlackRequestData extends NIJsonBaseRequestData{
	/**
	 * The single entry that NlCreateBlackTask.build sends as the "black" object.
	 */
	private NIBlack black;

	/**
	 * 获取black
	 * @return black black
	 */
	public NIBlack getBlack() {
		return black;
	}

	/**
	 * 设置black
	 * @param black black
	 */
	public void setBlack(NIBlack black) {
		this.black = black;
	}
	
	
	
}
