package com.qualatra.gw.business.black.createblack;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;

public class NICreateBlackResponse extends NIJsonBaseResponse{
	
	/**
	 * Stays null when the response body has no "black" object.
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
