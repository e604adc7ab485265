/*
 * Sends the answers to the security questions for an account and reports the result through the
 * view and the model's progress dialog. setSecurityQuestions checks the network, fills the shared
 * request and hands a listener to the model, which calls back with the response.
 */
package com.qualatra.gw.presenter.login;

import android.content.Context;

import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.tools.ToastUtil;
import com.qualatra.gw.listener.login.ISecurityQuestionView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionListener;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionModel;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionRequest;
import com.qualatra.gw.model.login.setsecurityquestion.SetSecurityQuestionResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

/**
 * 用户信息安全性问题逻辑类
 * 由该类完成设置密保相关逻辑
 */

public class SecurityQuestionPresenter {

    private  ISecurityQuestionView view;

    private SetSecurityQuestionModel model;
    /**
     * One request object is reused for every call, and its account and answers are overwritten
     * each time.
     */
    private SetSecurityQuestionRequest request;

    private Context context;
    public SecurityQuestionPresenter(ISecurityQuestionView view,Context context){
        this.view = view;
        request = new SetSecurityQuestionRequest();
        model = new SetSecurityQuestionModel(context);
        this.context = context;
    }

    /**
     * 设置密保问题
     * @param account 帐号
     */
    public void setSecurityQuestions(String account){
        // 首先检测网络是否连接
        if (!AppConfig.getInstance().isNetworkConnected()) {
            ToastUtil.showToast(context,"未检测到可用的网络，请检查网络设置");
            return;
        }
        request.setAccount(account);
        // The answers are read from the view at call time, so they must be entered before this
        // method is called.
        request.setQuestions(view.getSecurityQuestionAnswer());
        model.setSecurityQuestion(request, new SetSecurityQuestionListener() {
            @Override
            public void onSetSecurityQuestionResult(SetSecurityQuestionResponse setSecurityQuestionResponse, NetProgressDialog progressDialog) {
                // A null response means the call did not complete and is shown as a connection
                // failure. A non-null response is judged only by its error code.
                if (setSecurityQuestionResponse == null) {
                    progressDialog.setErrorInfo("网络连接失败，请稍后再试");
                    return;
                }
                int errorCode = setSecurityQuestionResponse.getErrorCode();
                if (errorCode == 0) {
                    // On success the view moves on to the next setup step. Every other code is
                    // turned into text by ResultConstant.
                    view.onSecurityQuestionsSet();
                } else {
                    String errorMessage = ResultConstant.getErrorMessage(errorCode);
                    progressDialog.setErrorInfo(errorMessage);
                }
            }
        });

    }
}
