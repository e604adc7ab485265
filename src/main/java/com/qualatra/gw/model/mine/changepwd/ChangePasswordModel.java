/*
 * Sends a login-password change request and passes the outcome to a ChangePasswordListener.
 * changePassword stores the listener, sets the function name on the JsonBaseRequest header, then
 * picks a transport by AppContext.legacyMode: NiHttpSdk with a built URL and DialogCallback, or
 * HttpProvider with a JSON body and HttpCallback. Both callbacks parse the reply the same way,
 * fill the shared response field and hand it, with the progress dialog, to the listener. Transport
 * failures map to code 501 and unparsable replies to 503. The type field only changes the waiting
 * text shown when a request starts.
 */
package com.qualatra.gw.model.mine.changepwd;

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
 * <pre>
 * 修改登录密码模型.
 * 
 * </pre>
 */
public class ChangePasswordModel extends BaseModel{

	/**
	 * Rebuilt by each callback before it reports, so it holds only the latest result.
	 */
	private ChangePasswordResponse response;
	private ChangePasswordListener listener;
	/**
	 * A value of 1 shows a verifying-password message in the progress dialog and 2 shows a
	 * changing-password message; any other value, including the default 0, leaves the dialog text
	 * untouched here.
	 */
	private int type;
	
	public ChangePasswordModel(Context context) {	
		super(context);
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * 请求修改登录密码.
	 */
	public void changePassword(ChangePasswordRequest request,ChangePasswordListener listener) {
		// Kept in a field because the callbacks read it only when they fire; a second call before
		// the first reply arrives sends both replies to the newer listener.
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.UPDATE_PWD");
		
		if(AppContext.legacyMode) {
			String url = buildRequestUrl(request);
			NiHttpSdk.execute(context, url, new DialogCallback(context));
		}
		else {
			String jsonInput = buildRequestBody(request);		//请求参数
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.request(jsonInput, true, new HttpCallback(context));
		}
	}
	
	private class DialogCallback extends BaseDialogCallBack {

		public DialogCallback(Context context) {
			super(context);
		}
		
		/**
		 * Throws and at once catches an HttpException, then turns it into a fresh response, so the
		 * listener still gets a result on failure.
		 */
		private void handleError(int errorCode, String errorMsg) {
			try {
				throw new HttpException(errorCode, errorMsg);
			} catch (HttpException e) {
				ChangePasswordModel.this.response = new ChangePasswordResponse();
				ChangePasswordModel.this.response.setErrorCode(HttpException.getCode());
				ChangePasswordModel.this.response.setErrorMsg(e.getMessage());	
				listener.onResult(ChangePasswordModel.this.response,progressDialog);
			}
		}
		
		@Override
		public void onStart(HttpRequest request) {
			super.onStart(request);
			
			if(type==1){
				progressDialog.setWaitingTv("正在校验登录密码");
			}else if(type==2){
				progressDialog.setWaitingTv("正在修改登录密码");
			}	
		}

		@Override
		public void onResult(boolean isCache, String result, Request origin, Response response) {
			super.onResult(isCache, result, origin, response);

			// A fresh object for each reply keeps data from an earlier request out of this one.
			ChangePasswordModel.this.response = new ChangePasswordResponse();
			
			try {			
				//服务器返回结果
				JSONObject jsonObject = JSON.parseObject(result);
		        JsonCommonResponseHeader resHeader = parseHeader(jsonObject);
	        
		        /*
		         * 解析Body字段.
		         */
		        JSONObject jsonBodyObject = extractBody(resHeader, jsonObject);
		        // A null body leaves the empty response in place, and the header is still attached
		        // below, so the listener always sees the parsed header.
		        if(null!=jsonBodyObject) {
			        ChangePasswordModel.this.response =
			        		JSON.parseObject(jsonBodyObject.toString(), ChangePasswordResponse.class);
		        }
			        
				ChangePasswordModel.this.response.setHeader(resHeader);
				
				listener.onResult(ChangePasswordModel.this.response,progressDialog); 
			} catch (JSONException e) {
				// Malformed JSON is reported as code 503 instead of being thrown, so the listener
				// is still called.
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}

		@Override
		public void onError(boolean isFromRemote, Call call, Response response, HttpException error) {
			super.onError(isFromRemote, call, response, error);
			
			// Every transport error becomes code 501, whatever the incoming error holds.
			handleError(501, ResultConstant.getErrorMessage(501));
		}	
	}
	
	private class HttpCallback extends BaseDlgHttpUrlConnCallBack {
		public HttpCallback(Context context) {
			super(context,true);
		}

		private void handleError(int errorCode, String errorMsg) {
			try {
				throw new HttpException(errorCode, errorMsg);
			} catch (HttpException e) {
				ChangePasswordModel.this.response = new ChangePasswordResponse();
				ChangePasswordModel.this.response.setErrorCode(HttpException.getCode());
				ChangePasswordModel.this.response.setErrorMsg(e.getMessage());	
				listener.onResult(ChangePasswordModel.this.response,progressDialog);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			
			if(type==1){
				progressDialog.setWaitingTv("正在校验登录密码");
			}else if(type==2){
				progressDialog.setWaitingTv("正在修改登录密码");
			}
		}

		/**
		 * No finish work here; the listener is reached from onSuccess or onFailure instead.
		 */
		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(String content) {
			super.onFailure(content);			
			
			handleError(501, ResultConstant.getErrorMessage(501));
		}	

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			
			ChangePasswordModel.this.response = new ChangePasswordResponse();
			
			try {			
				//服务器返回结果
				JSONObject jsonObject = JSON.parseObject(response);
		        JsonCommonResponseHeader resHeader = parseHeader(jsonObject);
	        
		        /*
		         * 解析Body字段.
		         */
		        JSONObject jsonBodyObject = extractBody(resHeader, jsonObject);
		        if(null!=jsonBodyObject) {
			        ChangePasswordModel.this.response =
			        		JSON.parseObject(jsonBodyObject.toString(), ChangePasswordResponse.class);
		        }
			        
				ChangePasswordModel.this.response.setHeader(resHeader);
				
				listener.onResult(ChangePasswordModel.this.response,progressDialog); 
			} catch (JSONException e) {
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}
	}
}
