/*
 * Fetches the fence list for a vin and delivers it to a GetElecfenceListListener. getElecfenceList
 * stores the listener and sets the function name on the shared header. It then sends through
 * NiHttpSdk in legacy mode or HttpProvider otherwise, each with a matching callback. Both
 * callbacks show the connecting message, parse the header and any body into a
 * GetElecfenceListResponse, attach the header and call the listener. A JSONException is mapped to
 * code 503 and a transport failure to code 501 through reportError.
 */
package com.qualatra.gw.model.elecfence.geteleclist;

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
 * 类说明：获取电子围栏列表
 */
public class GetElecfenceListModel extends BaseModel {
	
	/**
	 * Every result path replaces this with a new object, so it holds only the latest outcome.
	 */
	private GetElecfenceListResponse response;
	/**
	 * Read when the reply comes back, so a second getElecfenceList call before the first reply
	 * sends both lists to the newer listener.
	 */
	private GetElecfenceListListener listener;

	
	public GetElecfenceListModel(Context context) {
		super(context);
	}

	/**
	 * 生成错误响应并通知监听器
	 */
	private void reportError(int errorCode, String msg, NetProgressDialog progressDialog) {
		// Fills a fresh response from HttpException's code and the exception message. It depends
		// on getElecfenceList having stored the listener.
		try {
			throw new HttpException(errorCode, msg);
		} catch (HttpException e) {
			response = new GetElecfenceListResponse();
			response.setErrorCode(HttpException.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onGetListResult(response, progressDialog);
		}
	}
	
	public void getElecfenceList(GetElecfenceListRequest request, GetElecfenceListListener listener) {
		this.listener = listener;
		// The header comes from a static getter shared across models, so the name is set on each
		// call, before the request is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_ELEC_FENCE_LIST");
	    if(AppContext.legacyMode){
			NiHttpSdk.execute(this, buildRequestUrl(request), new GetElecfenceListDialogCallback(context));
	    }else{
			String body = buildRequestBody(request);
			HttpProvider httpProvider = new HttpProvider();
			httpProvider.request(body,true,new GetElecfenceListHttpCallback(context));
	    }
	}
	
	private class GetElecfenceListHttpCallback extends BaseDlgHttpUrlConnCallBack{
		
        public GetElecfenceListHttpCallback(Context context) {
			super(context, true);
		}
        
        @Override
        public void onStart() {
            super.onStart();
            // Placed after super.onStart so the connecting message is set on the dialog the base
            // callback holds.
            progressDialog.setWaitingTv(GetElecfenceListModel.this.context.getResources().getString(R.string.d_connect_now));
        }
		
		@Override
		public void onFinish() {
			
		}
		
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The blank response lets a reply without a body still reach the listener, carrying
            // the header.
            GetElecfenceListModel.this.response = new GetElecfenceListResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header, jsonObj);
                // With no body the blank response stays, and getElecFenceList returns null rather
                // than an empty list.
                if (jsonBody != null) {
                	GetElecfenceListModel.this.response = JSON.parseObject(jsonBody.toString(),GetElecfenceListResponse.class);
                }
                GetElecfenceListModel.this.response.setHeader(header);
                GetElecfenceListModel.this.listener.onGetListResult(GetElecfenceListModel.this.response, progressDialog);
			}catch (JSONException e) {
				// Malformed JSON replaces any partly built list with a code 503 error response.
				reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
        }
        
        @Override
        public void onFailure(String result) {
            super.onFailure(result);
            // Failure skips parsing entirely and reports code 501.
            reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
	}
	
	private class GetElecfenceListDialogCallback extends BaseDialogCallBack {

		public GetElecfenceListDialogCallback(Context context) {
			super(context);
		}

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv(GetElecfenceListModel.this.context.getResources().getString(R.string.d_connect_now));
        }

		@Override
		public void onResult(boolean isSuccess, String result, Request request, Response response) {
		    super.onResult(isSuccess, result, request, response);
			// Mirrors onSuccess in the connection callback. The text is parsed whatever isSuccess
			// holds.
			GetElecfenceListModel.this.response = new GetElecfenceListResponse();
			try {
				JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header, jsonObj);
                if (jsonBody != null) {
                	GetElecfenceListModel.this.response = JSON.parseObject(jsonBody.toString(),GetElecfenceListResponse.class);
                }
				GetElecfenceListModel.this.response.setHeader(header);
				GetElecfenceListModel.this.listener.onGetListResult(GetElecfenceListModel.this.response, progressDialog);
			}catch (JSONException e) {
				reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
		}

		@Override
		public void onError(boolean isNetworkError, Call call, Response response, HttpException ex) {
		    super.onError(isNetworkError, call, response, ex);
			// Only the base class sees isNetworkError and ex. The listener gets a code 501
			// response in every case here.
			reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
		}

	}

}
