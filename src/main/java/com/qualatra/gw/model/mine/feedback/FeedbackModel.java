/*
 * Submits user feedback and passes the result to a FeedbackListener. sendFeedback keeps the
 * listener, sets the function name on the JsonBaseRequest header, then chooses a transport from
 * AppContext.legacyMode: NiHttpSdk with a built URL and DialogCallback, or HttpProvider with a
 * JSON body and HttpCallback. Each callback shows a submitting message on start and parses the
 * reply into a header and an optional body. It stores the result in the shared response field and
 * passes it, with the progress dialog, to the listener. Transport failures become code 501 and
 * unparsable replies 503.
 */
package com.qualatra.gw.model.mine.feedback;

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
 * 反馈模型.
 * 
 * </pre>
 */
public class FeedbackModel extends BaseModel{

	/**
	 * Overwritten by each callback before it calls the listener, so it holds only the latest
	 * result.
	 */
	private FeedbackResponse response;
	private FeedbackListener listener;
	
	public FeedbackModel(Context context){
		super(context);
	}
	
	/**
	 * 提交反馈
	 */
	public void sendFeedback( FeedbackRequest request,FeedbackListener listener){
		// Stored, not passed along, so the callbacks use whichever listener is set when the reply
		// arrives.
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.FEEDBACK.CREATE");
		
		if(AppContext.legacyMode) {
			String url = buildRequestUrl(request);
			NiHttpSdk.execute(this, url, new DialogCallback(context));
		}
		else {
			String jsonInput = buildRequestBody(request);		//请求参数
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.request(jsonInput, true, new HttpCallback(context));
		}
	}
	
	private class DialogCallback extends BaseDialogCallBack{

		public DialogCallback(Context context) {
			super(context);
		}
		
		/**
		 * Throws and at once catches an HttpException, then packs its details into a new response,
		 * so failures reach the listener like normal results.
		 */
		private void handleError(int errorCode, String errorMsg) {
			try {
				throw new HttpException(errorCode, errorMsg);
			} catch (HttpException e) {
				FeedbackModel.this.response = new FeedbackResponse();
				FeedbackModel.this.response.setErrorCode(HttpException.getCode());
				FeedbackModel.this.response.setErrorMsg(e.getMessage());	
				listener.onResult(FeedbackModel.this.response,progressDialog);
			}
		}
		
		@Override
		public void onStart(HttpRequest request) {
			super.onStart(request);
			
			// Replaces the dialog's waiting text with a submitting message.
			progressDialog.setWaitingTv("正在提交");
		}

		@Override
		public void onResult(boolean isCache, String result, Request origin, Response response) {
			super.onResult(isCache, result, origin, response);

			// A fresh response for each reply keeps data from an earlier submission out of this
			// one.
			FeedbackModel.this.response = new FeedbackResponse();
			
			try {			
				//服务器返回结果
				JSONObject jsonObject = JSON.parseObject(result);
		        JsonCommonResponseHeader resHeader = parseHeader(jsonObject);
	        
		        /*
		         * 解析Body字段.
		         */
		        JSONObject jsonBodyObject = extractBody(resHeader, jsonObject);
		        // Without a body the empty response is kept; in either case the header is attached
		        // below before the listener runs.
		        if(null!=jsonBodyObject) {
		        	FeedbackModel.this.response = 
			        		JSON.parseObject(jsonBodyObject.toString(), FeedbackResponse.class);
		        }
			        
		        FeedbackModel.this.response.setHeader(resHeader);
				
				listener.onResult(FeedbackModel.this.response,progressDialog); 
			} catch (JSONException e) {
				// A JSONException is turned into code 503 and still reported through the listener.
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}

		@Override
		public void onError(boolean isFromRemote, Call call, Response response, HttpException error) {
			super.onError(isFromRemote, call, response, error);
			
			// All transport errors become 501, whatever details the incoming error carries.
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
				FeedbackModel.this.response = new FeedbackResponse();
				FeedbackModel.this.response.setErrorCode(HttpException.getCode());
				FeedbackModel.this.response.setErrorMsg(e.getMessage());	
				listener.onResult(FeedbackModel.this.response,progressDialog);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			
			progressDialog.setWaitingTv("正在提交");
		}

		/**
		 * No finish work here; the listener is called from onSuccess or onFailure.
		 */
		@Override
		public void onFinish() {
		}

		@Override
		public void onFailure(String content) {
			super.onFailure(content);			
			
			// Failures on this path use the same 501 code as the legacy callback.
			handleError(501, ResultConstant.getErrorMessage(501));
		}	

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			
			FeedbackModel.this.response = new FeedbackResponse();
			
			try {			
				//服务器返回结果
				JSONObject jsonObject = JSON.parseObject(response);
		        JsonCommonResponseHeader resHeader = parseHeader(jsonObject);
	        
		        /*
		         * 解析Body字段.
		         */
		        JSONObject jsonBodyObject = extractBody(resHeader, jsonObject);
		        if(null!=jsonBodyObject) {
		        	FeedbackModel.this.response = 
			        		JSON.parseObject(jsonBodyObject.toString(), FeedbackResponse.class);
		        }
			        
		        FeedbackModel.this.response.setHeader(resHeader);
				
				listener.onResult(FeedbackModel.this.response,progressDialog); 
			} catch (JSONException e) {
				handleError(503, ResultConstant.getErrorMessage(503));
			}
		}
	}
}
