/*
 * Abstract base for a synchronous JSON request over HTTP GET. execute builds a common header from
 * the request, asks the subclass for the body through build, and wraps both as
 * {"header":…,"body":…} in one URL-encoded query parameter. It sends that with the shared client
 * and hands the reply text to parse. parse reads the header and passes the body to the subclass
 * through parseBody. Failures surface as NIBusinessException with an inner, network or protocol
 * error code.
 */
package com.qualatra.gw.base.task;

import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.StringUtils;

import android.util.Log;

import com.qualatra.gw.base.bean.NIJsonBaseRequest;
import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import com.qualatra.gw.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.exception.NIBusinessException;
import com.qualatra.gw.base.tool.LogUtils;
import com.qualatra.gw.core.net.NIHttpClientManager;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NIJsonSyncTask
{
  private static final String TAG = "NIJsonSyncTask";

  /**
   * Blocks the calling thread until the server replies or the request fails.
   */
  public NIJsonBaseResponse execute(NIJsonBaseRequest request)
    throws NIBusinessException
  {
    try
    {
      JSONObject params = new JSONObject();
      JSONObject header = new JSONObject();
      header.put("fv", request.getHeader().getFuncVersion());
      // "v" and "i18n" are left out entirely when empty, while "fv", "ts", "fn", "tk" and "rs" are
      // always written.
      if (!StringUtils.isEmpty(request.getHeader().getVersion()))
        header.put("v", request.getHeader().getVersion());
      // The timestamp is rendered as 14 digits with no separators.
      header.put("ts", TimeUtils.formatDate(request.getHeader().getTimeStamp(), "yyyyMMddHHmmss"));
      header.put("fn", request.getHeader().getFuncName());
      header.put("tk", request.getHeader().getTokenId());
      if (!StringUtils.isEmpty(request.getHeader().getI18n()))
        header.put("i18n", request.getHeader().getI18n());
      header.put("rs", request.getHeader().getRequestSource());
      JSONObject body = build(request);
      params.put("header", header);
      params.put("body", body);
      List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
      // The whole envelope becomes the single parameter "p". UTF-8 URL encoding turns characters
      // such as '{' into %7B and '"' into %22.
      queryParams.add(new BasicNameValuePair("p", params.toString()));
      String url = request.getUrl();
      String query = URLEncodedUtils.format(queryParams, "UTF-8");
      // "?" is appended without checking, so the request url must not already carry a query.
      URI uri = new URI(url + "?" + query);
      // the query carries the token, so only the base url is logged
      Log.d("NIJsonSyncTask", "request:" + url);
      LogUtils.vInfo("NIJsonSyncTask", "Request:" + url);
      HttpGet httpGet = new HttpGet(uri);
      HttpClient httpClient = NIHttpClientManager.getHttpClient();
      // BasicResponseHandler returns the body text only for status codes below 300. Otherwise it
      // throws HttpResponseException, a ClientProtocolException, which ends up as NET_ERROR.
      String response = httpClient.execute(httpGet, new BasicResponseHandler());
      Log.d("NIJsonSyncTask", "Response:" + response);
      LogUtils.vInfo("NIJsonSyncTask", "Response:" + response);
      return parse(response);
    }
    catch (JSONException e)
    {
      // JSON errors while building the envelope and malformed URIs both map to INNER_ERROR, with
      // the cause message kept as detail.
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR), e.getMessage());
    }
    catch (URISyntaxException e)
    {
      throw new NIBusinessException(NIBusinessConstant.INNER_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.INNER_ERROR), e.getMessage());
    }
    catch (ClientProtocolException e)
    {
      // ClientProtocolException extends IOException, so this catch must come before the
      // IOException one or the code would not compile.
      throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.NET_ERROR), e.getMessage());
    }
    catch (IOException e)
    {
      Log.v("NIJsonSyncTask", "logout e ==" + e.getMessage());
      throw new NIBusinessException(NIBusinessConstant.NET_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.NET_ERROR), e.getMessage());
    }
    catch (NIBusinessException e)
    {
      // Business errors from build or parse are rethrown unchanged, keeping their own code.
      Log.e("NIJsonSyncTask >> execute", e.getMessage());
      throw e;
    }
  }

  public NIJsonBaseResponse parse(String json)
    throws NIBusinessException
  {
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      // A reply without a "header" object throws JSONException and becomes RETURN_PROTOCOL_ERROR.
      NIJsonCommonResponseHeader header = new NIJsonCommonResponseHeader(jsonObject.getJSONObject("header"));
      NIJsonBaseResponse response;
      // The body reaches the subclass only when the code is 0 and "body" exists. For example, code
      // 3 with a body still calls parseBody(null).
      if ((header.getCode() == 0) && (jsonObject.has("body")))
        response = parseBody(jsonObject.getJSONObject("body"));
      else
        response = parseBody(null);
      // The header is attached after parseBody, so parseBody must return a non-null response even
      // for a null body.
      response.setHeader(header);
      return response;
    }
    catch (JSONException e)
    {
      Log.e("NIJsonSyncTask >> parse", e.getMessage());
    }
    // Reached only through JSONException, for example when the reply is plain "OK". The JSON
    // message is logged but not passed on.
    throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIBusinessConstant.getErrMsg(NIBusinessConstant.RETURN_PROTOCOL_ERROR));
  }

  public abstract JSONObject build(NIJsonBaseRequest request)
    throws NIBusinessException;

  /**
   * body is null whenever the server code is non-zero or the body is absent.
   */
  public abstract NIJsonBaseResponse parseBody(JSONObject body)
    throws NIBusinessException;
}
