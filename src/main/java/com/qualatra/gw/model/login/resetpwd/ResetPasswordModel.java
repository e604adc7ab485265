/*
 * Sends the reset-password request, which the dealType flag also marks as a registration step, and
 * hands the parsed ResetPasswordResponse to a listener together with the callback's progress
 * dialog. resetPassword copies dealType, stores the listener and names the call on the shared
 * header. It then picks NiHttpSdk with a URL or HttpProvider with a body, depending on
 * AppContext.legacyMode. Each inner callback sets the dialog's waiting text from dealType in
 * onStart, parses the reply, and maps a parse failure to 503 and a transport failure to 501. The
 * listener, dealType and the latest response are fields of the outer instance, so overlapping
 * calls on one model share them.
 */
package com.qualatra.gw.model.login.resetpwd;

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
 * 重置密码对应的Model
 *
 */
public class ResetPasswordModel extends BaseModel {

    /**
     * Replaced by each resetPassword call; both callbacks report through it.
     */
    private ResetPasswordListener resetPasswordListener;

    /**
     * Latest result; rebuilt from scratch on every success or error callback.
     */
    private ResetPasswordResponse resetPasswordResponse;

    /**
     * Copied from the request when resetPassword starts and read later in onStart. The value 1
     * selects the registering text; any other value selects the setting-password text.
     */
    private int dealType;

    public ResetPasswordModel(Context context) {
        super(context);
    }

    public void resetPassword(final ResetPasswordRequest resetPasswordRequest, final ResetPasswordListener resetPasswordListener) {
        // Captured here because the callbacks run later and cannot reach the request object; it
        // must be read before the request is sent.
        dealType = resetPasswordRequest.getDealType();
        this.resetPasswordListener = resetPasswordListener;
        // The function name is set on the static header before the request URL or body is built.
        JsonBaseRequest.getHeader().setFuncName("GW.M.RESET_PWD");
        if (AppContext.legacyMode) {
            String requestUrl = buildRequestUrl(resetPasswordRequest);
            NiHttpSdk.execute(context, requestUrl, new ResetPasswordSdkCallback(context));
        } else {
            String requestBody = buildRequestBody(resetPasswordRequest);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(requestBody, true, new ResetPasswordUrlConnCallback(context));
        }
    }

    /**
     * nihttpsdk callback
     */
    private class ResetPasswordSdkCallback extends BaseDialogCallBack {

        public ResetPasswordSdkCallback(Context context) {
            super(context);
        }

        @Override
        public void onStart(HttpRequest httpRequest) {
            super.onStart(httpRequest);
            // For example, dealType 1 shows the registering text, while an unset request (0) or
            // any other number shows the setting-password text.
            if (dealType == 1) {
                progressDialog.setWaitingTv("正在注册");
            } else {
                progressDialog.setWaitingTv("正在设置密码");
            }
        }

        @Override
        public void onResult(boolean bResult, String result, Request request, Response response) {
            // The base class handles the result first; progressDialog, inherited from the base
            // callback, is then passed to the listener with the response.
            super.onResult(bResult, result, request, response);
            resetPasswordResponse = new ResetPasswordResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                // A null body leaves the empty response in place, and only the header is attached.
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    // This replaces the empty response, which is why the header is set afterwards.
                    resetPasswordResponse = JSON.parseObject(bodyObj.toString(), ResetPasswordResponse.class);
                }
                resetPasswordResponse.setHeader(responseHeader);
                resetPasswordListener.onResetPasswordResult(resetPasswordResponse, progressDialog);
            } catch (JSONException e) {
                // Malformed JSON becomes a 503 error response; other runtime exceptions propagate.
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        @Override
        public void onError(boolean bHead, Call call, Response response, HttpException httpException) {
            super.onError(bHead, call, response, httpException);
            // Any transport error is reported as 501 after the base class has handled it.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Builds an error-only response and sends it to the listener with the dialog; the message
         * comes from the caught exception and the code from HttpException.getCode().
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                resetPasswordResponse = new ResetPasswordResponse();
                resetPasswordResponse.setErrorCode(HttpException.getCode());
                resetPasswordResponse.setErrorMsg(e.getMessage());
                resetPasswordListener.onResetPasswordResult(resetPasswordResponse, progressDialog);
            }
        }

    }

    /**
     * httpurlconnection callback
     */
    private class ResetPasswordUrlConnCallback extends BaseDlgHttpUrlConnCallBack {

        public ResetPasswordUrlConnCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Same dealType rule as the SDK callback: 1 selects registering, and anything else
            // selects setting the password.
            if (dealType == 1) {
                progressDialog.setWaitingTv("正在注册");
            } else {
                progressDialog.setWaitingTv("正在设置密码");
            }
        }

        @Override
        public void onSuccess(String result) {
            // The base class handles success first, then parsing follows the same body-then-header
            // order as above.
            super.onSuccess(result);
            resetPasswordResponse = new ResetPasswordResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    resetPasswordResponse = JSON.parseObject(bodyObj.toString(), ResetPasswordResponse.class);
                }
                resetPasswordResponse.setHeader(responseHeader);
                resetPasswordListener.onResetPasswordResult(resetPasswordResponse, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * The body is empty and super is not called, so the base finish step does not run; the
         * dialog reaches the listener with the result.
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
         * Error path shared by both failure kinds: a fresh response with only error fields,
         * delivered with the dialog.
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                resetPasswordResponse = new ResetPasswordResponse();
                resetPasswordResponse.setErrorCode(HttpException.getCode());
                resetPasswordResponse.setErrorMsg(e.getMessage());
                resetPasswordListener.onResetPasswordResult(resetPasswordResponse, progressDialog);
            }
        }

    }

}
