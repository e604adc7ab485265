/*
 * Sends a remote command and passes a RemoteControlResponse to a listener. sendCommand keeps the
 * listener, names the function on the shared request header and picks a transport by
 * AppContext.legacyMode. The legacy path sends a URL through NiHttpSdk, and the other path sends a
 * body through HttpProvider. Both inner callbacks parse the outer JSON, then the header, then the
 * body, store the result in the model's response field and notify the listener. Parse failures and
 * transport failures are turned into error responses by each callback's handleError.
 */
package com.qualatra.gw.model.haval.control;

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
 * 远程控制
 */
public class RemoteControlModel extends BaseModel {

	/**
	 * Overwritten by every callback result. Where a parameter named response shadows it, the code
	 * writes RemoteControlModel.this.response.
	 */
	private RemoteControlResponse response;

	/**
	 * Replaced on each sendCommand. A reply that arrives after a later call goes to the later
	 * listener.
	 */
	private RemoteControlListener listener;

	public RemoteControlModel(Context context) {
		super(context);
	}

	public void sendCommand(RemoteControlRequest request,
			RemoteControlListener listener) {

		this.listener = listener;
		// The header from JsonBaseRequest.getHeader() gets its function name before the URL or
		// body is built from the request.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SEND_COMMON_COMMAND");

		if (AppContext.legacyMode) {
			String url = buildRequestUrl(request);
			NiHttpSdk
					.execute(this, url, new RemoteControlDialogCallBack(context));
		} else {
			String para = buildRequestBody(request);
			HttpProvider provider = new HttpProvider();
			// Unlike GeneralizeActiveModel, this passes true as the second argument to
			// HttpProvider.request.
			provider.request(para, true, new RemoteControlHttpCallBack(context));
		}
	}

	private class RemoteControlDialogCallBack extends BaseDialogCallBack {

		public RemoteControlDialogCallBack(Context context) {
			super(context, false);
		}

		private void handleError(int errorCode, String msg) {
			try {
				throw new HttpException(errorCode, msg);
			} catch (HttpException e) {
				// With no local of that name, this assigns the outer response field. The object
				// has no header and carries the exception's message.
				response = new RemoteControlResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResponse(response);
			}
		}

		/**
		 * This override only delegates to the base class.
		 */
		@Override
		public void onStart(HttpRequest httpRequest) {
			super.onStart(httpRequest);
		}

		@Override
		public void onResult(boolean isOnline, String jsonContent,
				final Request request, final Response response) {
			super.onResult(isOnline, jsonContent, request, response);
			// The empty object here is what the listener receives when extractBody returns null,
			// with the header still set.
			RemoteControlModel.this.response = new RemoteControlResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(jsonContent); // 获取最外层
				JsonCommonResponseHeader header = parseHeader(jsonObject); // 获取头部
				JSONObject responseBody = extractBody(header, jsonObject); // 获取内容
				if (responseBody != null) {
					// fastjson maps body keys such as transactionId and errorCount onto the
					// response's setters.
					RemoteControlModel.this.response = JSON.parseObject(
							responseBody.toString(),
							RemoteControlResponse.class);
				}
				RemoteControlModel.this.response.setHeader(header);
				listener.onResponse(RemoteControlModel.this.response);
			} catch (JSONException e) {
				// A JSON parse failure anywhere above yields the message ResultConstant holds for
				// 503.
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}

		@Override
		public void onError(boolean isOnline, Call call,
				final Response response, HttpException ex) {
			super.onError(isOnline, call, response, ex);
			// Transport errors report the message ResultConstant holds for 501.
			handleError(501, ResultConstant.getErrorMessage(501));
		}
	}

	private class RemoteControlHttpCallBack extends BaseDlgHttpUrlConnCallBack {

		public RemoteControlHttpCallBack(Context ctx) {
			super(ctx, false);
		}

		private void handleError(int errorCode, String msg) {
			try {
				throw new HttpException(errorCode, msg);
			} catch (HttpException e) {
				response = new RemoteControlResponse();
				response.setErrorCode(HttpException.getCode());
				response.setErrorMsg(e.getMessage());
				listener.onResponse(response);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		/**
		 * This override is empty and skips super.onFinish().
		 */
		@Override
		public void onFinish() {

		}

		@Override
		public void onSuccess(String jsonContent) {
			super.onSuccess(jsonContent);

			RemoteControlModel.this.response = new RemoteControlResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(jsonContent); // 获取最外层
				JsonCommonResponseHeader header = parseHeader(jsonObject); // 获取头部
				JSONObject responseBody = extractBody(header, jsonObject); // 获取内容
				if (responseBody != null) {
					RemoteControlModel.this.response = JSON.parseObject(
							responseBody.toString(),
							RemoteControlResponse.class);
				}
				// The header is attached on both paths, whether or not a body was present.
				RemoteControlModel.this.response.setHeader(header);

				listener.onResponse(RemoteControlModel.this.response);

			} catch (JSONException e) {
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			handleError(501, ResultConstant.getErrorMessage(501));
		}

	}

}
