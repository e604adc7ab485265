/*
 * Reply for the security question list: one body field next to the header or error data from
 * JsonBaseResponse.
 */
package com.qualatra.gw.model.login.getsecurityquestion;

import com.qualatra.gw.bean.TSPSecurityQuestionBean;
import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class GetSecurityQuestionResponse extends JsonBaseResponse {
    /**
     * Null on error responses and when no body was extracted, since only header or error fields
     * are then set.
     */
    private List<TSPSecurityQuestionBean> securityQuestionList;

    public List<TSPSecurityQuestionBean> getSecurityQuestionList() {
        return securityQuestionList;
    }

    public void setSecurityQuestionList(List<TSPSecurityQuestionBean> securityQuestionList) {
        this.securityQuestionList = securityQuestionList;
    }
}
