/*
 * Asks the server to refresh the state of one vehicle and returns a RefreshVehicleResponse to a
 * RefreshVehicleListener. refreshVehicle stores the listener, sets the function name on the
 * request header and sends through one of two transports, each with its own callback class. Both
 * callbacks parse the header, bind the body if extractBody yields one, then attach the header.
 * Parse failures become error 503 and transport failures 501. Unlike the diagnosis model, the
 * listener gets no progress dialog, and each callback keeps its own copy of the error helper.
 */
package com.qualatra.gw.model.haval.refreshvehicle;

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
 *         请求刷新车辆状态Model类
 **/

public class RefreshVehicleModel extends BaseModel {
    /**
     * Each callback overwrites this with the response it is about to deliver.
     */
    private RefreshVehicleResponse response;
    /**
     * Read when a callback fires, so a second refreshVehicle call before a reply arrives sends
     * that reply to the newer listener.
     */
    private RefreshVehicleListener listener;

    public RefreshVehicleModel(Context context) {
        super(context);
    }

    public void refreshVehicle(RefreshVehicleRequest request, RefreshVehicleListener listener) {
        this.listener = listener;
        // Set on the static header before the URL or body is built, so that the request carries
        // this function name.
        JsonBaseRequest.getHeader().setFuncName("GW.M.REFRESH_VEHICLE_STATE");

        // The legacy flag selects NiHttpSdk with a URL or HttpProvider with the body from buildRequestBody.
        if (AppContext.legacyMode) {
            NiHttpSdk.execute(this, buildRequestUrl(request), new DialogCallback(context));
        } else {
            String jsonString = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(jsonString, true, new HttpCallback(context));
        }
    }

    /**
     * Callback for the NiHttpSdk path.
     */
    private class DialogCallback extends BaseDialogCallBack {

        public DialogCallback(Context context) {
            super(context, false);
        }

        /**
         * Wraps a code and message in an HttpException and turns it into an error-only response
         * for the listener; here it is used for 503 on parse failure and 501 on transport error.
         */
        private void notifyError(int what, String desc) {
            try {
                throw new HttpException(what, desc);
            } catch (HttpException exception) {
                RefreshVehicleModel.this.response = new RefreshVehicleResponse();
                RefreshVehicleModel.this.response.setErrorCode(HttpException.getCode());
                RefreshVehicleModel.this.response.setErrorMsg(exception.getMessage());
                listener.onResult(RefreshVehicleModel.this.response);
            }
        }

        @Override
        public void onStart(HttpRequest httpRequest) {
            super.onStart(httpRequest);
        }

        /**
         * Starting with an empty response means that, when extractBody returns null, the listener
         * still receives an object holding just the header. When a body is present, fastjson binds
         * it to a new RefreshVehicleResponse, which then needs the header attached.
         */
        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            RefreshVehicleModel.this.response = new RefreshVehicleResponse();

            try {
                JSONObject jsonObjectAll = JSON.parseObject(result);
                //解析header
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObjectAll);
                //解析body
                JSONObject jsonObjectBody = extractBody(responseHeader, jsonObjectAll);
                if (jsonObjectBody != null) {
                    RefreshVehicleModel.this.response = JSON.parseObject(jsonObjectBody.toString(), RefreshVehicleResponse.class);
                }
                RefreshVehicleModel.this.response.setHeader(responseHeader);
                listener.onResult(RefreshVehicleModel.this.response);
            } catch (JSONException e) {
                // Any JSONException from parsing the header or body is reported as 503.
                notifyError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * Every transport error maps to 501; the details in httpException go only to the
         * superclass.
         */
        @Override
        public void onError(boolean isSuccess, Call call, Response response, HttpException httpException) {
            super.onError(isSuccess, call, response, httpException);
            notifyError(501, ResultConstant.getErrorMessage(501));
        }
    }

    /**
     * Callback for the HttpProvider path, with the same parsing order and error codes as
     * DialogCallback.
     */
    private class HttpCallback extends BaseDlgHttpUrlConnCallBack {

        public HttpCallback(Context context) {
            super(context, false);
        }

        /**
         * Duplicate of DialogCallback.notifyError, so that this class can build its own error-only
         * responses.
         */
        private void notifyError(int what, String desc) {
            try {
                throw new HttpException(what, desc);
            } catch (HttpException exception) {
                RefreshVehicleModel.this.response = new RefreshVehicleResponse();
                RefreshVehicleModel.this.response.setErrorCode(HttpException.getCode());
                RefreshVehicleModel.this.response.setErrorMsg(exception.getMessage());
                listener.onResult(RefreshVehicleModel.this.response);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        /**
         * Same flow as DialogCallback.onResult: empty response, body bound only if present, header
         * attached last, 503 on a parse failure.
         */
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            RefreshVehicleModel.this.response = new RefreshVehicleResponse();

            try {
                JSONObject jsonObjectAll = JSON.parseObject(result);
                //解析header
                JsonCommonResponseHeader responseHeader = parseHeader(jsonObjectAll);
                //解析body
                JSONObject jsonObjectBody = extractBody(responseHeader, jsonObjectAll);
                if (jsonObjectBody != null) {
                    RefreshVehicleModel.this.response = JSON.parseObject(jsonObjectBody.toString(), RefreshVehicleResponse.class);
                }
                RefreshVehicleModel.this.response.setHeader(responseHeader);
                listener.onResult(RefreshVehicleModel.this.response);
            } catch (JSONException e) {
                notifyError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * The failure text in result is not passed to the listener; it receives the standard 501
         * message.
         */
        @Override
        public void onFailure(String result) {
            super.onFailure(result);
            notifyError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Left empty; the listener has already been called in onSuccess or onFailure.
         */
        @Override
        public void onFinish() {
        }
    }
}
