/*
 * Sends the set-nickname request to the server and hands the outcome to an UpdateNickNameListener.
 * updateNickName stores the listener and sets the shared header's function name. Depending on
 * AppContext.legacyMode, it then sends a URL through NiHttpSdk or a body through HttpProvider.
 * Each path has its own inner callback, which labels the progress dialog by type, parses the JSON
 * reply into the shared response field and passes it to the stored listener. Transport failures
 * become a response with code 501, and unparseable replies one with code 503.
 */
package com.qualatra.gw.model.mine.nickname;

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
 *
 * @Description:  服务端修改昵称
 */
public class UpdateNickNameModel extends BaseModel{

    /**
     * The callbacks read this field when a reply arrives, so a second updateNickName call before
     * the first finishes sends both replies to the newer listener.
     */
    private UpdateNickNameListener listener;
    /**
     * Rebuilt for every reply or error and written before the listener is notified, so it holds
     * only the latest result.
     */
    private UpdateNickNameResponse response;

    /**
     * Only the value 1 selects the set wording in the dialog; 0 and any other value get the modify
     * wording.
     */
    private int type = 0;//0修改昵称 1设置昵称

    public UpdateNickNameModel(Context context) {
        super(context);
    }

    /**
     * 服务端修改昵称请求
     */
    public void updateNickName(UpdateNickNameRequest requestBean, UpdateNickNameListener listener) {
        this.listener = listener;
        // The header is static and shared, so the function name must be set here, before the URL
        // or body is built from it.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SET_NICKNAME");
        // Legacy mode sends the request as a URL through NiHttpSdk. Otherwise the body from
        // buildRequestBody is posted through HttpProvider.
        if (AppContext.legacyMode){
            String requestUrl = buildRequestUrl(requestBean);
            NiHttpSdk.execute(context, requestUrl, new UpdateNickNameDialogCallBack(context));
        } else {
            String data = buildRequestBody(requestBean);
            new HttpProvider().request(data, true, new UpdateNickNameHttpCallBack(context));
        }
    }

    /**
     * The field is read in onStart, so call this before updateNickName to be sure the dialog shows
     * the intended wording.
     */
    public void setType(int type){
        this.type = type;
    }

    /**
     * Callback for the legacy NiHttpSdk path; its progressDialog is handed on to the listener.
     */
    private class UpdateNickNameDialogCallBack extends BaseDialogCallBack {

        public UpdateNickNameDialogCallBack(Context context) {
            super(context);
        }

        /**
         * Wraps the code and message in an HttpException and builds an error response from what
         * the caught exception reports, so showError(501, ...) yields a response with error code
         * 501.
         */
        private void showError(int errCode, String desc) {
            try {
                throw new HttpException(errCode, desc);
            } catch (HttpException e) {
                response = new UpdateNickNameResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResult(response, progressDialog);
            }
        }

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            if (type == 1) {
                progressDialog.setWaitingTv("正在设置昵称");
            } else {
                progressDialog.setWaitingTv("正在修改昵称");
            }

        }

        /**
         * Starts from an empty response so that a reply with no body still reaches the listener
         * with its header set. A body, when extractBody returns one, replaces it. A JSONException
         * anywhere in parsing is reported as code 503 instead.
         */
        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            UpdateNickNameModel.this.response = new UpdateNickNameResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject bodyJson = extractBody(commonResponseHeader, jsonObject);
                if (bodyJson != null) {
                    UpdateNickNameModel.this.response = JSON.parseObject(bodyJson.toString(), UpdateNickNameResponse.class);
                }
                UpdateNickNameModel.this.response.setHeader(commonResponseHeader);
                UpdateNickNameModel.this.listener.onResult(UpdateNickNameModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * Every transport error maps to code 501, whatever isOnline or the HttpException carries.
         */
        @Override
        public void onError(boolean isOnline, Call call, Response response, HttpException error) {
            super.onError(isOnline, call, response, error);
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }

    /**
     * Callback for the HttpProvider path; it mirrors the legacy callback but receives the raw
     * reply as a string in onSuccess.
     */
    private class UpdateNickNameHttpCallBack extends BaseDlgHttpUrlConnCallBack {

        public UpdateNickNameHttpCallBack(Context activity) {
            super(activity, true);
        }

        /**
         * Same error wrapping as the legacy callback: it writes the outer response field and
         * notifies the stored listener.
         */
        private void showError(int errCode, String desc) {
            try {
                throw new HttpException(errCode, desc);
            } catch (HttpException e) {
                response = new UpdateNickNameResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResult(response, progressDialog);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (type == 1) {
                progressDialog.setWaitingTv("正在设置昵称");
            } else {
                progressDialog.setWaitingTv("正在修改昵称");
            }

        }

        /**
         * Does not call super.onFinish, so finishing runs no step here; the listener receives the
         * dialog in onSuccess or showError.
         */
        @Override
        public void onFinish() {
        }

        /**
         * Parses the header first, then the body if present, falling back to 503 on a
         * JSONException, exactly as the legacy path does.
         */
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            response = new UpdateNickNameResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject bodyJson = extractBody(commonResponseHeader, jsonObject);
                if (bodyJson != null) {
                    response = JSON.parseObject(bodyJson.toString(), UpdateNickNameResponse.class);
                }
                response.setHeader(commonResponseHeader);
                listener.onResult(response, progressDialog);
            } catch (JSONException e) {
                showError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * strMsg is not passed on; the listener always gets code 501 with the standard message for
         * it.
         */
        @Override
        public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }
}
