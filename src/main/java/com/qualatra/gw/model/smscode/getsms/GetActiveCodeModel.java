/*
 * Sends a GW.M.GET_SMSCODE request built from a GetActiveCodeRequest and returns a
 * GetActiveCodeResponse to the stored listener, along with the progress dialog.
 * AppContext.legacyMode chooses NiHttpSdk with GetActiveCodeDialogCallBack or HttpProvider with
 * GetActiveCodeHttpCallBack, and both set the same waiting text on start. Transport failures go
 * through the model's reportError as code 501. JSON parse failures build their 503 error response
 * inline in each callback. Every path writes the model's response field before calling the
 * listener, so the field holds the latest delivered result.
 */
package com.qualatra.gw.model.smscode.getsms;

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
 * 获取短信验证码
 */
public class GetActiveCodeModel extends BaseModel {
	/**
	 * Overwritten by each submit. Callbacks and reportError call whichever listener is stored when
	 * they run.
	 */
	private GetActiveCodeListener listener;
	/**
	 * Holds the last response delivered. It is replaced by a new object at the start of each
	 * reply.
	 */
	private GetActiveCodeResponse response;

	public GetActiveCodeModel(Context context) {
		super(context);
	}

	/**
	 * dialog is passed in because the callbacks own progressDialog. The error response carries
	 * only a code and message, for example 501 with ResultConstant's message for it.
	 */
	private void reportError(int errorCode,String errorMsg,NetProgressDialog dialog){
		try {
			throw new HttpException(errorCode,errorMsg);
		} catch (HttpException e ) {
			response = new GetActiveCodeResponse();
			response.setErrorCode(HttpException.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onResult(response, dialog);
		}
	}

	/**
	 * Sets the function name on JsonBaseRequest.getHeader() before request is turned into a URL or
	 * a body, depending on AppContext.legacyMode.
	 */
	public void submitGetActiveCode(GetActiveCodeRequest request,GetActiveCodeListener listener) {
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_SMSCODE");
		if(AppContext.legacyMode) {
			String url = buildRequestUrl(request);
			NiHttpSdk.execute(context, url, new GetActiveCodeDialogCallBack(context));
		} else {
			String body = buildRequestBody(request);
			new HttpProvider().request(body, true, new GetActiveCodeHttpCallBack(context));
		}
	}

	//使用nihttpsdk的网络请求
	private class GetActiveCodeDialogCallBack extends BaseDialogCallBack {
		public GetActiveCodeDialogCallBack(Context context) {
			super(context);
		}
		
		/**
		 * Calls super first, then sets the waiting text on the dialog the base class provides.
		 */
		@Override
		public void onStart(HttpRequest request) {
			super.onStart(request);
			progressDialog.setWaitingTv("正在发送验证码");
		}
		
		/**
		 * A reply with no body yields an empty GetActiveCodeResponse that still carries the
		 * header.
		 */
		@Override
		public void onResult(boolean success,String json, Request request,Response response) {
			super.onResult(success,json, request,response);
			GetActiveCodeModel.this.response = new GetActiveCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				if(body!=null){
					GetActiveCodeModel.this.response = JSON.parseObject(body.toString(), GetActiveCodeResponse.class);
				}
				GetActiveCodeModel.this.response.setHeader(header);
				listener.onResult(GetActiveCodeModel.this.response, progressDialog);
			} catch (JSONException e) {
				// Same result as reportError with 503: a fresh response with only the error code
				// and message, given to the listener along with progressDialog.
				try {
					throw new HttpException(503,ResultConstant.getErrorMessage(503));
				} catch (HttpException e1) {
					GetActiveCodeModel.this.response = new GetActiveCodeResponse();
					GetActiveCodeModel.this.response.setErrorCode(HttpException.getCode());
					GetActiveCodeModel.this.response.setErrorMsg(e1.getMessage());
					listener.onResult(GetActiveCodeModel.this.response, progressDialog);
				}
			}
		}
		
		/**
		 * Every transport error maps to 501. e is left to the base class.
		 */
		@Override
		public void onError(boolean success, Call call, Response response,HttpException e) {
			super.onError(success,call, response, e);
			GetActiveCodeModel.this.reportError(501,ResultConstant.getErrorMessage(501),progressDialog);
		}
	}

	//使用HttpURLConnection的网络请求
	private class GetActiveCodeHttpCallBack extends BaseDlgHttpUrlConnCallBack {

		/**
		 * Passes true to the base constructor, as SetScyPwdHttpCallBack does.
		 */
		public GetActiveCodeHttpCallBack(Context context) {
			super(context, true);
		}

		/**
		 * The base onStart runs first, and the waiting text is set afterwards.
		 */
		@Override
		public void onStart() {
			super.onStart();
			progressDialog.setWaitingTv("正在发送验证码");
		}

		/**
		 * Mirrors the legacy onResult, so both transports hand the listener the same shape of
		 * response.
		 */
		@Override
		public void onSuccess(String json) {
			super.onSuccess(json);
			GetActiveCodeModel.this.response = new GetActiveCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				if(body!=null){
					GetActiveCodeModel.this.response = JSON.parseObject(body.toString(), GetActiveCodeResponse.class);
				}
				GetActiveCodeModel.this.response.setHeader(header);
				listener.onResult(GetActiveCodeModel.this.response, progressDialog);
			} catch (JSONException e) {
				// Inline 503 path, the same in effect as reportError with 503 and progressDialog.
				try {
					throw new HttpException(503,ResultConstant.getErrorMessage(503));
				} catch (HttpException e1) {
					GetActiveCodeModel.this.response = new GetActiveCodeResponse();
					GetActiveCodeModel.this.response.setErrorCode(HttpException.getCode());
					GetActiveCodeModel.this.response.setErrorMsg(e1.getMessage());
					listener.onResult(GetActiveCodeModel.this.response, progressDialog);
				}
			} 
		}

		/**
		 * message is dropped. The listener only sees code 501 and ResultConstant's message for it.
		 */
		@Override
		public void onFailure(String message) {
			super.onFailure(message);
			GetActiveCodeModel.this.reportError(501,ResultConstant.getErrorMessage(501),progressDialog);
		}

		/**
		 * Left empty without super, so the base finish step does not run.
		 */
		@Override
		public void onFinish() {
		}
	}
}
