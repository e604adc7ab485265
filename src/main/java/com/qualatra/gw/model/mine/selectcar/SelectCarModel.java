/*
 * Asks the server to switch the current vehicle and hands the result to a SelectCarListener.
 * selectCar stores the listener and sets the shared header's function name. Depending on
 * AppContext.legacyMode, it then sends a URL through NiHttpSdk or a body through HttpProvider.
 * Both inner callbacks label the progress dialog, parse the JSON reply into the shared response
 * field and notify the stored listener. Transport failures yield code 501 and unparseable replies
 * 503.
 */
package com.qualatra.gw.model.mine.selectcar;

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
 * 服务端切换当前车辆
 */
public class SelectCarModel extends BaseModel{

    /**
     * The callbacks read this field when a reply arrives, so calling selectCar again before the
     * first reply sends both results to the newer listener.
     */
    private SelectCarListener listener;
    /**
     * Overwritten on every reply or error just before the listener is called, so it reflects only
     * the most recent outcome.
     */
    private SelectCarResponse response;

    public SelectCarModel(Context context) {
        super(context);
    }

    public void selectCar(SelectCarRequest request, SelectCarListener listener) {
        this.listener = listener;
        // The header is static and shared, so the function name must be set before the URL or
        // body is built from it.
        JsonBaseRequest.getHeader().setFuncName("GW.M.SETUP_VEHICLE_SELECTION");
        // Legacy mode sends the request as a URL through NiHttpSdk. Otherwise the body from
        // buildRequestBody is posted through HttpProvider.
        if (AppContext.legacyMode){
            String requestUrl = buildRequestUrl(request);
            NiHttpSdk.execute(context, requestUrl, new SelectCarModel.SelectCarDialogCallBack(context));
        } else {
            String data = buildRequestBody(request);
            new HttpProvider().request(data, true, new SelectCarModel.SelectCarHttpCallBack(context));
        }
    }

    /**
     * Callback for the legacy NiHttpSdk path; the dialog it shows is passed to the listener with
     * every result.
     */
    private class SelectCarDialogCallBack extends BaseDialogCallBack {

        public SelectCarDialogCallBack(Context context) {
            super(context);
        }

        /**
         * Wraps the code and message in an HttpException and builds an error response from what
         * the caught exception reports, then notifies the listener.
         */
        private void showError(int errCode, String desc) {
            try {
                throw new HttpException(errCode, desc);
            } catch (HttpException e) {
                response = new SelectCarResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResult(response, progressDialog);
            }
        }

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv("正在切换车辆");
        }

        /**
         * Begins with an empty response so that a reply without a body still reaches the listener,
         * with only its header set. A body returned by extractBody replaces it. A JSONException
         * turns into code 503.
         */
        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            SelectCarModel.this.response = new SelectCarResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject bodyJson = extractBody(commonResponseHeader, jsonObject);
                if (bodyJson != null) {
                    SelectCarModel.this.response = JSON.parseObject(bodyJson.toString(), SelectCarResponse.class);
                }
                SelectCarModel.this.response.setHeader(commonResponseHeader);
                SelectCarModel.this.listener.onResult(SelectCarModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * Any transport error, online or not, is reported as code 501.
         */
        @Override
        public void onError(boolean isOnline, Call call, Response response, HttpException error) {
            super.onError(isOnline, call, response, error);
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }

    /**
     * Callback for the HttpProvider path; it receives the reply text in onSuccess and otherwise
     * follows the legacy callback step for step.
     */
    private class SelectCarHttpCallBack extends BaseDlgHttpUrlConnCallBack {

        public SelectCarHttpCallBack(Context activity) {
            super(activity, true);
        }

        /**
         * Builds the same error response as the legacy callback and hands it, with the dialog, to
         * the stored listener.
         */
        private void showError(int errCode, String desc) {
            try {
                throw new HttpException(errCode, desc);
            } catch (HttpException e) {
                response = new SelectCarResponse();
                response.setErrorCode(e.getCode());
                response.setErrorMsg(e.getMessage());
                listener.onResult(response, progressDialog);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            progressDialog.setWaitingTv("正在切换车辆");
        }

        /**
         * Skips super.onFinish entirely, so nothing runs here on finish; the dialog reaches the
         * listener through onSuccess or showError.
         */
        @Override
        public void onFinish() {

        }

        /**
         * Header first, then the body if extractBody finds one; on a JSONException the listener
         * gets code 503 instead.
         */
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            SelectCarModel.this.response = new SelectCarResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                JsonCommonResponseHeader commonResponseHeader = parseHeader(jsonObject);
                JSONObject bodyJson = extractBody(commonResponseHeader, jsonObject);
                if (bodyJson != null) {
                    SelectCarModel.this.response = JSON.parseObject(bodyJson.toString(), SelectCarResponse.class);
                }
                SelectCarModel.this.response.setHeader(commonResponseHeader);
                SelectCarModel.this.listener.onResult(SelectCarModel.this.response, progressDialog);
            } catch (JSONException e) {
                showError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * strMsg is ignored; the listener always receives code 501 and its standard message.
         */
        @Override
        public void onFailure(String strMsg) {
            super.onFailure(strMsg);
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }
}
