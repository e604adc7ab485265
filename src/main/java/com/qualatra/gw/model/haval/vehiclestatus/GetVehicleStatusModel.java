/*
 * Requests the vehicle status from the server and hands the outcome to a GetVehicleStatusListener.
 * requestStatus stores the listener and sets the function name on the request header. It then
 * sends the request through NiHttpSdk when AppContext.legacyMode is set, or through HttpProvider
 * over HTTPS otherwise. Both inner callbacks parse the reply the same way with parseHeader and
 * extractBody, keep it in the response field and pass it to the listener. Parse and transport
 * errors go through notifyError instead.
 */
package com.qualatra.gw.model.haval.vehiclestatus;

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
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.c.HttpRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @title 查询车况
 */
public class GetVehicleStatusModel extends BaseModel {

	/**
	 * Set on each requestStatus call and read later by both callbacks and notifyError, so a newer
	 * call also replaces the listener for any reply still pending.
	 */
	private GetVehicleStatusListener listener;
	private GetVehicleStatusResponse response;

	public GetVehicleStatusModel(Context context) {
		super(context);
	}
	
	/**
	 * Turns an error code into a response the listener can read: the code and message are carried
	 * by an HttpException and copied onto a fresh GetVehicleStatusResponse, which replaces any
	 * earlier one in the response field.
	 */
	private void notifyError(int code, String msg, NetProgressDialog progressDialog) {
		HttpException exception = null;
		try {
			exception = new HttpException(code, msg);
			throw exception;
		} catch (HttpException e) {
			response = new GetVehicleStatusResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onVehicleStatus(response, progressDialog);
		}	
	}
	
	public void requestStatus(GetVehicleStatusRequest request, boolean showDialog, GetVehicleStatusListener listener) {
		this.listener = listener;
		// Set through the static JsonBaseRequest header before either request builder runs.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_VEHICLE_STATE");
		if (AppContext.legacyMode) {
			NiHttpSdk.execute(this, buildRequestUrl(request), new VehicleStatusDialogCallback(context, showDialog));
		} else {
			String requestJson = buildRequestBody(request);
			new HttpProvider().request(requestJson, true, new VehicleStatusHttpCallback(context, showDialog));
		}
	}
	
	/**
	 * Result handler for the NiHttpSdk path, which receives the raw content together with the
	 * okhttp request and response.
	 */
	private class VehicleStatusDialogCallback extends BaseDialogCallBack {
		private boolean showDialog = false;
		
		public VehicleStatusDialogCallback(Context context, Boolean showDialog) {
			super(context, showDialog);
			this.showDialog = showDialog;
		}
		
		@Override
		public void onStart(HttpRequest request) {
			super.onStart(request);
			// Sets the waiting text only when a dialog was asked for and one exists.
			if (showDialog && progressDialog != null)
				progressDialog.setWaitingTv("正在获取车况信息");
		}
		
		@Override
		public void onResult(boolean isExpired, String content, Request request, Response response) {
			super.onResult(isExpired, content, request, response);
			// Starts from an empty response so that a reply with no body still yields an object
			// carrying the header.
			GetVehicleStatusModel.this.response = new GetVehicleStatusResponse();
			try {
				JSONObject contentJson = JSON.parseObject(content);
				JsonCommonResponseHeader header = parseHeader(contentJson);
				// A null body leaves the empty response in place, so the listener gets
				// getVehicleSts() returning null but the header set.
				JSONObject bodyJson = extractBody(header, contentJson);
                if ( bodyJson != null ) {
                	GetVehicleStatusModel.this.response = JSON.parseObject(bodyJson.toString(), GetVehicleStatusResponse.class);
                }
                GetVehicleStatusModel.this.response.setHeader(header);
                listener.onVehicleStatus(GetVehicleStatusModel.this.response, progressDialog);     //回调listener
			} catch(JSONException e) {
				// Malformed JSON makes fastjson throw JSONException, which is reported as code 503
				// instead of a parsed result.
				notifyError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}	
		}
		
		@Override
		public void onError(boolean isExpired, Call call, Response response, HttpException error) {
			super.onError(isExpired, call, response, error);
			// Transport errors are reported as code 501 once the base onError has run.
			notifyError(501, ResultConstant.getErrorMessage(501), progressDialog);
		}
		
	}
	
	/**
	 * Result handler for the HttpProvider path, which calls onStart first, onFinish once a
	 * response code is read, then onSuccess or onFailure.
	 */
	private class VehicleStatusHttpCallback extends BaseDlgHttpUrlConnCallBack {
		private boolean showDialog = false;
		
		public VehicleStatusHttpCallback(Context context, boolean showDialog) {
			super(context, showDialog);
			this.showDialog = showDialog;
		}

		@Override
		public void onStart() {
			super.onStart();
			if (showDialog && progressDialog != null)
				progressDialog.setWaitingTv("正在获取车况信息");
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			GetVehicleStatusModel.this.response = new GetVehicleStatusResponse();
			try {
				JSONObject contentJson = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(contentJson);
				JSONObject bodyJson = extractBody(header, contentJson);
                if ( bodyJson != null ) {
                	GetVehicleStatusModel.this.response = JSON.parseObject(bodyJson.toString(), GetVehicleStatusResponse.class);
                }
                GetVehicleStatusModel.this.response.setHeader(header);
                listener.onVehicleStatus(GetVehicleStatusModel.this.response, progressDialog);    //回调listener
			} catch(JSONException e) {
				notifyError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
		}

		/**
		 * Nothing to do here, because the base onSuccess and onFailure hide the dialog, and they
		 * run after this.
		 */
		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			// The error text is only logged by the base class, so the listener sees code 501 and
			// not the text.
			notifyError(501, ResultConstant.getErrorMessage(501), progressDialog);
		}
	}

}
