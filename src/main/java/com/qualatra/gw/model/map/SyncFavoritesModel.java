/*
 * Sends SyncFavoritePOIRequest change lists as the GW.M.SYNC_FAVORITE_POI call and reports the
 * reply to a SyncFavoritesListener. syncFavorites stores the listener, names the call on the
 * request header, and starts NiHttpSdk with a SyncFavoritesCallback created with isShow true. The
 * callback writes its result into the model's response field and then calls onSyncFavoritesResult
 * once, for a parsed reply, a JSON parse failure or a request error. Errors arrive as a response
 * that carries only an error code and message.
 */
package com.qualatra.gw.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.listener.map.SyncFavoritesListener;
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

public class SyncFavoritesModel extends BaseModel {

	/**
	 * Read by the callback when the reply arrives, so the caller of the latest syncFavorites
	 * receives it.
	 */
	private SyncFavoritesListener listener;
	/**
	 * Shared by the model and its callback and replaced on every result or error, so it holds only
	 * the most recent outcome.
	 */
	private SyncFavoritePOIResponse response;

	public SyncFavoritesModel(Context context) {
		super(context);
	}

	public void syncFavorites(SyncFavoritePOIRequest request, Context context,
			SyncFavoritesListener listener) {
		this.listener = listener;
		// The call name is set on the header from JsonBaseRequest.getHeader() before
		// buildRequestUrl runs.
		JsonBaseRequest.getHeader().setFuncName("GW.M.SYNC_FAVORITE_POI");
		NiHttpSdk.execute(context, buildRequestUrl(request),
				new SyncFavoritesCallback(context, Boolean.valueOf(true)));
	}

	private class SyncFavoritesCallback extends BaseDialogCallBack {

		public SyncFavoritesCallback(Context context, Boolean isShow) {
			super(context, isShow);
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
			// progressDialog comes from BaseDialogCallBack and is checked for null before its
			// waiting text is set.
			if (null != progressDialog) {
				progressDialog.setWaitingTv("正在同步");
			}
		}

		@Override
		public void onResult(boolean isOnCache, String json, Request request,
				Response response) {
			super.onResult(isOnCache, json, request, response);
			// Empty default, so a reply without a body still reaches the listener carrying its
			// header.
			SyncFavoritesModel.this.response = new SyncFavoritePOIResponse();
			try {
				JSONObject jsonObject = JSON.parseObject(json);
				// 返回包的header
				JsonCommonResponseHeader header = parseHeader(jsonObject);
				JSONObject body = extractBody(header, jsonObject);
				// extractBody may return null; the empty response above is then kept, and only the
				// header is set on it.
				if (body != null) {
					SyncFavoritesModel.this.response = JSON.parseObject(
							body.toString(), SyncFavoritePOIResponse.class);
				}
				SyncFavoritesModel.this.response.setHeader(header);
				listener.onSyncFavoritesResult(
						SyncFavoritesModel.this.response, progressDialog);
			} catch (JSONException e) {
				// Malformed JSON is reported as code 503 with its ResultConstant message, through
				// the same listener method.
				reportError(503, ResultConstant.getErrorMessage(503));
			}

		}

		/**
		 * Replaces the response with an error-only one whose code comes from
		 * HttpException.getCode() and whose text comes from the exception message, then delivers
		 * it like a success.
		 */
		private void reportError(final int errorCode, String errorString) {
			try {
				throw new HttpException(errorCode, errorString);
			} catch (HttpException e) {
				SyncFavoritesModel.this.response = new SyncFavoritePOIResponse();
				SyncFavoritesModel.this.response.setErrorCode(HttpException
						.getCode());
				SyncFavoritesModel.this.response.setErrorMsg(e.getMessage());
				listener.onSyncFavoritesResult(
						SyncFavoritesModel.this.response, progressDialog);
			}
		}
	}
}
