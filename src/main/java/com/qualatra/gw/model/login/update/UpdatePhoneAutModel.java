/*
 * Sends the GW.M.UPDATE_PHONE_AUT call and reports one UpdatePhoneAutResponse to the caller's
 * listener. requestUpdate stores the listener and names the function on the request header. It
 * then picks a transport by AppContext.legacyMode: NiHttpSdk with UpdateDialogCallBack, or
 * HttpProvider with UpdateUrlConnCallBack. Both callbacks parse the JSON reply, split the header
 * from the body, map the body onto UpdatePhoneAutResponse, attach the header and call the
 * listener. A parse failure goes through showError as code 503, and a transport failure as code
 * 501. The listener and response fields are shared by both callbacks and by every request made
 * through one model.
 */
package com.qualatra.gw.model.login.update;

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

public class UpdatePhoneAutModel extends BaseModel{
	/**
	 * A callback reads this field when it fires, not when its request starts, so calling
	 * requestUpdate again before a reply arrives sends the earlier reply to the newer listener.
	 */
	private UpdatePhoneAutListener listener;
	/**
	 * Holds the last response built by either callback; it is rebuilt on each reply or error
	 * before it goes to the listener.
	 */
	private UpdatePhoneAutResponse response;
	
	public UpdatePhoneAutModel(Context context) {
		super(context);
	}

	
	public void requestUpdate(UpdatePhoneAutRequest reqData, UpdatePhoneAutListener listener) {
		this.listener = listener;
		// Set on the header from the static JsonBaseRequest.getHeader() before either branch
		// builds the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PHONE_AUT");
		
		// The legacy branch turns reqData into a URL for NiHttpSdk; the other branch hands
		// buildRequestBody output to a new HttpProvider.
		if (AppContext.legacyMode) {
			String url = buildRequestUrl(reqData);
			NiHttpSdk.execute(context, url, new UpdateDialogCallBack(context));
		} else {
			String url = buildRequestBody(reqData);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.request(url, true, new UpdateUrlConnCallBack(context));
		}
		
	}
	
	
	// 旧版 校验证件号回调
	private class UpdateDialogCallBack extends BaseDialogCallBack {
		
		public UpdateDialogCallBack(Context context) {
			super(context);
		}
		
		/**
		 * Creates an HttpException from the code and message and catches it at once, so the catch
		 * block always runs. It builds a fresh response carrying that code and message and passes
		 * it to the listener.
		 */
		private void showError(int resultCode, String resp) {
			HttpException error;
			try {
				error = new HttpException(resultCode, resp);
				throw error;
			} catch (HttpException e) {
				response = new UpdatePhoneAutResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResponse(response, progressDialog);
			}
		}
		
		@Override
		public void onStart(HttpRequest httpRequest) {
			super.onStart(httpRequest);
			// Replaces the dialog's waiting text after the base onStart has run.
			progressDialog.setWaitingTv("正在校验证件号");
		}
		
		@Override
		public void onResult(boolean isFake, String resp, Request request,
				Response response) {
			super.onResult(isFake, resp, request, response);
			
			// The okhttp Response parameter shadows the outer response field, so the field is
			// reached through UpdatePhoneAutModel.this. It starts out empty, so a reply whose body
			// extractBody returns as null still reaches the listener with only the header set.
			UpdatePhoneAutModel.this.response = new UpdatePhoneAutResponse();
			try {
				JSONObject body = JSON.parseObject(resp);
				JsonCommonResponseHeader header = parseHeader(body);
				body = extractBody(header, body);
				if (body != null) { //请求成功
					UpdatePhoneAutModel.this.response = JSON.parseObject(body.toString(), UpdatePhoneAutResponse.class);
				}
				// The header is attached in both cases, so the listener always sees the header
				// parsed from the outer JSON.
				UpdatePhoneAutModel.this.response.setHeader(header);
				listener.onResponse(UpdatePhoneAutModel.this.response, progressDialog);
			} catch (JSONException e) {
				// Only JSONException is caught here; a malformed reply becomes error 503 with the
				// ResultConstant message for that code.
				showError(503, ResultConstant.getErrorMessage(503));
			}
			
		};
		
		@Override
		public void onError(boolean isFake, Call call, Response response, HttpException e) {
			super.onError(isFake, call, response, e);
			// Transport errors are reported as 501 whatever the HttpException e carried.
			showError(501, ResultConstant.getErrorMessage(501));
		}

	}
	
	
	
	//新版 校验证件号回调
	private class UpdateUrlConnCallBack extends BaseDlgHttpUrlConnCallBack {

		public UpdateUrlConnCallBack(Context context) {
			super(context, true);
		}
		
		private void showError(int resultCode, String resp) {
			HttpException error;
			try {
				error = new HttpException(resultCode, resp);
				throw error;
			} catch (HttpException e) {
				response = new UpdatePhoneAutResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResponse(response, progressDialog);
			}
		}
		
		@Override
		public void onStart() {
			super.onStart();
			progressDialog.setWaitingTv("正在校验证件号");
		}

		/**
		 * This override is empty, so the base class's onFinish does not run for this callback.
		 */
		@Override
		public void onFinish() {
		}
		
		@Override
		public void onSuccess(String responseString) {
			super.onSuccess(responseString);
			// No parameter shadows the outer field in this method, so response names it directly.
			response = new UpdatePhoneAutResponse();
			try {
				JSONObject body = JSON.parseObject(responseString);
				JsonCommonResponseHeader header = parseHeader(body);
				body = extractBody(header, body);
				if (body != null) { //请求成功
					response = JSON.parseObject(body.toString(), UpdatePhoneAutResponse.class);
				}
				response.setHeader(header);
				listener.onResponse(response, progressDialog);
			} catch (JSONException e) {
				showError(503, ResultConstant.getErrorMessage(503));
			}
		}
		
		@Override
		public void onFailure(String errorString) {
			super.onFailure(errorString);
			// Every failure string maps to error 501; errorString itself only goes to the base
			// class.
			showError(501, ResultConstant.getErrorMessage(501));
		}
	}
	
}
