/*
 * Single callback that delivers a list of security question beans to the view.
 */
package com.qualatra.gw.listener.login;

import com.qualatra.gw.bean.TSPSecurityQuestionBean;

import java.util.List;

/**
 * 设置密保问题、验证密保问题、更改密保问题
 */
public interface IGetSecurityQuestionView {
    void showSecurityQuestions(List<TSPSecurityQuestionBean> securityQuestionBeens);
}
