/*
 * Sends a logout request and turns the reply into a LogoutResponse for a listener. logout stores
 * the listener and names the call on the shared request header. It then picks a transport by
 * AppContext.legacyMode: a URL sent through NiHttpSdk, or a body sent through HttpProvider. Each
 * transport has its own inner callback, and both parse the reply the same way, reporting a JSON
 * parse failure as 503 and a transport failure as 501. The listener and the latest response live
 * in fields of the outer instance, so a second logout on the same model before the first reply
 * arrives replaces the listener that the first reply reports to.
 */
package com.qualatra.gw.model.login.logout;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.gw.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.a.DialogCallback;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登出对应的Model
 *
 */
public class LogoutModel extends BaseModel {

    /**
     * Set by each logout call and read by whichever callback completes; both inner classes report
     * through it.
     */
    private LogoutListener logoutListener;

    /**
     * Holds the latest result, success or error; a new object is built on every callback rather
     * than reused.
     */
    private LogoutResponse logoutResponse;

    public LogoutModel(Context context) {
        super(context);
    }

    public void logout(final LogoutRequest logoutRequest, final LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        // The function name goes on the header returned by the static JsonBaseRequest.getHeader(),
        // and it is set before either request form is built from logoutRequest.
        JsonBaseRequest.getHeader().setFuncName("GW.M.LOGOUT");
        // True builds a full request URL for NiHttpSdk; false builds a request body for
        // HttpProvider. The reply goes to the inner callback that matches the chosen transport.
        if (AppContext.legacyMode) {
            String requestUrl = buildRequestUrl(logoutRequest);
            NiHttpSdk.execute(this, requestUrl, new LogoutSdkCallback(context));
        } else {
            String requestBody = buildRequestBody(logoutRequest);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(requestBody, true, new LogoutUrlConnCallback(context));
        }
    }

    /**
     * nihttpsdk callback
     */
    private class LogoutSdkCallback extends DialogCallback {

        public LogoutSdkCallback(Context context) {
            super(context);
        }

        @Override
        public void onResult(boolean bResult, String result, Request request, Response response) {
            // Starts from an empty response, so a reply without a body still yields an object that
            // can carry the header.
            logoutResponse = new LogoutResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                // extractBody may return null; in that case the empty response above is kept and
                // only the header is attached.
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    // The parsed body replaces the empty response, so the header must be set after
                    // this step or it would be lost.
                    logoutResponse = JSON.parseObject(bodyObj.toString(), LogoutResponse.class);
                }
                logoutResponse.setHeader(responseHeader);
                logoutListener.onLogoutResult(logoutResponse);
            } catch (JSONException e) {
                // Only a JSONException lands here and is reported as 503 with its ResultConstant
                // text; other runtime exceptions from parsing or from the listener propagate out
                // of the callback.
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        @Override
        public void onError(boolean bHead, Call call, Response response, HttpException httpException) {
            super.onError(bHead, call, response, httpException);
            // Whatever httpException holds, the listener is told about a transport failure through
            // code 501, after the base class has handled the error.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Builds a response that carries only error fields and hands it to the listener. The
         * exception exists only to carry errorMessage; the message is read back from the caught
         * exception and the code comes from HttpException.getCode().
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                logoutResponse = new LogoutResponse();
                logoutResponse.setErrorCode(HttpException.getCode());
                logoutResponse.setErrorMsg(e.getMessage());
                logoutListener.onLogoutResult(logoutResponse);
            }
        }

    }

    /**
     * httpurlconnection callback
     */
    private class LogoutUrlConnCallback extends BaseDlgHttpUrlConnCallBack {

        public LogoutUrlConnCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(String result) {
            // The base class handles success first; the reply is then parsed the same way as in
            // the SDK callback, with the header set after the body.
            super.onSuccess(result);
            logoutResponse = new LogoutResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObj);
                JSONObject bodyObj = extractBody(responseHeader, jsonObj);
                if (bodyObj != null) {
                    logoutResponse = JSON.parseObject(bodyObj.toString(), LogoutResponse.class);
                }
                logoutResponse.setHeader(responseHeader);
                logoutListener.onLogoutResult(logoutResponse);
            } catch (JSONException e) {
                handleError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * The body is empty and super is not called, so the base class's finish step does not run
         * for this request.
         */
        @Override
        public void onFinish() {

        }

        @Override
        public void onFailure(String errorMessage) {
            super.onFailure(errorMessage);
            // The incoming errorMessage is not passed on; the error response is built from 501 and
            // its ResultConstant text instead.
            handleError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Same error path as the SDK callback: a fresh response with only the error fields set,
         * sent to the listener.
         */
        private void handleError(int errorCode, String errorMessage) {
            try {
                throw new HttpException(errorCode, errorMessage);
            } catch (HttpException e) {
                logoutResponse = new LogoutResponse();
                logoutResponse.setErrorCode(HttpException.getCode());
                logoutResponse.setErrorMsg(e.getMessage());
                logoutListener.onLogoutResult(logoutResponse);
            }
        }

    }

}
