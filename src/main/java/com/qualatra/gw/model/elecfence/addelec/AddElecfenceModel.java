/*
 * Sends a create-fence call and delivers the result to an AddElecfenceListener. addElecfence
 * stores the listener and names the function on the shared request header. It then sends through
 * NiHttpSdk in legacy mode, or through HttpProvider otherwise, and each transport has its own
 * callback class. Both callbacks parse the reply the same way: the header first, then the body
 * into an AddElecfenceResponse that is given the header. A JSONException turns into code 503 and a
 * transport failure into code 501, both through reportError.
 */
package com.qualatra.gw.model.elecfence.addelec;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.R;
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
 * 类说明：添加电子围栏
 */
public class AddElecfenceModel extends BaseModel {
	
	/**
	 * Rebuilt from scratch on every result path, so it only ever holds the most recent outcome.
	 */
	private AddElecfenceResponse response;
	/**
	 * Set on each addElecfence call and read only when a reply arrives, so a second call made
	 * before the first reply sends both results to the newer listener.
	 */
	private AddElecfenceListener listener;

	
	public AddElecfenceModel(Context context) {
		super(context);
	}

	/**
	 * 生成错误响应并通知监听器
	 */
	private void reportError(int errorCode, String msg, NetProgressDialog progressDialog) {
		// Builds a fresh response from HttpException's code and the exception message, dropping
		// any partly parsed one. It relies on addElecfence having set the listener before sending.
		try {
			throw new HttpException(errorCode, msg);
		} catch (HttpException e) {
			response = new AddElecfenceResponse();
			response.setErrorCode(HttpException.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onAddResult(response, progressDialog);
		}
	}
	
	public void addElecfence(AddElecfenceRequest request, AddElecfenceListener listener) {
		this.listener = listener;
		// The header comes from a static getter and other models share it, so this name must be
		// set on every call, before the request is built and sent.
		JsonBaseRequest.getHeader().setFuncName("GW.M.CREATE_ELEC_FENCE");
	    if(AppContext.legacyMode){
			NiHttpSdk.execute(this, buildRequestUrl(request), new AddElecfenceDialogCallback(context));
	    }else{
			String body = buildRequestBody(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.request(body,true,new AddElecfenceHttpCallback(context));
	    }
	}
	
	private class AddElecfenceHttpCallback extends BaseDlgHttpUrlConnCallBack{
		
        public AddElecfenceHttpCallback(Context context) {
			super(context, true);
		}
        
        @Override
        public void onStart() {
            super.onStart();
            progressDialog.setWaitingTv(AddElecfenceModel.this.context.getResources().getString(R.string.d_now_sava));
        }
		
		@Override
		public void onFinish() {
			
		}
		
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
			// A blank response is made first so that a reply with no body still reaches the
			// listener, carrying the header.
			AddElecfenceModel.this.response = new AddElecfenceResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header,jsonObj);
                // When extractBody returns null, the blank response is kept and getElecFence on it
                // returns null.
                if (jsonBody != null) {
                	AddElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(),AddElecfenceResponse.class);
                }
    			AddElecfenceModel.this.response.setHeader(header);
                AddElecfenceModel.this.listener.onAddResult(AddElecfenceModel.this.response, progressDialog);
			}catch (JSONException e) {
				// Malformed JSON lands here, and the error response replaces anything built so
				// far.
				reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
        }
        
        @Override
        public void onFailure(String result) {
            super.onFailure(result);
            reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
	}
	
	private class AddElecfenceDialogCallback extends BaseDialogCallBack {

		public AddElecfenceDialogCallback(Context context) {
			super(context);
		}

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv(AddElecfenceModel.this.context.getResources().getString(R.string.d_now_sava));
        }

		@Override
		public void onResult(boolean isSuccess, String result, Request request, Response response) {
		    super.onResult(isSuccess, result, request, response);
			// Repeats the connection callback's parsing. The text is parsed whatever isSuccess
			// holds, and errors arrive through onError.
			AddElecfenceModel.this.response = new AddElecfenceResponse();
			try {
				JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header,jsonObj);
                if (jsonBody != null) {
                	AddElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(),AddElecfenceResponse.class);
                }
    			AddElecfenceModel.this.response.setHeader(header);
				AddElecfenceModel.this.listener.onAddResult(AddElecfenceModel.this.response, progressDialog);
			}catch (JSONException e) {
				reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
		}

		@Override
		public void onError(boolean isNetworkError, Call call, Response response, HttpException ex) {
		    super.onError(isNetworkError, call, response, ex);
			// isNetworkError, response and ex go only to the base class, so the listener sees code
			// 501 for every error reported here.
			reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
		}

	}

}
