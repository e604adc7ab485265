/*
 * Holds one fault item of a diagnosis report as plain strings. reportId links the item to its
 * parent report. DiagnoseReportItemTableMgr builds these beans from
 * MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM rows and inserts them.
 */
package com.qualatra.gw.database.diagnose;

public class DiagnoseReportItemBo {
	/**
	 * Key back to the parent report; DiagnoseReportItemTableMgr.queryByReportId selects items by
	 * this value.
	 */
	private String reportId;
	/**
	 * Stored as text but sorted as an integer by DiagnoseReportItemTableMgr.SortComparator. A
	 * value that does not parse sorts after every numeric one.
	 */
	private String checkItemType;
	private String checkItemTypeName;
	private String faultItemId;
	private String faultItemName;
	private String faultItemDesc;
	private String faultCreateTime;
	public String getCheckItemType() {
		return checkItemType;
	}
	public String getCheckItemTypeName() {
		return checkItemTypeName;
	}
	public String getFaultCreateTime() {
		return faultCreateTime;
	}
	public String getFaultItemDesc() {
		return faultItemDesc;
	}
	public String getFaultItemId() {
		return faultItemId;
	}
	public String getFaultItemName() {
		return faultItemName;
	}
	public String getReportId() {
		return reportId;
	}
	
	/**
	 * Always true, so DiagnoseReportItemTableMgr.insert turns away only a null bean. An item with
	 * every field null still reaches the database.
	 */
	public boolean isSatisfy(){
		return true;
	}

	public void setCheckItemType(String checkItemType) {
		this.checkItemType = checkItemType;
	}

	public void setCheckItemTypeName(String checkItemTypeName) {
		this.checkItemTypeName = checkItemTypeName;
	}

	public void setFaultCreateTime(String faultCreateTime) {
		this.faultCreateTime = faultCreateTime;
	}

	public void setFaultItemDesc(String faultItemDesc) {
		this.faultItemDesc = faultItemDesc;
	}

	public void setFaultItemId(String faultItemId) {
		this.faultItemId = faultItemId;
	}

	public void setFaultItemName(String faultItemName) {
		this.faultItemName = faultItemName;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	@Override
	public String toString() {
		// Prints one field per line and ends with an extra blank line, the same layout
		// DiagnoseReportBo uses.
		return "reportId="+reportId+"\n"
				+"checkItemType="+checkItemType+"\n"
				+"checkItemTypeName="+checkItemTypeName+"\n"
				+"faultItemId="+faultItemId+"\n"
				+"faultItemName="+faultItemName+"\n"
				+"faultItemDesc="+faultItemDesc+"\n"
				+"faultCreateTime="+faultCreateTime+"\n"
				+"\n";
	}
}
