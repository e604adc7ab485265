/*
 * Sends a request under function name GW.M.SET_SCYPWD and turns the reply into a SetScyPwdResponse
 * for a SetScyPwdListener. submitSetScyPwd stores the listener, then AppContext.legacyMode picks
 * the transport: a URL run through NiHttpSdk with SetScyPwdDialogCallBack, or a body sent by
 * HttpProvider with SetScyPwdHttpCallBack. Both callbacks parse the same way and write into the
 * model's response field before handing it on. Both report parse failures as code 503 and
 * transport failures as code 501. The callbacks read the listener field when they fire, so a reply
 * goes to whichever listener the latest submit stored.
 */
package com.qualatra.gw.model.mine.setscypwd;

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
 * 设置安防密码
 */
public class SetScyPwdModel extends BaseModel {
	/**
	 * Set on each submit, and read by both callback classes when a reply or error arrives.
	 */
	private SetScyPwdListener listener;
	/**
	 * Holds the most recent response built by a callback. Each reply or error replaces it, and
	 * nothing clears it between requests.
	 */
	private SetScyPwdResponse response;
	public SetScyPwdModel(Context context) {
		super(context);
	}
	
	/**
	 * Sets the function name on the header from JsonBaseRequest.getHeader() before the URL or body
	 * is built from request. In legacy mode the model itself, not the Context, is passed to
	 * NiHttpSdk.execute.
	 */
	public void submitSetScyPwd(SetScyPwdRequest request,SetScyPwdListener listener){
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.SET_SCYPWD");
		if(AppContext.legacyMode) {
			String url = buildRequestUrl(request);
			NiHttpSdk.execute(this, url, new SetScyPwdDialogCallBack(context));
		} else {
			String body = buildRequestBody(request);
			new HttpProvider().request(body, true, new SetScyPwdHttpCallBack(context));
		}
	}
	
	//使用nihttpsdk的网络请求
	private class SetScyPwdDialogCallBack extends BaseDialogCallBack{
		public SetScyPwdDialogCallBack(Context context) {
			super(context);
		}
		
		/**
		 * Calls the base onStart before touching progressDialog, then sets the dialog's waiting
		 * text for this request.
		 */
		@Override
		public void onStart(HttpRequest request) {
			super.onStart(request);
			progressDialog.setWaitingTv("正在设置安防密码");
		}
		
		@Override
		public void onResult(boolean success,String json, Request request,Response response) {
			super.onResult(success,json, request,response);
			// Starts from an empty response, so a reply without a body still yields an object to
			// attach the header to.
			SetScyPwdModel.this.response = new SetScyPwdResponse();
			try {
				// A malformed json string makes fastjson throw JSONException, which is caught
				// below and reported as code 503.
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				// When extractBody returns null, the empty response from above is kept and only
				// the header is set on it.
				if(body!=null){
					// fastjson copies the body's keys onto a new SetScyPwdResponse through its
					// setters, replacing the empty instance.
					SetScyPwdModel.this.response = JSON.parseObject(body.toString(), SetScyPwdResponse.class);
				}
				// The header is attached on both branches, so the listener always receives the
				// parsed header.
				SetScyPwdModel.this.response.setHeader(header);
				listener.onResult(SetScyPwdModel.this.response, progressDialog);
			} catch (JSONException e) {
				reportError(503,ResultConstant.getErrorMessage(503));
			}
		}
		
		/**
		 * Every NiHttpSdk error becomes code 501, whatever e carries. e itself is only passed on
		 * to the base class.
		 */
		@Override
		public void onError(boolean success, Call call, Response response,HttpException e) {
			super.onError(success,call, response, e);
			reportError(501,ResultConstant.getErrorMessage(501));
		}
		
		/**
		 * Builds a fresh response that holds only an error code and message, then passes it to the
		 * listener together with progressDialog.
		 */
		private void reportError(int errorCode,String errorMsg){
			try {
				throw new HttpException(errorCode,errorMsg);
			} catch (HttpException e) {
				SetScyPwdModel.this.response = new SetScyPwdResponse();
				SetScyPwdModel.this.response.setErrorCode(HttpException.getCode());
				SetScyPwdModel.this.response.setErrorMsg(e.getMessage());
				listener.onResult(SetScyPwdModel.this.response, progressDialog);
			}
		}
	}
	
	//使用HttpURLConnection的网络请求
	private class SetScyPwdHttpCallBack extends BaseDlgHttpUrlConnCallBack {

		public SetScyPwdHttpCallBack(Context context) {
			super(context, true);
		}
		
		/**
		 * Sets the same waiting text as the legacy path, after the base onStart has run.
		 */
		@Override
		public void onStart() {
			super.onStart();
			progressDialog.setWaitingTv("正在设置安防密码");
		}
		
		/**
		 * Mirrors the legacy onResult: it creates an empty response first, copies body fields only
		 * when extractBody returns non-null, always sets the header, and turns a JSONException
		 * into code 503.
		 */
		@Override
		public void onSuccess(String json) {
			super.onSuccess(json);
			SetScyPwdModel.this.response = new SetScyPwdResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				if(body!=null){
					SetScyPwdModel.this.response = JSON.parseObject(body.toString(), SetScyPwdResponse.class);
				}
				SetScyPwdModel.this.response.setHeader(header);
				listener.onResult(SetScyPwdModel.this.response, progressDialog);
			} catch (JSONException e) {
				reportError(503,ResultConstant.getErrorMessage(503));
			} 
		}
		
		/**
		 * The connection's message is not used here. Every failure maps to code 501.
		 */
		@Override
		public void onFailure(String message) {
			super.onFailure(message);
			reportError(501,ResultConstant.getErrorMessage(501));
		}

		/**
		 * Overridden empty and without calling super, so the base onFinish is not run for this
		 * request.
		 */
		@Override
		public void onFinish() {
		}
		
		/**
		 * Same error path as the legacy callback's reportError, reached here from onSuccess and
		 * onFailure.
		 */
		private void reportError(int errorCode,String errorMsg){
			try {
				throw new HttpException(errorCode,errorMsg);
			} catch (HttpException e) {
				SetScyPwdModel.this.response = new SetScyPwdResponse();
				SetScyPwdModel.this.response.setErrorCode(HttpException.getCode());
				SetScyPwdModel.this.response.setErrorMsg(e.getMessage());
				listener.onResult(SetScyPwdModel.this.response, progressDialog);
			}
		}
	}
}
