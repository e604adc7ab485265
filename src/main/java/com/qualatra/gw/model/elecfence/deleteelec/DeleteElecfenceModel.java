/*
 * Sends a delete-fence call and hands the outcome to a DeleteElecfenceListener. deleteElecfence
 * stores the listener, sets the function name on the shared header, and picks the transport:
 * NiHttpSdk with a URL in legacy mode, HttpProvider with a body otherwise. Each callback shows the
 * deleting message, parses the reply header and optional body into a DeleteElecfenceResponse,
 * attaches the header and calls the listener. A JSONException is reported as code 503 and a
 * transport failure as code 501. Because DeleteElecfenceResponse declares no fields of its own,
 * parsing the body fills only inherited properties.
 */
package com.qualatra.gw.model.elecfence.deleteelec;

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
 * 类说明：删除电子围栏
 */
public class DeleteElecfenceModel extends BaseModel {
	
	/**
	 * Replaced on every result path and shared by both callbacks and reportError, so it reflects
	 * only the latest outcome.
	 */
	private DeleteElecfenceResponse response;
	/**
	 * Read only when a reply arrives, so calling deleteElecfence again before the first reply
	 * sends both outcomes to the newer listener.
	 */
	private DeleteElecfenceListener listener;

	
	public DeleteElecfenceModel(Context context) {
		super(context);
	}

	/**
	 * 生成错误响应并通知监听器
	 */
	private void reportError(int errorCode, String msg, NetProgressDialog progressDialog) {
		// Creates a new response from HttpException's code and the exception message and passes it
		// on. deleteElecfence must have stored a listener first.
		try {
			throw new HttpException(errorCode, msg);
		} catch (HttpException e) {
			response = new DeleteElecfenceResponse();
			response.setErrorCode(HttpException.getCode());
			response.setErrorMsg(e.getMessage());
			listener.onDeleteResult(response, progressDialog);
		}
	}
	
	public void deleteElecfence(DeleteElecfenceRequest request, DeleteElecfenceListener listener) {
		this.listener = listener;
		// The static header is shared with other models, so this function name has to be set on
		// each call, before the request is built.
		JsonBaseRequest.getHeader().setFuncName("GW.M.DELETE_ELEC_FENCES");
	    if(AppContext.legacyMode){
			NiHttpSdk.execute(this, buildRequestUrl(request), new DeleteElecfenceDialogCallback(context));
	    }else{
			String body = buildRequestBody(request);
			HttpProvider httpProvider = new HttpProvider();
			// The connection path sends the serialized body. The legacy path above encodes the
			// same request into a URL instead.
			httpProvider.request(body,true,new DeleteElecfenceHttpCallback(context));
	    }
	}
	
	private class DeleteElecfenceHttpCallback extends BaseDlgHttpUrlConnCallBack{
		
        public DeleteElecfenceHttpCallback(Context context) {
			super(context, true);
		}
        
        @Override
        public void onStart() {
            super.onStart();
            // Runs after super.onStart so the deleting message goes onto the dialog the base
            // callback holds.
            progressDialog.setWaitingTv(DeleteElecfenceModel.this.context.getResources().getString(R.string.d_delete_now));
        }
		
		@Override
		public void onFinish() {
			
		}
		
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Starting from a blank response means a reply without a body still reaches the
            // listener, with its header attached.
            DeleteElecfenceModel.this.response = new DeleteElecfenceResponse();
            try {
                JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header, jsonObj);
                // A null body leaves the blank response in place. That is harmless here, since the
                // response class adds no fields.
                if (jsonBody != null) {
                	DeleteElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(),DeleteElecfenceResponse.class);
                }
                DeleteElecfenceModel.this.response.setHeader(header);
                DeleteElecfenceModel.this.listener.onDeleteResult(DeleteElecfenceModel.this.response, progressDialog);
            }catch (JSONException e) {
                // A parse failure discards any partial result and reports code 503 instead.
                reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
            }
        }
        
        @Override
        public void onFailure(String result) {
            super.onFailure(result);
            // No parsing is tried on failure. The listener gets a code 501 response.
            reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
        }
	}
	
	private class DeleteElecfenceDialogCallback extends BaseDialogCallBack {

		public DeleteElecfenceDialogCallback(Context context) {
			super(context);
		}

        @Override
        public void onStart(HttpRequest request) {
            super.onStart(request);
            progressDialog.setWaitingTv(DeleteElecfenceModel.this.context.getResources().getString(R.string.d_delete_now));
        }

		@Override
		public void onResult(boolean isSuccess, String result, Request request, Response response) {
		    super.onResult(isSuccess, result, request, response);
			// Same parsing as the connection callback's onSuccess, applied to the text whatever
			// isSuccess holds.
			DeleteElecfenceModel.this.response = new DeleteElecfenceResponse();
			try {
				JSONObject jsonObj = JSON.parseObject(result);
                JsonCommonResponseHeader header = parseHeader(jsonObj);
                JSONObject jsonBody = extractBody(header, jsonObj);
                if (jsonBody != null) {
                	DeleteElecfenceModel.this.response = JSON.parseObject(jsonBody.toString(),DeleteElecfenceResponse.class);
                }
				DeleteElecfenceModel.this.response.setHeader(header);
				DeleteElecfenceModel.this.listener.onDeleteResult(DeleteElecfenceModel.this.response, progressDialog);
			}catch (JSONException e) {
				reportError(503, ResultConstant.getErrorMessage(503), progressDialog);
			}
		}

		@Override
		public void onError(boolean isNetworkError, Call call, Response response, HttpException ex) {
		    super.onError(isNetworkError, call, response, ex);
			// The error details go only to the base class, so the listener always gets code 501
			// from this path.
			reportError(501, ResultConstant.getErrorMessage(501), progressDialog);
		}

	}

}
