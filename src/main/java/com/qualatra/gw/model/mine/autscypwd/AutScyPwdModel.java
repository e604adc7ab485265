/*
 * Sends the security-password check to the server and reports the outcome to a single listener.
 * submit stores the listener, puts the function name into the header, and then picks a transport.
 * In legacy mode the request goes out as a URL through NiHttpSdk; otherwise it goes as a JSON body
 * through HttpProvider. Both inner callbacks parse the reply into a response that carries its
 * header. An unparsable reply becomes code 503 and a failed request becomes code 501, and the
 * result goes to the listener.
 */
package com.qualatra.gw.model.mine.autscypwd;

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
 * 验证安防密码 <br>
 * GW.M.AUT_SCYPWD
 */
public class AutScyPwdModel extends BaseModel {
    
    /**
     * A new object is made for every reply or error, so each listener call gets its own instance.
     */
    private AutScyPwdResponse response;
    
    /**
     * Replaced on each submit, so if a second submit comes before the first reply, both replies go
     * to the newer listener.
     */
    private AutScyPwdListener listener;
    
    public AutScyPwdModel(Context context) {
        super(context);
    }
    
    public void submit(AutScyPwdRequest mRequest, AutScyPwdListener listener) {
        this.listener = listener;
        // Set before the URL or body is built so that this call carries its own function name; the
        // header comes from a static accessor, not from mRequest.
        JsonBaseRequest.getHeader().setFuncName("GW.M." + "AUT_SCYPWD");
        // The flag chooses the transport, and each transport has its own callback class below with
        // the same parsing steps.
        if (AppContext.legacyMode) {
            NiHttpSdk.execute(this, buildRequestUrl(mRequest),
                    new AutScyPwdDialogCallBack(context));
        } else {
            String jsonString = buildRequestBody(mRequest);
            new HttpProvider().request(jsonString, true,
                    new AutScyPwdHttpCallBack(context));
        }
    }
    
    private class AutScyPwdDialogCallBack extends BaseDialogCallBack {
        
        public AutScyPwdDialogCallBack(Context context) {
            super(context);
        }
        
        /**
         * Builds a response that holds only the code and its message from ResultConstant and
         * passes it to the listener, so errors reach the caller through the same method as
         * replies.
         */
        private void showError(int httpErrorCode, String httpErrorMsg) {
            HttpException exception = null;
            try {
                exception = new HttpException(httpErrorCode, httpErrorMsg);
                throw exception;
            } catch (HttpException e) {
                response = new AutScyPwdResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResponse(response, progressDialog);
            }
        }
        
        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv("正在验证安防密码");
        }
        
        @Override
        public void onResult(boolean isNull, String json, Request request,
                Response response) {
            super.onResult(isNull, json, request, response);
            
            // Reset first, so a reply with no body still gives an empty response, with errorCount
            // 0, that carries the parsed header.
            AutScyPwdModel.this.response = new AutScyPwdResponse();
            
            try {
                JSONObject jObject = JSON.parseObject(json);
                JsonCommonResponseHeader header = parseHeader(jObject);
                // If the body is null, the empty response stays; otherwise it is replaced by an
                // object parsed from the body's JSON text.
                JSONObject jBody = extractBody(header, jObject);
                if (jBody != null) {
                    AutScyPwdModel.this.response = JSON.parseObject(
                            jBody.toString(), AutScyPwdResponse.class);
                }
                // The header is attached after the body parse because that parse creates a new
                // object without it.
                AutScyPwdModel.this.response.setHeader(header);
                listener.onResponse(AutScyPwdModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503,
                        ResultConstant.getErrorMessage(503));
            }
            
        }
        
        @Override
        public void onError(boolean isNetWorkError, Call call,
                Response response, HttpException httpException) {
            super.onError(isNetWorkError, call, response, httpException);
            // The transport's own exception is not passed on; every failure reported here becomes
            // code 501.
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }
    
    /**
     * Used when legacy mode is off, with the same parsing and error rules as the dialog callback.
     */
    private class AutScyPwdHttpCallBack extends BaseDlgHttpUrlConnCallBack {
        
        public AutScyPwdHttpCallBack(Context context) {
            super(context, true);
        }
        
        private void showError(int httpErrorCode, String httpErrorMsg) {
            HttpException exception = null;
            try {
                exception = new HttpException(httpErrorCode, httpErrorMsg);
                throw exception;
            } catch (HttpException e) {
                response = new AutScyPwdResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResponse(response, progressDialog);
            }
        }
        
        @Override
        public void onStart() {
            super.onStart();
            progressDialog.setWaitingTv("正在验证安防密码");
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
            
            AutScyPwdModel.this.response = new AutScyPwdResponse();
            
            try {
                JSONObject jObject = JSON.parseObject(json);
                JsonCommonResponseHeader header = parseHeader(jObject);
                JSONObject jBody = extractBody(header, jObject);
                if (jBody != null) {
                    AutScyPwdModel.this.response = JSON.parseObject(
                            jBody.toString(), AutScyPwdResponse.class);
                }
                AutScyPwdModel.this.response.setHeader(header);
                listener.onResponse(AutScyPwdModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503,
                        ResultConstant.getErrorMessage(503));
            }
            
        }
        
        /**
         * Empty and without a super call, so the base finish handling does not run.
         */
        @Override
        public void onFinish() {
            
        }
    }
    
}
