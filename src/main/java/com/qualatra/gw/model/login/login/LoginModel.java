/*
 * Sends a login request and reports the parsed LoginResponse, or an error response, to a
 * LoginListener. requestLogin stores the listener, sets the login function name on the request
 * header and, depending on AppContext.legacyMode, sends the request through NiHttpSdk as a URL or
 * through HttpProvider as a body. Both callback classes parse replies the same way, keep the
 * result in the shared response field and pass it with their progress dialog to the listener. Both
 * route failures through the model's single handleError.
 */
package com.qualatra.gw.model.login.login;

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
import com.qualatra.gw.view.dialog.NetProgressDialog;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginModel extends BaseModel {

    /**
     * Overwritten by each requestLogin call, so callbacks of an earlier request report to the
     * newer listener.
     */
    private LoginListener listener;
    /**
     * Most recent result; each callback replaces it before calling the listener.
     */
    private LoginResponse response;

    public LoginModel(Context context) {
        super(context);
    }

    public void requestLogin(LoginRequest request, LoginListener loginListener) {
        listener = loginListener;
        // Set before the request is turned into a URL or body.
        JsonBaseRequest.getHeader().setFuncName("GW.M.ANDRIOD_LOGIN");
        if (AppContext.legacyMode) {
            String baseUrl = buildRequestUrl(request);
            // The model itself is passed as the first argument to NiHttpSdk.execute, while the
            // callback is built from the context.
            NiHttpSdk.execute(this, baseUrl, new LoginDialogCallBack(context));
        } else {
            String baseUrl = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(baseUrl, true, new LoginHttpCallBack(context));
        }
    }

    /**
     * Shared by both callbacks, so each passes its own progressDialog in. The code and message are
     * wrapped in an HttpException that is caught at once; a fresh LoginResponse gets the code
     * through HttpException.getCode() and the exception's message, replaces the response field,
     * and goes to the listener.
     */
    private void handleError(int resultCode, String resultMsg, NetProgressDialog progressDialog) {
        try {
            throw new HttpException(resultCode, resultMsg);
        } catch (HttpException e) {
            response = new LoginResponse();
            response.setErrorCode(HttpException.getCode());
            response.setErrorMsg(e.getMessage());
            listener.onLoginResult(response, progressDialog);
        }
    }

    /**
     * Callback for the NiHttpSdk path; unlike the HttpProvider path it overrides onResult and
     * onError.
     */
    private class LoginDialogCallBack extends BaseDialogCallBack {
        public LoginDialogCallBack(Context context) {
            super(context);
        }

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv("正在登录");
        }

        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            // Empty response as fallback, so a reply with no extracted body still reaches the
            // listener as a non-null object with its header set.
            LoginModel.this.response = new LoginResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonObjectBody = extractBody(header, jsonObject);
                if (jsonObjectBody != null) {
                    LoginModel.this.response = JSON.parseObject(jsonObjectBody.toString(), LoginResponse.class);
                }
                LoginModel.this.response.setHeader(header);
                listener.onLoginResult(LoginModel.this.response, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }

        @Override
        public void onError(boolean isSystemError, Call call, Response response, HttpException httpException) {
            super.onError(isSystemError, call, response, httpException);
            // Transport errors become error 501 once the base onError has run.
            handleError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }

    }

    /**
     * Callback for the HttpProvider path, parsing replies exactly like
     * LoginDialogCallBack.onResult and reporting failures as 501.
     */
    private class LoginHttpCallBack extends BaseDlgHttpUrlConnCallBack {
        public LoginHttpCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            progressDialog.setWaitingTv("正在登录");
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
            // Fallback response kept when extractBody returns null, so the listener still gets the
            // header.
            LoginModel.this.response = new LoginResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject jsonObjectBody = extractBody(header, jsonObject);
                if (jsonObjectBody != null) {
                    LoginModel.this.response = JSON.parseObject(jsonObjectBody.toString(), LoginResponse.class);
                }
                LoginModel.this.response.setHeader(header);
                listener.onLoginResult(LoginModel.this.response, progressDialog);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            handleError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
    }
}
