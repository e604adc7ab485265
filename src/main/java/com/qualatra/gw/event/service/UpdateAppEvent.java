/*
 * Update-progress service event of type 258 with a type code and three counters that start at 0.
 * Each setter overwrites its counter outright, so a reader sees whatever values were last posted.
 */
package com.qualatra.gw.event.service;

/**
 * 应用包更新进度
 * 
 */
public class UpdateAppEvent extends BaseEvent {

	/**
	 * 类型
	 */
	private int type;

	// 下载总数
	private int totalSize = 0;

	// 当前下载条数
	private int downloadCount = 0;

	// 当前更新条数
	private int updateCount = 0;

	@Override
	protected void initEventType() {
		eventType = 258;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getType() {
		return type;
	}

	public int getUpdateCount() {
		return updateCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	/**
	 * Nothing checks that downloadCount or updateCount stays within totalSize, so consumers
	 * computing a ratio must guard against a zero totalSize.
	 */
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

}
