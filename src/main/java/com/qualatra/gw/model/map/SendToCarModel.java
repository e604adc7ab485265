/*
 * Sends a SendToCarRequest to the server as the GW.M.SENDTOCAR call through NiHttpSdk and reports
 * the outcome to a SendToCarListener. sendToCar stores the listener, names the call on the request
 * header, and starts the request with a SendToCarCallback. A parsed reply, a transport error and
 * an unparseable reply each end in one onSendToCarResult call with a NothingResponse and the
 * progress dialog, so errors arrive as fields of the response, not through a separate callback.
 */
package com.qualatra.gw.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.listener.elecfence.NothingResponse;
import com.qualatra.gw.listener.map.SendToCarListener;
import com.qualatra.gw.model.base.BaseDialogCallBack;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SendToCarModel extends BaseModel {

	/**
	 * Listener from the latest sendToCar call; the callback reads this field only when the reply
	 * arrives, so a second call made before then also receives the first reply.
	 */
	private SendToCarListener listener;

	/**
	 * Written by the callback, rebuilt on every result or error just before it is handed to the
	 * listener.
	 */
	private NothingResponse nothingResponse;

	public SendToCarModel(Context context) {
		super(context);
	}

	public void sendToCar(SendToCarRequest request, Context context,
			SendToCarListener listener) {
		this.listener = listener;
		// The call name is set on the header returned by JsonBaseRequest.getHeader() before
		// buildRequestUrl runs.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SENDTOCAR");
		NiHttpSdk.execute(context, buildRequestUrl(request),
				new SendToCarCallback(context));
	}

	private class SendToCarCallback extends BaseDialogCallBack {

		public SendToCarCallback(Context context) {
			super(context);
		}

		@Override
		public void onError(boolean isOnCache, Call call, Response response,
				HttpException e) {
			super.onError(isOnCache, call, response, e);
			reportError(501, ResultConstant.getErrorMessage(501));
		}

		@Override
		public void onStart(HttpRequest httpRequest) {
			super.onStart(httpRequest);
			// progressDialog is inherited from BaseDialogCallBack and checked for null before its
			// waiting text is replaced.
			if (null != progressDialog) {
				progressDialog.setWaitingTv("正在发送");
			}

		}

		@Override
		public void onResult(boolean isOnCache, String json, Request request,
				Response response) {
			super.onResult(isOnCache, json, request, response);
			// Starts empty so that a reply without a body still reaches the listener with its
			// header attached.
			nothingResponse = new NothingResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				// 返回包的header
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				// extractBody may return null; in that case the empty response created above is
				// kept.
				if (body != null) {
					nothingResponse = JSON.parseObject(
							body.toString(), NothingResponse.class);
				}
				nothingResponse.setHeader(header);
				listener.onSendToCarResult(nothingResponse, progressDialog);
			} catch (JSONException e) {
				// A JSON parse failure is reported like a request error, as code 503 with its
				// ResultConstant message.
				reportError(503, ResultConstant.getErrorMessage(503));
			}
		}

		/**
		 * Builds an error-only NiResponse and delivers it through the same listener method as a
		 * success; the code comes from HttpException.getCode() and the text from the exception
		 * message.
		 */
		private void reportError(final int errorCode, String errorString) {
			try {
				throw new HttpException(errorCode, errorString);
			} catch (HttpException e) {
				nothingResponse = new NothingResponse();
				nothingResponse
						.setErrorCode(HttpException.getCode());
				nothingResponse.setErrorMsg(e.getMessage());
				listener.onSendToCarResult(nothingResponse, progressDialog);
			}
		}

	}
}
