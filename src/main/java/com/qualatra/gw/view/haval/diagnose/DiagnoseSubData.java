/*
 * A serializable pair of fault name and description; showDetail builds one per faulty report item
 * and sends them to the detail screen inside an intent.
 */
package com.qualatra.gw.view.haval.diagnose;

import java.io.Serializable;

/**
 * 诊断详情里的一条故障项:名称和描述
 */
public class DiagnoseSubData implements Serializable {

	private String subItemName;
	private String subItemContent;

	public String getSubItemName() {
		return subItemName;
	}

	public void setSubItemName(String subItemName) {
		this.subItemName = subItemName;
	}

	public String getSubItemContent() {
		return subItemContent;
	}

	public void setSubItemContent(String subItemContent) {
		this.subItemContent = subItemContent;
	}
}
