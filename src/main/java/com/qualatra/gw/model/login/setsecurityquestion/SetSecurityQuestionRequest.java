/*
 * Carries the account and the list of security questions to submit; the model passes the whole
 * object to its request builders without reading either field.
 */
package com.qualatra.gw.model.login.setsecurityquestion;

import com.qualatra.gw.bean.TSPSecurityQuestionBean;
import com.qualatra.gw.model.base.http.JsonBaseRequest;

import java.util.List;

public class SetSecurityQuestionRequest extends JsonBaseRequest {

    /**
     * The list is stored and returned as given, with no copy, so changes the caller makes after
     * setQuestions are visible here.
     */
    private List<TSPSecurityQuestionBean> questions;   //需要提交的安保问题集合

    private String account;

    public String getAccount() {
        return account;
    }

    public List<TSPSecurityQuestionBean> getQuestions() {
        return questions;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setQuestions(List<TSPSecurityQuestionBean> questions) {
        this.questions = questions;
    }

}
