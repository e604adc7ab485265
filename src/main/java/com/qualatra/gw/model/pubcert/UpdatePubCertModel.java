/*
 * Sends a GW.M.UPDATE_PUB_CERT request and delivers an UpdatePubCertResponse to the stored
 * UpdatePubCertListener. AppContext.legacyMode chooses the transport. One option is NiHttpSdk with
 * a dialog callback built with bIsShowProgress false. The other is HttpProvider, called with false
 * and a callback whose onStart does nothing. Error reporting lives on the model itself, so both
 * callbacks share one reportError built on ModelException. Parse failures become code 503 and
 * transport failures code 501, and the listener never receives a dialog.
 */
package com.qualatra.gw.model.pubcert;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.model.base.BaseDialogCallBack;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ModelException;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.gw.model.httpurlconn.BaseDlgHttpUrlConnCallBack;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 更新证书
 */
public class UpdatePubCertModel extends BaseModel {

    /**
     * Replaced by each submit, and used by reportError and both callbacks when results arrive.
     */
    private UpdatePubCertListener listener;
    /**
     * Holds the last built response. Each reply or error overwrites it.
     */
    private UpdatePubCertResponse response;

    public UpdatePubCertModel(Context context) {
        super(context);
    }

    /**
     * Makes a response with only the error fields set, reads the code and message back from the
     * ModelException built from errorCode and errorMsg, and hands the response to the listener.
     */
    private void reportError(int errorCode,String errorMsg){
        try {
            throw new ModelException(errorCode,errorMsg);
        } catch (ModelException e) {
            response = new UpdatePubCertResponse();
            response.setErrorCode(e.getCode());
            response.setErrorMsg(e.getMessage());
            listener.onResult(response);
        }
    }

    /**
     * In legacy mode NiHttpSdk.execute gets the Context rather than the model. The dialog callback
     * is built with bIsShowProgress false.
     */
    public void submitUpdatePubCert(UpdatePubCertRequest request,UpdatePubCertListener listener){
        this.listener = listener;
        JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PUB_CERT");
        if(AppContext.legacyMode) {
            String url = buildRequestUrl(request);
            NiHttpSdk.execute(context, url, new UpdatePubCertDialogCallBack(context,false));
        } else {
            String body = buildRequestBody(request);
            new HttpProvider().request(body, false, new UpdatePubCertHttpCallBack(context));
        }
    }
	
    //使用nihttpsdk的网络请求
    private class  UpdatePubCertDialogCallBack extends BaseDialogCallBack{
        /**
         * bIsShowProgress is a boxed Boolean passed straight to the base constructor. This model
         * passes false.
         */
        public UpdatePubCertDialogCallBack(Context context, Boolean bIsShowProgress) {
            super(context, bIsShowProgress);
        }
		
    	/**
    	 * Creates an empty response first, then a fastjson-filled one if extractBody returns a
    	 * body, and sets the header in both cases. A JSONException goes to the model's reportError
    	 * as 503.
    	 */
    	@Override
    	public void onResult(boolean success,String json, Request request,Response response) {
    		super.onResult(success,json, request,response);
            UpdatePubCertModel.this.response = new UpdatePubCertResponse();
            try {
				JSONObject jsonObject = JSON.parseObject(json);
		        JsonCommonResponseHeader header = parseHeader(jsonObject);
		        JSONObject body = extractBody(header, jsonObject);
		        // With a null body, the delivered response keeps certStr null and lastUpdate 0.
		        if(body!=null){
		        	UpdatePubCertModel.this.response = JSON.parseObject(body.toString(), UpdatePubCertResponse.class);
		        }
		        UpdatePubCertModel.this.response.setHeader(header);
		        listener.onResult(UpdatePubCertModel.this.response);
			} catch (JSONException e) {
                UpdatePubCertModel.this.reportError(503,ResultConstant.getErrorMessage(503));
			}
    	}
		
    	/**
    	 * Every NiHttpSdk error is reported as 501, regardless of e or the HTTP response.
    	 */
    	@Override
    	public void onError(boolean success, Call call, Response response,HttpException e) {
    		super.onError(success,call, response, e);
            UpdatePubCertModel.this.reportError(501,ResultConstant.getErrorMessage(501));
    	}
    }

    //使用HttpURLConnection的网络请求
    private class  UpdatePubCertHttpCallBack extends BaseDlgHttpUrlConnCallBack{
        /**
         * Uses the one-argument base constructor, while the other HTTP callbacks here pass true.
         */
        public UpdatePubCertHttpCallBack(Context context) {
            super(context);
        }

        /**
         * Empty and without super.onStart, so whatever the base does at start is not run for this
         * request.
         */
        @Override
        public void onStart() {
        }

        /**
         * Parses the same way as the legacy onResult. The listener only gets the response, so it
         * cannot tell which transport produced it.
         */
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            UpdatePubCertModel.this.response = new UpdatePubCertResponse();
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                JsonCommonResponseHeader header = parseHeader(jsonObject);
                JSONObject body = extractBody(header, jsonObject);
                if(body!=null){
                    UpdatePubCertModel.this.response = JSON.parseObject(body.toString(), UpdatePubCertResponse.class);
                }
                UpdatePubCertModel.this.response.setHeader(header);
                listener.onResult(UpdatePubCertModel.this.response);
            } catch (JSONException e) {
                UpdatePubCertModel.this.reportError(503,ResultConstant.getErrorMessage(503));
            }

        }

        /**
         * message is not used. The failure becomes code 501.
         */
        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            UpdatePubCertModel.this.reportError(501,ResultConstant.getErrorMessage(501));
        }

        /**
         * Empty, so the base onFinish is skipped.
         */
        @Override
        public void onFinish() {
        }
    }
}
