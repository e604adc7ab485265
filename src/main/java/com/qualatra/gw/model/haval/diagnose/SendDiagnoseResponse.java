/*
 * Diagnosis result that SendDiagnoseModel fills by having fastjson bind the reply body to these
 * fields through the setters. The header and the error code and message are set through methods
 * inherited from JsonBaseResponse.
 */
package com.qualatra.gw.model.haval.diagnose;

import com.qualatra.gw.bean.TSPDiagnoseItemsBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

/**
 *
 * 外网车身健康检测返回类
 *
 **/

public class SendDiagnoseResponse extends JsonBaseResponse {
    private String vin;
    private String reportId;
    /**
     * sendTime and checkTime are primitive longs, so they stay 0 when the body omits them or when
     * the response is error-only.
     */
    private long sendTime;
    private long checkTime;
    /**
     * level and score are kept as the strings the body sends, with no conversion to numbers.
     */
    private String level;
    private String score;
    private String checkResult;
    private String reportType;
    /**
     * This list is null in error-only responses and in header-only responses, when extractBody
     * returned no body, so check it before iterating.
     */
    private List<TSPDiagnoseItemsBean> checkItems;

    public List<TSPDiagnoseItemsBean> getCheckItems() {
        return checkItems;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getLevel() {
        return level;
    }

    public String getReportId() {
        return reportId;
    }

    public String getReportType() {
        return reportType;
    }

    public String getScore() {
        return score;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getVin() {
        return vin;
    }

    public void setCheckItems(List<TSPDiagnoseItemsBean> checkItems) {
        this.checkItems = checkItems;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
