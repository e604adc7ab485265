/*
 * Sends a new licence plate number for a vehicle to the server and reports the result to the
 * caller's listener. submit remembers the listener, writes the function name into the header and
 * then sends the request. With AppContext.legacyMode set it builds a URL for NiHttpSdk; otherwise
 * it posts a JSON body through HttpProvider. The matching inner callback parses the reply envelope
 * and body into an UpdateCarNumberResponse, or builds an error response with code 503 for bad JSON
 * and 501 for a failed request, and hands it to the listener with the progress dialog.
 */
package com.qualatra.gw.model.mine.carnumber;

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
 * 设置车牌号 <br>
 * GW.M.SET_LICNUM
 *
 */
public class UpdateCarNumberModel extends BaseModel {
    
    /**
     * Holds the latest reply; a new object is created for each reply or error, so the listener
     * gets its own instance every time.
     */
    private UpdateCarNumberResponse response;
    
    /**
     * Overwritten by each submit call, so one model running two submits at once delivers both
     * results to the second listener.
     */
    private UpdateCarNumberListener listener;
    
    public UpdateCarNumberModel(Context context) {
        super(context);
    }
    
    public void submit(UpdateCarNumberRequest request,
            UpdateCarNumberListener listener) {
        this.listener = listener;
        // Must come before the URL or body is built so that the request carries this call's
        // function name instead of one left by an earlier model.
        JsonBaseRequest.getHeader().setFuncName("GW.M." + "SET_LICNUM");
        // Each branch has its own callback class, but both classes share the parsing and error
        // handling.
        if (AppContext.legacyMode) {
            NiHttpSdk.execute(this, buildRequestUrl(request),
                    new UpdateCarNumberDialogCallBack(context));
        } else {
            String jsonString = buildRequestBody(request);
            new HttpProvider().request(jsonString, true,
                    new UpdateCarNumberHttpCallBack(context));
        }
    }
    
    private class UpdateCarNumberDialogCallBack extends BaseDialogCallBack {
        
        public UpdateCarNumberDialogCallBack(Context context) {
            super(context);
        }
        
        /**
         * Wraps a code and its ResultConstant message in an otherwise empty response and reports
         * it through the listener, the same route a parsed reply takes.
         */
        private void showError(int httpErrorCode, String httpErrorMsg) {
            HttpException exception = null;
            try {
                exception = new HttpException(httpErrorCode, httpErrorMsg);
                throw exception;
            } catch (HttpException e) {
                response = new UpdateCarNumberResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResponse(response, progressDialog);
            }
        }
        
        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv("正在设置车牌号");
        }
        
        @Override
        public void onResult(boolean isNull, String json, Request request,
                Response response) {
            super.onResult(isNull, json, request, response);
            
            // Starting from an empty response means a reply without a body still reaches the
            // listener, carrying only the header.
            UpdateCarNumberModel.this.response = new UpdateCarNumberResponse();
            
            try {
                JSONObject jObject = JSON.parseObject(json);
                JsonCommonResponseHeader header = parseHeader(jObject);
                // A null body keeps the empty response; a present body is read again from its JSON
                // text into a new response object.
                JSONObject jBody = extractBody(header, jObject);
                if (jBody != null) {
                    UpdateCarNumberModel.this.response = JSON.parseObject(
                            jBody.toString(), UpdateCarNumberResponse.class);
                }
                // Set last because the body parse above replaces the object and would drop an
                // earlier header.
                UpdateCarNumberModel.this.response.setHeader(header);
                listener.onResponse(UpdateCarNumberModel.this.response, progressDialog);
            } catch (JSONException e) {
                // A parse failure at either level turns into code 503 instead of reaching the
                // listener as a partial response.
                showError(503,
                        ResultConstant.getErrorMessage(503));
            }
            
        }
        
        @Override
        public void onError(boolean isNetWorkError, Call call,
                Response response, HttpException httpException) {
            super.onError(isNetWorkError, call, response, httpException);
            // Ignores the details of the network or HTTP failure and always reports code 501.
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }
    
    /**
     * Callback for the non-legacy HttpProvider transport; its failure and success hooks mirror the
     * dialog callback's error and result hooks.
     */
    private class UpdateCarNumberHttpCallBack extends BaseDlgHttpUrlConnCallBack {
        
        public UpdateCarNumberHttpCallBack(Context context) {
            super(context, true);
        }
        
        private void showError(int httpErrorCode, String httpErrorMsg) {
            HttpException exception = null;
            try {
                exception = new HttpException(httpErrorCode, httpErrorMsg);
                throw exception;
            } catch (HttpException e) {
                response = new UpdateCarNumberResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResponse(response, progressDialog);
            }
        }
        
        @Override
        public void onStart() {
           // The base start runs first; the waiting text is then set on the dialog for this
           // request.
           super.onStart();
            progressDialog.setWaitingTv("正在设置车牌号");
        }
        
        @Override
        public void onFailure(String httpErrorMessage) {
            super.onFailure(httpErrorMessage);
            showError(501,
                    ResultConstant.getErrorMessage(501));
        }
        
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            
            UpdateCarNumberModel.this.response = new UpdateCarNumberResponse();
            
            try {
                JSONObject jObject = JSON.parseObject(json);
                JsonCommonResponseHeader header = parseHeader(jObject);
                JSONObject jBody = extractBody(header, jObject);
                if (jBody != null) {
                    UpdateCarNumberModel.this.response = JSON.parseObject(
                            jBody.toString(), UpdateCarNumberResponse.class);
                }
                UpdateCarNumberModel.this.response.setHeader(header);
                listener.onResponse(UpdateCarNumberModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503,
                        ResultConstant.getErrorMessage(503));
            }
            
        }
        
        /**
         * Has no body and makes no super call, so no base finish step runs.
         */
        @Override
        public void onFinish() {
            
        }
    }
    
}
