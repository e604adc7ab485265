/*
 * Runs three POI searches over NiHttpSdk (GW.M.SEARCH_POI, GW.M.SEARCH_ROUND_POI and
 * GW.M.GET_DEALER_LIST) and hands each parsed result to a PoiSearchListener. Each search method
 * stores the listener, names the function on the request header, turns the request object into a
 * URL and starts it with its own callback class. Each callback parses the JSON reply, splits the
 * header from the body, maps the body to PoiSearchResponse or PoiSearch4SResponse and attaches the
 * header. It then calls a listener method with the progress dialog and a keyword read back from
 * the request URL. JSON errors become code 503 and transport errors 501, both reported with an
 * empty keyword. All searches made through one model share the listener and the two response
 * fields.
 */
package com.qualatra.gw.model.map;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.listener.map.PoiSearchListener;
import com.qualatra.gw.model.base.BaseDialogCallBack;
import com.qualatra.gw.model.base.BaseModel;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PoiSearchModel extends BaseModel {
	
	/**
	 * Written only by DealerSearchCallBack and passed straight on to onPoiSearch4SResult.
	 */
	private PoiSearch4SResponse dealerResponse;
	
	/**
	 * Shared by PoiSearchCallBack and RoundSearchCallBack; each fills it and passes it to the
	 * listener at once.
	 */
	private PoiSearchResponse poiResponse;
	
	/**
	 * Each search call replaces this field, and callbacks read it when they fire, so the most
	 * recent caller's listener receives every pending result.
	 */
	private PoiSearchListener listener;
	
	public PoiSearchModel(Context context) {
		super(context);
	}
	
	//根据requestUrl获取keyword
	private String extractKeyword(Request request) {
		// Returns the keyword value embedded in the request URL, or an empty string when the
		// decoded URL lacks "keyword" or UTF-8 decoding throws. Example: for a decoded URL holding
		// {"keyword":"park","page":1}, start lands on the p and the end is the next ", after it,
		// so the result is park.
		String url;
		String subStr = "";
		try {
			// The URL is decoded first so the quote and colon characters searched for below appear
			// literally rather than percent-encoded.
			url = URLDecoder.decode(request.url().toString(), "UTF-8");
			if (url.contains("keyword")) {
				// 11 is the length of "keyword":" so the substring starts right at the value and
				// ends at the next quote-comma after it.
				int start = url.indexOf("\"keyword\":\"") + 11;
				subStr = url.substring(start, url.indexOf("\",", start));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}	
		return subStr;
	}
	
	// 取消请求
	public void cancelRequests(Context context) {
		// Uses the context passed in, which need not be the one the model was built with.
		NiHttpSdk.cancel(context);
	}

	// Poi搜索 -- 经销商(4S店)
	public void searchDealers(PoiSearch4SRequest reqData, Context context, PoiSearchListener listener, boolean isShowProgress) {
		// Dealer search. The context parameter shadows the model's own context and is the one
		// NiHttpSdk and the callback receive; isShowProgress is passed on to the callback.
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.GET_DEALER_LIST");
		String request = buildRequestUrl(reqData);
		NiHttpSdk.execute(context, request, new DealerSearchCallBack(context, isShowProgress));
	}
	
	
	//Poi搜索 -- 各类Poi的周边搜索
	public void searchRoundPoi(PoiSearchRequest reqData, Context context, PoiSearchListener listener, boolean isShowProgress) {
		// Round search follows the same flow, with RoundSearchCallBack reporting through
		// onPoiSearchResult.
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.SEARCH_ROUND_POI");
		String request = buildRequestUrl(reqData);
		NiHttpSdk.execute(context, request, new RoundSearchCallBack(context, isShowProgress));
	}
	
	//Poi搜索 -- 各类Poi的搜索
	public void searchPoi(PoiSearchRequest reqData, Context context, PoiSearchListener listener, boolean isShowProgress) {
		// Keyword search follows the same flow, with results handled by PoiSearchCallBack.
		this.listener = listener;
		JsonBaseRequest.getHeader().setFuncName("GW.M.SEARCH_POI");
		String request = buildRequestUrl(reqData);
		NiHttpSdk.execute(context, request, new PoiSearchCallBack(context, isShowProgress));
	}
	
	//各类Poi的搜索回调接口
    private class PoiSearchCallBack extends BaseDialogCallBack {
    	
        /**
         * Keyword searches report to onPoiSearchFailed (the keyword-search callback); round searches use onPoiSearchResult
         * and dealers use onPoiSearch4SResult.
         */
        public PoiSearchCallBack(Context context, Boolean isShowProgress) {
			// isShowProgress is boxed to Boolean and handed to BaseDialogCallBack unchanged, as in
			// the other two callbacks.
			super(context, isShowProgress);
		}
        
        /**
         * Builds an HttpException and catches it immediately. It then fills a fresh
         * PoiSearchResponse with that exception's code and message and reports it with an empty
         * keyword.
         */
        private void showError(int resultCode, String resp) {
			HttpException error;
			try {
				error = new HttpException(resultCode, resp);
				throw error;
			} catch (HttpException e) {
				poiResponse = new PoiSearchResponse();
				poiResponse.setErrorCode(HttpException.getCode());
				poiResponse.setErrorMsg(e.getMessage());
				listener.onPoiSearchFailed(poiResponse, progressDialog, "");
			}
		}
        
		@Override
        public void onResult(boolean isFake, String resp, Request request, Response response) {
            super.onResult(isFake, resp, request, response);
            // Starts empty, so a reply whose body extractBody returns as null still reaches the
            // listener with only the header set.
            poiResponse = new PoiSearchResponse();
			try {
				JSONObject body = JSON.parseObject(resp);
				JsonCommonResponseHeader header = parseHeader(body);
				body = extractBody(header, body);
				if (body != null) { //请求成功
					poiResponse = JSON.parseObject(body.toString(), PoiSearchResponse.class);
				}
				poiResponse.setHeader(header);
				// The keyword is read from this reply's own Request, not from any stored state.
				listener.onPoiSearchFailed(poiResponse, progressDialog, extractKeyword(request));
			} catch (JSONException e) {
				showError(503, ResultConstant.getErrorMessage(503));
			}
        }
        
        @Override
        public void onError(boolean isFake, Call call, Response response, HttpException e) {
            super.onError(isFake, call, response, e);
            // Transport errors are reported as 501 regardless of e.
            showError(501, ResultConstant.getErrorMessage(501));
        }

    }
    
    
    // 周边POI搜索回调接口(根据关键字周边搜索)
    private class RoundSearchCallBack extends BaseDialogCallBack {
    	public RoundSearchCallBack(Context context, Boolean isShowProgress) {
			super(context, isShowProgress);
		}
    	
    	 /**
    	  * Works like PoiSearchCallBack.showError but reports through onPoiSearchResult.
    	  */
    	 private void showError(int resultCode, String resp) {
 			HttpException error;
 			try {
 				error = new HttpException(resultCode, resp);
 				throw error;
 			} catch (HttpException e) {
 				poiResponse = new PoiSearchResponse();
 				poiResponse.setErrorCode(HttpException.getCode());
 				poiResponse.setErrorMsg(e.getMessage());
 				listener.onPoiSearchResult(poiResponse, progressDialog, "");
 			}
 		}
 
 		@Override
         public void onResult(boolean isFake, String resp, Request request, Response response) {
             super.onResult(isFake, resp, request, response);
             poiResponse = new PoiSearchResponse();
 			try {
 				JSONObject body = JSON.parseObject(resp);
 				JsonCommonResponseHeader header = parseHeader(body);
 				body = extractBody(header, body);
 				if (body != null) { //请求成功
 					poiResponse = JSON.parseObject(body.toString(), PoiSearchResponse.class);
 				}
 				poiResponse.setHeader(header);
 				// Round results go to onPoiSearchResult with the keyword from the request URL, or
 				// an empty one when the URL has none.
 				listener.onPoiSearchResult(poiResponse, progressDialog, extractKeyword(request));
 			} catch (JSONException e) {
 				showError(503, ResultConstant.getErrorMessage(503));
 			}
         }
         
         @Override
         public void onError(boolean isFake, Call call, Response response, HttpException e) {
             super.onError(isFake, call, response, e);
             showError(501, ResultConstant.getErrorMessage(501));
         }
  
    }
    
    
    //经销商POI搜索回调接口
    private class DealerSearchCallBack extends BaseDialogCallBack {
    	 
        public DealerSearchCallBack(Context context, Boolean isShowProgress) {
			super(context, isShowProgress);
		}
        
        /**
         * Errors build a fresh PoiSearch4SResponse and report through onPoiSearch4SResult with an
         * empty keyword.
         */
        private void showError(int resultCode, String resp) {
			HttpException error;
			try {
				error = new HttpException(resultCode, resp);
				throw error;
			} catch (HttpException e) {
				dealerResponse = new PoiSearch4SResponse();
				dealerResponse.setErrorCode(HttpException.getCode());
				dealerResponse.setErrorMsg(e.getMessage());
				listener.onPoiSearch4SResult(dealerResponse, progressDialog, "");
			}
		}

        /**
         * Only calls the base onStart and adds nothing to it.
         */
        @Override
        public void onStart(HttpRequest httpRequest) {
            super.onStart(httpRequest);
        }
        
        @Override
        public void onResult(boolean isFake, String resp, Request request, Response response) {
            super.onResult(isFake, resp, request, response);
            dealerResponse = new PoiSearch4SResponse();
			try {
				JSONObject body = JSON.parseObject(resp);
				JsonCommonResponseHeader header = parseHeader(body);
				body = extractBody(header, body);
				if (body != null) { //请求成功
					dealerResponse = JSON.parseObject(body.toString(), PoiSearch4SResponse.class);
				}
				dealerResponse.setHeader(header);
				// PoiSearch4SRequest declares no keyword field, so the keyword here is whatever
				// extractKeyword finds in the URL.
				listener.onPoiSearch4SResult(dealerResponse, progressDialog, extractKeyword(request));
			} catch (JSONException e) {
				showError(503, ResultConstant.getErrorMessage(503));
			}
        }
        
        /**
         * Reports transport errors as 501, like the other callbacks.
         */
        @Override
        public void onError(boolean isFake, Call call, Response response, HttpException e) {
            super.onError(isFake, call, response, e);
            showError(501, ResultConstant.getErrorMessage(501));
        }
    }
}
