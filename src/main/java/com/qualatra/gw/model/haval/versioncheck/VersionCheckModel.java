/*
 * Asks the server for the current app version data and hands the result to a VersionCheckListener.
 * checkVersion stores the listener and sets the function name on the JsonBaseRequest header. It
 * then sends the request through NiHttpSdk when AppContext.legacyMode is set, or through
 * HttpProvider over HTTPS otherwise. Both callbacks parse the reply with parseHeader and
 * extractBody into the response field and notify the listener, while JSON and transport errors
 * become error responses via notifyError. Unlike the vehicle status model, no progress dialog is
 * passed to the listener.
 */
package com.qualatra.gw.model.haval.versioncheck;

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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VersionCheckModel extends BaseModel {

	/**
	 * Set by checkVersion and read later by both callbacks and notifyError.
	 */
	private VersionCheckListener listener;
	private VersionCheckResponse response;

	public VersionCheckModel(Context context) {
		super(context);
	}
	
	/**
	 * Builds a VersionCheckResponse holding only the given error code and message and passes it to
	 * the listener.
	 */
	private void notifyError(int code, String msg) {
		HttpException exception = null;
		try {
			exception = new HttpException(code, msg);
			throw exception;
		} catch (HttpException e) {
			response = new VersionCheckResponse();
			response.setErrorCode(e.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onVersionChecked(response);
		}	
	}

	public void checkVersion(VersionCheckRequest request, Context context, VersionCheckListener listener) {
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.VER.CHECK");
		if (AppContext.legacyMode) {
			// The legacy path uses the context passed in and never shows a dialog.
			NiHttpSdk.execute(context, buildRequestUrl(request), new VersionCheckDialogCallback(context, false));
		} else {
			String requestJson = buildRequestBody(request);
			// The one-argument callback constructor defaults to showing the dialog, so this path
			// shows one when this.context, not the context argument, is a BaseActivity.
			new HttpProvider().request(requestJson, true, new VersionCheckHttpCallback(this.context));
		}
	}
	
	private class VersionCheckDialogCallback extends BaseDialogCallBack {
		
		public VersionCheckDialogCallback(Context context, Boolean showDialog) {
			super(context, showDialog);
		}
		
		@Override
		public void onResult(boolean isExpired, String content, Request request, Response response) {
			super.onResult(isExpired, content, request, response);
			// An empty response is kept when extractBody returns null, so the listener still gets
			// the header.
			VersionCheckModel.this.response = new VersionCheckResponse();
			try {
				JSONObject contentJson = JSON.parseObject(content);
				JsonCommonResponseHeader header = parseHeader(contentJson);
				JSONObject bodyJson = extractBody(header, contentJson);
                if ( bodyJson != null ) {
                	VersionCheckModel.this.response = JSON.parseObject(bodyJson.toString(), VersionCheckResponse.class);
                }
				VersionCheckModel.this.response.setHeader(header);
				listener.onVersionChecked(VersionCheckModel.this.response);
			} catch(JSONException e) {
				// Unparseable JSON is reported as code 503.
				notifyError(503, ResultConstant.getErrorMessage(503));
			}	
		}
		
		@Override
		public void onError(boolean isExpired, Call call, Response response, HttpException error) {
			super.onError(isExpired, call, response, error);
			// Transport errors are reported as code 501 once the base onError has run.
			notifyError(501, ResultConstant.getErrorMessage(501));
		}
		
	}
	
	private class VersionCheckHttpCallback extends BaseDlgHttpUrlConnCallBack {
		
		public VersionCheckHttpCallback(Context context) {
			super(context);
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			VersionCheckModel.this.response = new VersionCheckResponse();
			try {
				JSONObject contentJson = JSON.parseObject(response);
				JsonCommonResponseHeader header = parseHeader(contentJson);
				JSONObject bodyJson = extractBody(header, contentJson);
                if ( bodyJson != null ) {
                	VersionCheckModel.this.response = JSON.parseObject(bodyJson.toString(), VersionCheckResponse.class);
                }
                VersionCheckModel.this.response.setHeader(header);
                listener.onVersionChecked(VersionCheckModel.this.response);
			} catch(JSONException e) {
				notifyError(503, ResultConstant.getErrorMessage(503));
			}
		}

		@Override
		public void onFinish() {
			
		}

		@Override
		public void onFailure(String error) {
			super.onFailure(error);
			// The failure text is only logged by the base class, so the listener sees code 501.
			notifyError(501, ResultConstant.getErrorMessage(501));
		}
	}

}
