/*
 * Event type 515 with a button type that stays 0 until setType is called.
 */
package com.qualatra.gw.view.map.event;

/**
 * 搜索面板或详情面板右侧按钮(取消、关闭)被点击，type区分按钮。
 */
public class SlideViewRightBtnClickEvent extends BaseMapEvent {
	private int type;

	@Override
	protected void initEventType() {
		eventType = 515;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
