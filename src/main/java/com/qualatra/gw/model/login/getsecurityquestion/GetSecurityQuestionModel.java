/*
 * Fetches the security question list from the server and hands the parsed result, or an error, to
 * a listener. requestSecurityQuestions stores the listener, sets the function name on the request
 * header, then sends the request through one of two transports chosen by AppContext.legacyMode,
 * each with its own callback class. Both callbacks set the dialog's waiting text on start, parse
 * the JSON reply into a GetSecurityQuestionResponse kept in the shared response field, and call
 * the stored listener. Request failures and JSON parse failures become error responses for the
 * same listener instead.
 */
package com.qualatra.gw.model.login.getsecurityquestion;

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

public class GetSecurityQuestionModel extends BaseModel {
    /**
     * Replaced by every call to requestSecurityQuestions, so any pending reply is delivered to
     * whichever listener was given most recently.
     */
    private GetSecurityQuestionListener listener;
    /**
     * Last result built by a callback; each success or error path overwrites it before notifying
     * the listener.
     */
    private GetSecurityQuestionResponse response;

    public void requestSecurityQuestions(GetSecurityQuestionRequest request, GetSecurityQuestionListener getIdentifyCodeListener) {
        // Stored before the request goes out, since both callbacks read it only when the reply or
        // failure arrives.
        listener = getIdentifyCodeListener;
        // Set on the header from the static JsonBaseRequest.getHeader() before the URL or body is
        // built from the request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SECURITY_QUESTION_LIST");
        // In legacy mode the request is encoded into a URL and sent through NiHttpSdk; otherwise
        // it is built as a body and sent through a new HttpProvider.
        if (AppContext.legacyMode) {
            String baseUrl = buildRequestUrl(request);
            NiHttpSdk.execute(context, baseUrl, new SecurityQuestionDialogCallBack(context));
        } else {
            String baseUrl = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(baseUrl, true, new SecurityQuestionHttpCallBack(context));
        }
    }

    /**
     * The callbacks are built from the context handed to BaseModel here.
     */
    public GetSecurityQuestionModel(Context context) {
        super(context);
    }

    /**
     * Callback for the NiHttpSdk path; it keeps its own handleError so the error response reaches
     * the listener with this callback's progressDialog.
     */
    private class SecurityQuestionDialogCallBack extends BaseDialogCallBack {
        public SecurityQuestionDialogCallBack(Context context) {
            super(context);
        }

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv("正在获取安保问题");
        }

        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            // Start from an empty response so that a reply without an extracted body still reaches
            // the listener as a non-null object carrying the header.
            GetSecurityQuestionModel.this.response = new GetSecurityQuestionResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonObjectBody = extractBody(header, jsonObject);
                // When extractBody returns null the empty response from above is kept and only the
                // header is attached to it.
                if (jsonObjectBody != null) {
                    GetSecurityQuestionModel.this.response = JSON.parseObject(jsonObjectBody.toString(), GetSecurityQuestionResponse.class);
                }
                GetSecurityQuestionModel.this.response.setHeader(header);
                listener.onSecurityQuestionResult(GetSecurityQuestionModel.this.response, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        @Override
        public void onError(boolean isSystemError, Call call, Response response, HttpException httpException) {
            super.onError(isSystemError, call, response, httpException);
            // Any transport error is reported to the listener as error 501 once the base onError
            // has run.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Wraps the code and message in an HttpException that is caught at once, then builds a
         * fresh response with the code read through HttpException.getCode() and the exception's
         * message. It replaces whatever the response field held and goes to the listener with this
         * callback's progressDialog.
         */
        private void handleError(int resultCode, String resultMsg) {
            try {
                throw new HttpException(resultCode, resultMsg);
            } catch (HttpException e) {
                GetSecurityQuestionModel.this.response = new GetSecurityQuestionResponse();
                GetSecurityQuestionModel.this.response.setErrorCode(HttpException.getCode());
                GetSecurityQuestionModel.this.response.setErrorMsg(e.getMessage());
                listener.onSecurityQuestionResult(GetSecurityQuestionModel.this.response, progressDialog);
            }
        }
    }

    /**
     * Callback for the HttpProvider path; onSuccess and onFailure mirror onResult and onError of
     * the NiHttpSdk callback, with the same 503 and 501 codes.
     */
    private class SecurityQuestionHttpCallBack extends BaseDlgHttpUrlConnCallBack {

        public SecurityQuestionHttpCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            progressDialog.setWaitingTv("正在获取安保问题");
        }

        /**
         * Empty override, so the base class onFinish does not run for this callback.
         */
        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Same fallback as the legacy path: the empty response survives when no body is
            // extracted, and only the header is set on it.
            GetSecurityQuestionModel.this.response = new GetSecurityQuestionResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonObjectBody = extractBody(header, jsonObject);
                if (jsonObjectBody != null) {
                    GetSecurityQuestionModel.this.response = JSON.parseObject(jsonObjectBody.toString(), GetSecurityQuestionResponse.class);
                }
                GetSecurityQuestionModel.this.response.setHeader(header);
                listener.onSecurityQuestionResult(GetSecurityQuestionModel.this.response, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        private void handleError(int resultCode, String resultMsg) {
            try {
                throw new HttpException(resultCode, resultMsg);
            } catch (HttpException e) {
                GetSecurityQuestionModel.this.response = new GetSecurityQuestionResponse();
                GetSecurityQuestionModel.this.response.setErrorCode(HttpException.getCode());
                GetSecurityQuestionModel.this.response.setErrorMsg(e.getMessage());
                listener.onSecurityQuestionResult(GetSecurityQuestionModel.this.response, progressDialog);
            }
        }
    }


}
