/*
 * Fetches a vehicle's latest reported position and passes it as a GetLastPointResponse to a
 * GetLastPointListener. fetchLastPoint stores the listener, sets the function name and picks a
 * transport by AppContext.legacyMode. Legacy mode uses a NiHttpSdk URL call with
 * GetLastPointDialogCallBack; otherwise an HttpProvider body call uses GetLastPointHttpCallBack.
 * Both take the isShowProgress flag. Each callback parses the reply into header and body and has
 * its own showError, which reports parse failures as 503 and network failures as 501. The listener
 * and response fields are shared, so a second fetch before the first reply arrives also redirects
 * that first reply to the new listener.
 */
package com.qualatra.gw.model.elecfencemap.getlastpoint;

import android.content.Context;

import com.alibaba.fastjson.JSON;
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
 * 获取车辆最新位置信息
 *
 */

public class GetLastPointModel extends BaseModel {
    /**
     * 车辆最新位置请求回调接口
     */
    private GetLastPointListener listener;

    /**
     * 车辆最新位置Response
     */
    private GetLastPointResponse response;

    public GetLastPointModel(Context context) {
        super(context);
    }

    /**
     * The context parameter is used only by NiHttpSdk.execute in legacy mode; both callbacks are
     * built with the context given to the constructor. isShowProgress goes to each callback's base
     * class.
     */
    public void fetchLastPoint(GetLastPointRequest request, boolean isShowProgress, Context context,
                               GetLastPointListener listener) {
        this.listener = listener;
        // Must be set before buildRequestUrl or buildRequestBody, so the serialized request carries
        // GW.M.GET_LAST_POINT.
        JsonBaseRequest.getHeader().setFuncName("GW.M.GET_LAST_POINT");
        if (AppContext.legacyMode) {
            String requestUrl = buildRequestUrl(request);
            GetLastPointDialogCallBack callBack = new GetLastPointDialogCallBack(this.context,isShowProgress);
            NiHttpSdk.execute(context, requestUrl, callBack);
        } else {
            String jsonArray = buildRequestBody(request);
            HttpProvider httpProvider = new HttpProvider();
            httpProvider.request(jsonArray,
                    true,
                    new GetLastPointHttpCallBack(this.context,isShowProgress));
        }
    }

    private class GetLastPointDialogCallBack extends BaseDialogCallBack {
        public GetLastPointDialogCallBack(Context mContext, Boolean isShowProgress) {
            super(mContext, isShowProgress);
        }

        @Override
        public void onStart(HttpRequest request) {
            // Unlike GetLastPointHttpCallBack, this callback sets no waiting text on the dialog.
            super.onStart(request);
        }

        @Override
        public void onResult(boolean isSuccess, String result, Request request, Response response) {
            super.onResult(isSuccess, result, request, response);
            // The empty response lets a reply with a null body still reach the listener with its
            // header set.
            GetLastPointModel.this.response = new GetLastPointResponse();
            try {
                JSONObject json = JSON.parseObject(result); // 可能会抛JSONException
                JsonCommonResponseHeader header = BaseModel.parseHeader(json);
                JSONObject jsonBody = BaseModel.extractBody(header, json);
                if (jsonBody != null) {
                    // fastjson fills lat, lon, uploadTime and vin by key name, and keys that are
                    // absent keep their defaults; a body {"lat":31.2,"lon":121.5} gives uploadTime
                    // 0 and vin null.
                    GetLastPointModel.this.response = JSON.parseObject(jsonBody.toString(), GetLastPointResponse.class); // 可能会抛JSONException
                }
                // Set last because parseObject above returns a new object without the header.
                GetLastPointModel.this.response.setHeader(header);
                listener.onResult(GetLastPointModel.this.response, progressDialog);
            } catch (com.alibaba.fastjson.JSONException e) {
                // A parse failure in the reply or in its body is reported as 503.
                showError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }

        /**
         * 服务端未收到网络错误
         */
        @Override
        public void onError(boolean isSuccess, Call call, Response response, final HttpException e) {
            super.onError(isSuccess, call, response, e);
            // Network errors reach the listener as code 501 after the base class handles them.
            showError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }

        /**
         * Creates an HttpException and, in its catch block, copies HttpException.getCode() and the
         * message into a fresh response. That response replaces the shared field and is passed to
         * the listener with the dialog handed in.
         */
        private void showError(final int errorCode, final String errorMsg, final NetProgressDialog progressDialog) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                GetLastPointModel.this.response = new GetLastPointResponse();
                GetLastPointModel.this.response.setErrorCode(HttpException.getCode());
                GetLastPointModel.this.response.setErrorMsg(e.getMessage());
                listener.onResult(GetLastPointModel.this.response, progressDialog);
            }
        }
    }

    private class GetLastPointHttpCallBack extends BaseDlgHttpUrlConnCallBack{
        public GetLastPointHttpCallBack(Context context,Boolean progress) {
            super(context, progress);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Skips the waiting text when progressDialog is null, so the callback also works
            // without a dialog.
            if (progressDialog != null) {
                progressDialog.setWaitingTv("正在获取车辆位置");
            }
        }

        @Override
        public void onSuccess(final String response) {
            super.onSuccess(response);
            // This repeats the parsing of GetLastPointDialogCallBack.onResult; both callbacks have
            // to stay in step when the reply format changes.
            GetLastPointModel.this.response = new GetLastPointResponse();
            try {
            JSONObject json = JSON.parseObject(response); // 可能会抛JSONException
            JsonCommonResponseHeader header = BaseModel.parseHeader(json);
            JSONObject jsonBody = BaseModel.extractBody(header,json);
            if (jsonBody != null) {
                GetLastPointModel.this.response = JSON.parseObject(jsonBody.toString(),GetLastPointResponse.class); // 可能会抛JSONException
            }
            GetLastPointModel.this.response.setHeader(header);
                listener.onResult(GetLastPointModel.this.response, progressDialog);
            }catch (com.alibaba.fastjson.JSONException e){
                // A parse failure here reports 503, the same code that GetLastPointDialogCallBack
                // reports for a parse failure.
                showError(503, ResultConstant.getErrorMessage(503));
            }
        }

        /**
         * The empty body stops the base class onFinish from running.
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
            // HttpProvider failures map to 501, the same as the legacy path.
            showError(501, ResultConstant.getErrorMessage(501));
        }

        /**
         * Unlike the dialog callback's version, this uses the callback's own progressDialog field
         * rather than a parameter. That field can be null when the listener receives it.
         */
        private void showError(final int errorCode, final String errorMsg) {
            try {
                throw new HttpException(errorCode, errorMsg);
            } catch (HttpException e) {
                GetLastPointModel.this.response = new GetLastPointResponse();
                GetLastPointModel.this.response.setErrorCode(HttpException.getCode());
                GetLastPointModel.this.response.setErrorMsg(e.getMessage());
                listener.onResult(GetLastPointModel.this.response, progressDialog);
            }
        }
    }

}
