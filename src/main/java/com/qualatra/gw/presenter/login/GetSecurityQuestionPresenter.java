/*
 * Requests the list of security questions through GetSecurityQuestionModel and passes it to the
 * view, or shows an error on the model's progress dialog.
 */
package com.qualatra.gw.presenter.login;

import android.content.Context;

import com.qualatra.gw.listener.login.IGetSecurityQuestionView;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.login.getsecurityquestion.GetSecurityQuestionListener;
import com.qualatra.gw.model.login.getsecurityquestion.GetSecurityQuestionModel;
import com.qualatra.gw.model.login.getsecurityquestion.GetSecurityQuestionRequest;
import com.qualatra.gw.model.login.getsecurityquestion.GetSecurityQuestionResponse;
import com.qualatra.gw.view.dialog.NetProgressDialog;

public class GetSecurityQuestionPresenter {

    private IGetSecurityQuestionView questionView;
    private GetSecurityQuestionModel questionModel;
    /**
     * Built once in the constructor and reused unchanged by every getQuestion call.
     */
    private GetSecurityQuestionRequest questionRequest;

    public GetSecurityQuestionPresenter(IGetSecurityQuestionView view, Context context) {
        questionView = view;
        questionRequest = new GetSecurityQuestionRequest();
        questionModel = new GetSecurityQuestionModel(context);
    }

    public void getQuestion() {
        questionModel.requestSecurityQuestions(questionRequest, new GetSecurityQuestionListener() {

            @Override
            public void onSecurityQuestionResult(GetSecurityQuestionResponse response, NetProgressDialog ndDialog) {

                // A null response gets fixed network-failure text and the view is not called.
                if (response == null) {
                    ndDialog.setErrorInfo("网络连接失败，请稍后再试");
                    return;
                } else {
                    switch (response.getErrorCode()) {

                        case 0:
                            questionView.showSecurityQuestions(response.getSecurityQuestionList());
                            break;
                        // Any non-zero code is turned into text by ResultConstant.getErrorMessage.
                        default:
                            ndDialog.setErrorInfo(ResultConstant.getErrorMessage(response.getErrorCode()));
                    }
                }
            }
        });
    }
}
