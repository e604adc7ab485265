/*
 * Sends an electronic-fence update and turns the reply into a ModifyElecfenceResponse for a
 * ModifyElecfenceListener. updateElecFence stores the listener, sets the function name on the
 * shared request header and then picks a transport. Legacy mode uses a NiHttpSdk URL call handled
 * by ModifyElecfenceDialogCallBack; otherwise an HttpProvider body call is handled by
 * ModifyElecfenceHttpCallBack. Both callbacks parse the reply the same way. On a parse failure
 * (503) or a network error (501) they go through showError, which sends an error-only response to
 * the same listener. The callbacks read the shared listener and response fields, so calling
 * updateElecFence again replaces the listener for a reply that is still pending.
 */
package com.qualatra.gw.model.elecfence.modifyelec;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.R;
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

/**
 * 修改电子围栏数据层
 *
 */
public class ModifyElecfenceModel extends BaseModel {

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 修改电子围栏请求回调接口
     */
    private ModifyElecfenceListener listener;

    /**
     * 修改电子围栏Response
     */
    private ModifyElecfenceResponse response;

    public ModifyElecfenceModel(Context context) {
        super(context);
    }

    public void updateElecFence(ModifyElecfenceRequest request, ModifyElecfenceListener listener) {
        this.listener = listener;
        // The header comes from a static getter, so this name ends up in whatever request is
        // serialized next; it has to be set before buildRequestUrl or buildRequestBody runs below.
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_ELEC_FENCE");
        // In legacyMode the request is sent as a URL through NiHttpSdk; otherwise the body from
        // buildRequestBody is handed to HttpProvider.
        if (AppContext.legacyMode) {
            String requestUrl = buildRequestUrl(request);
            ModifyElecfenceDialogCallBack callBack = new ModifyElecfenceDialogCallBack(context);
            NiHttpSdk.execute(this, requestUrl, callBack);
        } else {
            String jsonArray = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(jsonArray,
                    true,
                    new ModifyElecfenceHttpCallBack(context));
        }
    }

    private class ModifyElecfenceDialogCallBack extends BaseDialogCallBack {

        public ModifyElecfenceDialogCallBack(Context context) {
            super(context);
        }

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            // Replaces the waiting text of the inherited progressDialog with the d_now_sava
            // string, after the base onStart has run.
            progressDialog.setWaitingTv(ModifyElecfenceModel.this.context.getResources().getString(R.string.d_now_sava));
        }

        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            // An empty response is assigned first, so when extractBody gives null the header below
            // is still attached to a non-null object and passed on.
            ModifyElecfenceModel.this.response = new ModifyElecfenceResponse();
            try {
                JSONObject json = JSON.parseObject(result); // 可能会抛JSONException
                JsonCommonResponseHeader header = BaseModel.parseHeader(json);
                // extractBody takes the parsed header as well as the whole reply; a null result
                // means no body fields are read and only the header reaches the listener.
                JSONObject jsonBody = BaseModel.extractBody(header, json);
                if (jsonBody != null) {
                    // fastjson maps body keys onto ModifyElecfenceResponse by name, so a body key
                    // elecFence fills the TSPElecfenceBean field; this object replaces the empty
                    // one.
                    ModifyElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(), ModifyElecfenceResponse.class); // 可能会抛JSONException
                }
                // Set after parsing because the parseObject result above replaces the earlier
                // object and would not carry the header.
                ModifyElecfenceModel.this.response.setHeader(header);
                listener.onResult(ModifyElecfenceModel.this.response, progressDialog);
            } catch (com.alibaba.fastjson.JSONException e) {
                // Any fastjson parse error, whether in the whole reply or in the body, is reported
                // to the listener as code 503 with its message from ResultConstant.
                showError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }

        /**
         * 服务端未收到网络错误
         */
        @Override
        public void onError(boolean isSuccess, Call call, Response response, final HttpException e) {
            super.onError(isSuccess, call, response, e);
            // After the base class handles the failure, the listener gets an error response with
            // code 501.
            showError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
    }

    /**
     * Builds an HttpException from the code and message and, in its catch block, fills a new
     * response with HttpException.getCode() and the exception message. It overwrites the shared
     * response field before calling the listener, so the field holds the latest result, success or
     * error.
     */
    private void showError(int errorCode, String errorMsg, final NetProgressDialog progressDialog) {
        try {
            throw new HttpException(errorCode, errorMsg);
        } catch (HttpException e) {
            response = new ModifyElecfenceResponse();
            response.setErrorCode(HttpException.getCode());
            response.setErrorMsg(e.getMessage());
            listener.onResult(response, progressDialog);
        }
    }

    private class ModifyElecfenceHttpCallBack extends BaseDlgHttpUrlConnCallBack {
        public ModifyElecfenceHttpCallBack(Context context) {
            super(context, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Same waiting text as the legacy callback, so both transports show the same dialog
            // text.
            progressDialog.setWaitingTv(ModifyElecfenceModel.this.context.getResources().getString(R.string.d_now_sava));
        }

        @Override
        public void onSuccess(final String response) {
            super.onSuccess(response);
            // This parsing mirrors ModifyElecfenceDialogCallBack.onResult step by step, so a
            // change to reply handling has to be made in both callbacks.
            ModifyElecfenceModel.this.response = new ModifyElecfenceResponse();
            try {
            JSONObject json = JSON.parseObject(response); // 可能会抛JSONException
            JsonCommonResponseHeader header = BaseModel.parseHeader(json);
            JSONObject jsonBody = BaseModel.extractBody(header,json);
            if (jsonBody != null) {
                ModifyElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(),ModifyElecfenceResponse.class); // 可能会抛JSONException
            }
            ModifyElecfenceModel.this.response.setHeader(header);
                listener.onResult(ModifyElecfenceModel.this.response, progressDialog);
            }catch (com.alibaba.fastjson.JSONException e){
                showError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }

        /**
         * The empty override means the base class onFinish does not run for this request.
         */
        @Override
        public void onFinish() {
        }

        /**
         * 服务端未收到网络错误
         */
        @Override
        public void onFailure(final String error) {
            super.onFailure(error);
            // Transport failures reported by HttpProvider become code 501, the same code the
            // legacy path uses.
            showError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
    }

}
