/*
 * Sends an SMS-code verification request and turns each outcome into a VerifySmsCodeResponse for
 * the caller's listener. verifySmsCode stores the request type and listener in fields, sets the
 * function name on the request header, then picks a transport from AppContext.legacyMode: the HTTP
 * SDK with a built URL, or HttpProvider with a JSON body. Each transport has an inner callback. It
 * sets the progress dialog's waiting text on start and parses header and body on success. It
 * reports transport failures as code 501 and JSON parse failures as 503. The callbacks read the
 * outer fields when they fire, so a second call before the first finishes replaces the listener
 * the first one reports to.
 */
package com.qualatra.gw.model.smscode.verifysms;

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
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.c.HttpRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VerifySmsCodeModel extends BaseModel {

	/**
	 * Set by verifySmsCode and read by both callbacks whenever they report a result or an error.
	 */
	private VerifySmsCodeListener listener;
	/**
	 * Holds the most recent error response built by the callbacks; successful results are built in
	 * a local variable instead.
	 */
	private VerifySmsCodeResponse response;
	/**
	 * Copied from the request so that onStart can switch on it.
	 */
	private int requestType;

	public VerifySmsCodeModel(Context context) {
		super(context);
	}

	/**
	 * Sends the SMS code verification request, either through the HTTP SDK
	 * or through HttpURLConnection.
	 * 
	 * @param verifyRequest
	 * @param listener
	 */
	public void verifySmsCode(VerifySmsCodeRequest verifyRequest,
			VerifySmsCodeListener listener) {
		this.requestType = verifyRequest.getType();
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.VERIFY_SMSCODE");
		// True sends the request through the SDK as a URL; false posts a JSON body through
		// HttpProvider.
		if (AppContext.legacyMode) {
			String url = buildRequestUrl(verifyRequest);
			NiHttpSdk.execute(context, url,
					new SdkResponseCallback(context));
		} else {
			String jsonStr = buildRequestBody(verifyRequest);
			HttpProvider provider = new HttpProvider();
			provider.request(jsonStr, true,
					new HttpUrlConnResponseCallback(context));
		}
	}

	/**
	 * Callback for the SDK transport; it maps the SDK's start, result and error events onto the
	 * shared listener.
	 */
	private class SdkResponseCallback extends BaseDialogCallBack {

		public SdkResponseCallback(Context context) {
			super(context);
		}

		/**
		 * Throws and immediately catches an HttpException, then reads the code back through the
		 * static HttpException.getCode() and the message from the caught instance.
		 */
		private void reportError(int errorCode, String errorMsg) {
			try {
				throw new HttpException(errorCode, errorMsg);
			} catch (HttpException e) {
				response = new VerifySmsCodeResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResult(response, progressDialog);
			}
		}

		@Override
		public void onStart(HttpRequest result) {
			super.onStart(result);
			// Every branch, including default, sets the same waiting text, so the shown text does
			// not depend on requestType.
			switch (requestType) {
			case 1:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 2:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 3:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 5:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 6:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			default:
				progressDialog.setWaitingTv("正在校验验证码");
				break;

			}
		}

		@Override
		public void onResult(boolean isEncript, String json, Request req,
				Response resp) {
			super.onResult(isEncript, json, req, resp);
			// Starts as an empty response so that when extractBody returns null the listener still
			// gets an object that carries only the header.
			VerifySmsCodeResponse verifyResponse = new VerifySmsCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader verifyResponseHeader = BaseModel
						.parseHeader(jsonObject);
				JSONObject body = BaseModel.extractBody(
						verifyResponseHeader, jsonObject);
				if (body != null) {
					verifyResponse = JSON.parseObject(body.toString(),
							VerifySmsCodeResponse.class);
				}
				// The header is attached whether the fields came from the body or the empty
				// default.
				verifyResponse.setHeader(verifyResponseHeader);
				listener.onResult(verifyResponse, progressDialog);
			} catch (JSONException e) {
				try {
					throw new HttpException(503,
							ResultConstant.getErrorMessage(503));
				} catch (HttpException e1) {
					response = new VerifySmsCodeResponse();
					response.setErrorCode(HttpException.getCode());
					response.setErrorMsg(e1.getMessage());
					listener.onResult(response, progressDialog);

				}
			}
		}

		@Override
		public void onError(boolean isEncript, Call call, Response resp,
				HttpException e) {
			super.onError(isEncript, call, resp, e);
			// Every SDK error is reported as 501; the details in e are not passed on.
			reportError(501, ResultConstant.getErrorMessage(501));
		}

	}

	/**
	 * Callback for the HttpURLConnection transport; it mirrors SdkResponseCallback event for
	 * event.
	 */
	private class HttpUrlConnResponseCallback extends
			BaseDlgHttpUrlConnCallBack {

		public HttpUrlConnResponseCallback(Context context) {
			super(context, true);
		}

		private void reportError(int errorCode, String errorMsg) {
			try {
				throw new HttpException(errorCode, errorMsg);
			} catch (HttpException e) {
				response = new VerifySmsCodeResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResult(response, progressDialog);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			switch (requestType) {
			case 1:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 2:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 3:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 5:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			case 6:
				progressDialog.setWaitingTv("正在校验验证码");
				break;
			default:
				progressDialog.setWaitingTv("正在校验验证码");
				break;

			}
		}

		/**
		 * Empty override: the base class's onFinish does not run on this path.
		 */
		@Override
		public void onFinish() {

		}

		@Override
		public void onFailure(String json) {
			super.onFailure(json);
			// Any failure is reported as 501; the failure json is not inspected.
			reportError(501, ResultConstant.getErrorMessage(501));
		}

		@Override
		public void onSuccess(String json) {
			super.onSuccess(json);
			// Parses the same way as the SDK path: header first, optional body, then header
			// attached before notifying.
			VerifySmsCodeResponse verifyResponse = new VerifySmsCodeResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				JsonCommonResponseHeader verifyResponseHeader = BaseModel
						.parseHeader(jsonObject);
				JSONObject body = BaseModel.extractBody(
						verifyResponseHeader, jsonObject);
				if (body != null) {
					verifyResponse = JSON.parseObject(body.toString(),
							VerifySmsCodeResponse.class);
				}
				verifyResponse.setHeader(verifyResponseHeader);
				listener.onResult(verifyResponse, progressDialog);
			} catch (JSONException e) {
				try {
					throw new HttpException(503,
							ResultConstant.getErrorMessage(503));
				} catch (HttpException e1) {
					response = new VerifySmsCodeResponse();
					response.setErrorCode(HttpException.getCode());
					response.setErrorMsg(e1.getMessage());
					listener.onResult(response, progressDialog);

				}
			}
		}

	}

}
