/*
 * Sends a vehicle diagnosis request for one vehicle and delivers a SendDiagnoseResponse, together
 * with the progress dialog, to the caller's SendDiagnoseListener. sendDiagnose stores the
 * listener, sets the function name on the request header and hands the request to one of two
 * transports, each with its own callback class. Both callbacks read a reply the same way: parse
 * the header, bind the body when extractBody returns one, then attach the header. Transport
 * failures become error 501 and unparseable replies error 503, so the listener is called on
 * failure as well as on success.
 */
package com.qualatra.gw.model.haval.diagnose;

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

/**
 *
 * 外网车身健康检测Model类
 *
 **/

public class SendDiagnoseModel extends BaseModel {
    /**
     * Each callback replaces this before passing it on, so it holds whatever the latest reply
     * produced rather than one value per call.
     */
    private SendDiagnoseResponse response;
    /**
     * The callbacks read this field when they fire, so calling sendDiagnose again before a reply
     * arrives sends that reply to the newer listener.
     */
    private SendDiagnoseListener listener;

    public SendDiagnoseModel(Context context) {
        super(context);
    }

    public void sendDiagnose(SendDiagnoseRequest request, SendDiagnoseListener listener) {
        this.listener = listener;
        // The function name is set on the static header from JsonBaseRequest.getHeader() before
        // either transport builds its request.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SEND_VEHICLE_DIAGNOSIS_REQUEST");

        // The legacy flag picks the transport: NiHttpSdk with a built URL, or HttpProvider with the
        // body from buildRequestBody.
        if (AppContext.legacyMode) {
            NiHttpSdk.execute(this, buildRequestUrl(request), new DialogCallback(context));
        } else {
            String jsonString = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(jsonString, true, new HttpCallback(context));
        }
    }

    /**
     * Callback for the NiHttpSdk path; it passes the inherited progressDialog to the listener with
     * every result.
     */
    private class DialogCallback extends BaseDialogCallBack {

        public DialogCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onStart(HttpRequest httpRequest) {
            super.onStart(httpRequest);
        }

        /**
         * A fresh empty response is made first so that, when extractBody returns null, the
         * listener still gets an object that holds only the parsed header. When there is a body,
         * fastjson turns it back into text and binds it to SendDiagnoseResponse, replacing the
         * empty object.
         */
        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            SendDiagnoseModel.this.response = new SendDiagnoseResponse();

            try {
                JSONObject jsonObjectAll = JSON.parseObject(result);
                //解析header
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObjectAll);
                //解析body
                JSONObject jsonObjectBody = extractBody(responseHeader, jsonObjectAll);
                if (jsonObjectBody != null) {
                    SendDiagnoseModel.this.response = JSON.parseObject(jsonObjectBody.toString(), SendDiagnoseResponse.class);
                }
                // The header is attached after binding because the bound object is new and carries
                // none of its own.
                SendDiagnoseModel.this.response.setHeader(responseHeader);
                listener.onResult(SendDiagnoseModel.this.response, progressDialog);
            } catch (JSONException e) {
                // A parse failure anywhere in the try block is reported as error 503, with its
                // message from ResultConstant, so bad replies still reach the listener.
                try {
                    throw new HttpException(503, ResultConstant.getErrorMessage(503));
                } catch (HttpException exception) {
                    SendDiagnoseModel.this.response = new SendDiagnoseResponse();
                    SendDiagnoseModel.this.response.setErrorCode(HttpException.getCode());
                    SendDiagnoseModel.this.response.setErrorMsg(exception.getMessage());
                    listener.onResult(SendDiagnoseModel.this.response, progressDialog);
                }
            }
        }

        /**
         * Transport errors are reported as 501 through notifyError, with the same dialog that the
         * success path uses.
         */
        @Override
        public void onError(boolean isSuccess, Call call, Response response, HttpException httpException) {
            super.onError(isSuccess, call, response, httpException);
            notifyError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
    }

    /**
     * Builds an error-only response, with no header and no body fields, from the thrown
     * HttpException and gives it to the listener with the given dialog. Like the callbacks, it
     * overwrites the response field.
     */
    private void notifyError(int what, String desc, NetProgressDialog netProgressDialog) {
        try {
            throw new HttpException(what, desc);
        } catch (HttpException exception) {
            response = new SendDiagnoseResponse();
            response.setErrorCode(HttpException.getCode());
            response.setErrorMsg(exception.getMessage());
            listener.onResult(response, netProgressDialog);
        }
    }

    /**
     * Callback for the HttpProvider path. It keeps the same parsing and error rules as
     * DialogCallback through onSuccess and onFailure.
     */
    private class HttpCallback extends BaseDlgHttpUrlConnCallBack {

        public HttpCallback(Context context) {
            super(context, false);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * Same steps as DialogCallback.onResult: an empty response first, the body bound only when
         * extractBody returns non-null, the header attached last, and parse failures mapped to
         * 503.
         */
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            SendDiagnoseModel.this.response = new SendDiagnoseResponse();

            try {
                JSONObject jsonObjectAll = JSON.parseObject(result);
                //解析header
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObjectAll);
                //解析body
                JSONObject jsonObjectBody = extractBody(responseHeader, jsonObjectAll);
                if (jsonObjectBody != null) {
                    SendDiagnoseModel.this.response = JSON.parseObject(jsonObjectBody.toString(), SendDiagnoseResponse.class);
                }
                SendDiagnoseModel.this.response.setHeader(responseHeader);
                listener.onResult(SendDiagnoseModel.this.response, progressDialog);
            } catch (JSONException e) {
                try {
                    throw new HttpException(503, ResultConstant.getErrorMessage(503));
                } catch (HttpException exception) {
                    SendDiagnoseModel.this.response = new SendDiagnoseResponse();
                    SendDiagnoseModel.this.response.setErrorCode(HttpException.getCode());
                    SendDiagnoseModel.this.response.setErrorMsg(exception.getMessage());
                    listener.onResult(SendDiagnoseModel.this.response, progressDialog);
                }
            }
        }

        /**
         * Every failure reported by HttpProvider becomes 501; the failure text in result goes only
         * to the superclass.
         */
        @Override
        public void onFailure(String result) {
            super.onFailure(result);
            notifyError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }

        /**
         * Left empty, so nothing runs at finish beyond what onSuccess or onFailure already did.
         */
        @Override
        public void onFinish() {
        }
    }
}
