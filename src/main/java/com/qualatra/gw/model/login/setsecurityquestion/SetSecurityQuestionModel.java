/*
 * Submits a set of security questions for an account and hands the parsed
 * SetSecurityQuestionResponse to a listener together with the callback's progress dialog.
 * setSecurityQuestion stores the listener and names the call on the shared header. It then picks
 * NiHttpSdk with a URL or HttpProvider with a body, depending on AppContext.legacyMode. Both inner
 * callbacks show a fixed waiting text, parse the reply with the body first and the header after,
 * and report a JSON parse failure as 503 and a transport failure as 501. The listener and the
 * latest response are outer-instance fields, so a later call on the same model redirects results
 * from an earlier one that is still pending.
 */
package com.qualatra.gw.model.login.setsecurityquestion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.base.BaseDialogCallBack;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.gw.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置安保问题对应的Model
 *
 */
public class SetSecurityQuestionModel extends BaseModel {

    /**
     * Replaced on each call; read by whichever callback completes.
     */
    private SetSecurityQuestionListener setSecurityQuestionListener;

    /**
     * Latest result, rebuilt on every success or error callback.
     */
    private SetSecurityQuestionResponse setSecurityQuestionResponse;

    public SetSecurityQuestionModel(Context context) {
        super(context);
    }

    public void setSecurityQuestion(final SetSecurityQuestionRequest setSecurityQuestionRequest, final SetSecurityQuestionListener setSecurityQuestionListener) {
        this.setSecurityQuestionListener = setSecurityQuestionListener;
        // The function name is set on the static header before the request is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_SECURITY_QUESTION");
        // True sends a full request URL through NiHttpSdk; false sends a request body through
        // HttpProvider.
        if (AppContext.legacyMode) {
            String requestUrl = buildRequestUrl(setSecurityQuestionRequest);
            NiHttpSdk.execute(context, requestUrl, new SetSecurityQuestionSdkCallback(context));
        } else {
            String requestBody = buildRequestBody(setSecurityQuestionRequest);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(requestBody, true, new SetSecurityQuestionUrlConnCallback(context));
        }
    }

    /**
     * nihttpsdk callback
     */
    private class SetSecurityQuestionSdkCallback extends BaseDialogCallBack {

        public SetSecurityQuestionSdkCallback(Context context) {
            super(context);
        }

        @Override
        public void onStart(HttpRequest httpRequest) {
            super.onStart(httpRequest);
            // Runs after the base onStart, so it replaces whatever waiting text the base class
            // shows with the security-question text.
            progressDialog.setWaitingTv("正在设置安保问题");
        }

        @Override
        public void onResult(boolean bResult, String result, Request request, Response response) {
            // The base class handles the result first; its progressDialog is then passed to the
            // listener with the response.
            super.onResult(bResult, result, request, response);
            setSecurityQuestionResponse = new SetSecurityQuestionResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                // extractBody may return null, in which case the empty response is kept and only
                // the header is attached.
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    // The parsed body replaces the empty response, so setting the header must come
                    // after this step.
                    setSecurityQuestionResponse = JSON.parseObject(bodyObj.toString(), SetSecurityQuestionResponse.class);
                }
                setSecurityQuestionResponse.setHeader(responseHeader);
                setSecurityQuestionListener.onSetSecurityQuestionResult(setSecurityQuestionResponse, progressDialog);
            } catch (JSONException e) {
                // Only malformed JSON is caught and turned into a 503 response; other runtime
                // exceptions propagate.
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        @Override
        public void onError(boolean bHead, Call call, Response response, HttpException httpException) {
            super.onError(bHead, call, response, httpException);
            // Any transport failure is reported as 501 after the base class has handled it.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Builds a response with only error fields and delivers it with the dialog; the message
         * comes from the caught exception and the code from HttpException.getCode().
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                setSecurityQuestionResponse = new SetSecurityQuestionResponse();
                setSecurityQuestionResponse.setErrorCode(HttpException.getCode());
                setSecurityQuestionResponse.setErrorMsg(e.getMessage());
                setSecurityQuestionListener.onSetSecurityQuestionResult(setSecurityQuestionResponse, progressDialog);
            }
        }

    }

    /**
     * httpurlconnection callback
     */
    private class SetSecurityQuestionUrlConnCallback extends BaseDlgHttpUrlConnCallBack {

        public SetSecurityQuestionUrlConnCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Same fixed waiting text as the SDK path, set after the base onStart.
            progressDialog.setWaitingTv("正在设置安保问题");
        }

        @Override
        public void onSuccess(String result) {
            // The base class handles success first; parsing then mirrors the SDK callback.
            super.onSuccess(result);
            setSecurityQuestionResponse = new SetSecurityQuestionResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    setSecurityQuestionResponse = JSON.parseObject(bodyObj.toString(), SetSecurityQuestionResponse.class);
                }
                setSecurityQuestionResponse.setHeader(responseHeader);
                setSecurityQuestionListener.onSetSecurityQuestionResult(setSecurityQuestionResponse, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * The body is empty and super is not called, so the base finish step does not run for this
         * request.
         */
        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String errorMessage) {
            super.onFailure(errorMessage);
            // errorMessage is not passed on; the error response is built from 501 and its
            // ResultConstant text.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Shared error path for both failure kinds: a fresh response carrying only the error,
         * delivered with the dialog.
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                setSecurityQuestionResponse = new SetSecurityQuestionResponse();
                setSecurityQuestionResponse.setErrorCode(HttpException.getCode());
                setSecurityQuestionResponse.setErrorMsg(e.getMessage());
                setSecurityQuestionListener.onSetSecurityQuestionResult(setSecurityQuestionResponse, progressDialog);
            }
        }

    }

}
