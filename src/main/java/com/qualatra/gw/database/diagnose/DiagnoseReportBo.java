/*
 * Holds one diagnosis report as plain strings, which DiagnoseReportTableMgr fills from the
 * MESSAGE_DIAGNOSIS_REPORT table and writes back to it. isSatisfy decides whether that manager
 * will insert the bean at all, and getScoreByShow turns the stored score string into a whole
 * number.
 */
package com.qualatra.gw.database.diagnose;

import com.qualatra.gw.base.tools.StringUtils;

public class DiagnoseReportBo {
	private String reportId;
	private String sendTime;
	private String checkResult;
	private String checkTime;
	private String score;
	private String level;
	private String userId;
	private String vin;
	
	public String getCheckResult() {
		return checkResult;
	}
	public String getCheckTime() {
		return checkTime;
	}

	public String getLevel() {
		return level;
	}

	public String getReportId() {
		return reportId;
	}

	public String getScore() {
		return score;
	}
	
	/**
	 * Parses the score as a double and casts it, which drops the fraction toward zero: "87.9"
	 * gives 87 and "-0.5" gives 0. When StringUtils.isEmpty(score) holds, the result is 0, and
	 * text that is not a number throws NumberFormatException.
	 */
	public int getScoreByShow() {
		return StringUtils.isEmpty(score) ? 0 :(int)Double.parseDouble(score);
	}
	
	public String getSendTime() {
		return sendTime;
	}
	public String getUserId() {
		return userId;
	}

	public String getVin() {
		return vin;
	}
	
	/**
	 * Needs only reportId, checkResult, userId and vin to be non-empty. sendTime, checkTime, score
	 * and level may be empty. DiagnoseReportTableMgr.insert skips any bean that fails this check.
	 */
	public boolean isSatisfy(){
		if(StringUtils.isEmpty(reportId) || StringUtils.isEmpty(checkResult)
				|| StringUtils.isEmpty(userId) || StringUtils.isEmpty(vin)){
			return false;
		}
		return true;
	}
	
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public void setLevel(String level) {
		this.level = level;
	}
	
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	@Override
	public String toString() {
		// Prints one field per line and ends with a blank line. vin comes before userId, which is
		// the reverse of the field order.
		return "reportId="+reportId+"\n"
				+"sendTime="+sendTime+"\n"
				+"checkResult="+checkResult+"\n"
				+"checkTime="+checkTime+"\n"
				+"score="+score+"\n"
				+"level="+level+"\n"
				+"vin="+vin+"\n"
				+"userId="+userId+"\n\n";
	}
}
