/*
 * View contract that supplies the answered security question beans and is told when they are set.
 */
package com.qualatra.gw.listener.login;

import com.qualatra.gw.bean.TSPSecurityQuestionBean;

import java.util.List;

public interface ISecurityQuestionView {
    void onSecurityQuestionsSet();
    List<TSPSecurityQuestionBean> getSecurityQuestionAnswer();
}
