/*
 * Builds the request wire format and parses replies for model classes. An outgoing request becomes
 * one form parameter p that holds {"header":…,"body":…} JSON. The header comes from the shared
 * static JsonBaseRequest header, and the body comes from the request bean. buildRequestBody
 * returns only the encoded parameter, while buildRequestUrl appends it to a base URL as a GET
 * query. Replies go through parseJson, then parseHeader, then extractBody. JSON and encoding
 * failures inside the two builders are printed and logged, and never reach the caller.
 */
package com.qualatra.gw.model.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.model.base.exception.ModelException;
import com.qualatra.gw.model.base.exception.ResultConstant;
import com.qualatra.gw.model.base.http.JsonBaseRequest;
import com.qualatra.gw.model.base.http.JsonCommonResponseHeader;
import com.qualatra.log.FileLogger;
import com.qualatra.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class BaseModel {


    protected Context context;

    public BaseModel(Context context) {

        this.context = context;

    }

    /**
     * 处理响应的body
     *
     * @param header    封装好的header类
     * @param jsonValue 返回的json对象
     * @return body
     */
    public static JSONObject extractBody(JsonCommonResponseHeader header, JSONObject jsonValue) {
        // Stays null when the reply has no body key, so callers must handle a reply that carries
        // only a header.
        JSONObject bodyObject = null;
        if (jsonValue.containsKey("body")) {
            bodyObject = jsonValue.getJSONObject("body");
        }
        return bodyObject;
    }


    /**
     * 根据json字符串生成json对象
     */
    public static <T> JSONObject parseJson(String jsonString) {
        // Malformed text raises fastjson's JSONException, which is unchecked.
        return JSON.parseObject(jsonString);
    }

    /**
     * 从json对象中取出响应报文头信息
     */
    public static JsonCommonResponseHeader parseHeader(JSONObject jsonResponseValue) {
        // An empty answer or one without header is handled as a malformed answer.
        if (jsonResponseValue == null || jsonResponseValue.getJSONObject("header") == null) {
            // JSONException is unchecked, so nothing forces callers to catch this; a reply without
            // a header object ends here.
            throw new JSONException("no header in response");
        }
        // The round trip through a string gives the header wrapper its own parsed JSONObject
        // rather than the one inside the response.
        String headerJson = toJsonString(jsonResponseValue.getJSONObject("header"));
        return new JsonCommonResponseHeader(parseJson(headerJson));
    }

    /**
     * 将传递的java bean转成json字符串
     */
    public static <T> String toJsonString(T object) {

        return JSON.toJSONString(object);
    }


    /**
     * 根据请求参数类生成请求参数
     *
     * @return url编码后的请求参数字符串
     */
    public String buildRequestBody(JsonBaseRequest requestJson) {
        // Stays empty if building fails below, so on error the caller gets "" instead of an
        // exception.
        String jsonStringRequest = "";
        try {
            JSONObject jsonRequestBody = new JSONObject();

            //处理header
            com.alibaba.fastjson.JSONObject jsonRequestHeader = parseJson(JsonBaseRequest.getHeader().toString());
            // The shared header's toString must produce JSON for parseJson above; an empty i18n
            // value is dropped rather than sent as an empty field.
            if (StringUtils.isEmpty(JsonBaseRequest.getHeader().getI18n())) {
                jsonRequestHeader.remove("i18n");
            }
            //处理body
            JSONObject jsonRequestBodyObj = parseJson(BaseModel.toJsonString(requestJson));

            jsonRequestBody.put("header", jsonRequestHeader);
            jsonRequestBody.put("body", jsonRequestBodyObj);

            List<NameValuePair> queryParams = new ArrayList<>();
            // The whole envelope goes out as one form parameter named p; format URL-encodes it, so
            // the text starts like p=%7B%22header%22…
            queryParams.add(new BasicNameValuePair("p", jsonRequestBody.toString()));
            StringBuilder builder = new StringBuilder();
            builder.append(URLEncodedUtils.format(queryParams, "UTF-8"));
            // body 为空时需要补上 body 大括号
            if (jsonRequestBodyObj == null) {
                // With no body, the null body key is left out of the JSON text. The first %7B is
                // then the envelope's opening brace at index 2, just after "p=". The encoded
                // "body":{}, text is inserted at index 5, which gives
                // p=%7B%22body%22%3A%7B%7D%2C%22header%22…
                int index_from = builder.indexOf("%7B");
                builder.insert(index_from + 3, URLEncoder.encode("\"body\":{},", "UTF-8"));
            }
            jsonStringRequest = builder.toString();

            // Only the certificate-update call logs the full decoded request with its HTTP URL;
            // all others log just the URL and function name, so their payloads do not appear in
            // either log.
            if ("GW.M.UPDATE_PUB_CERT".equals(JsonBaseRequest.getHeader().getFuncName())) {
                LogUtils.log("NIJsonSyncTask", "requestUrl==" + JsonBaseRequest.getHttpUrl()
                                + URLDecoder.decode(jsonStringRequest, "UTF-8")
                );

                FileLogger.write(
                        "requestUrl==" + JsonBaseRequest.getHttpUrl()
                                + URLDecoder.decode(jsonStringRequest, "UTF-8")
                );
            } else {
                LogUtils.log("NIJsonSyncTask", "requestUrl==" + JsonBaseRequest.getUrl()
                                + " funcName==" + JsonBaseRequest.getHeader().getFuncName()
                );

                FileLogger.write(
                        "requestUrl==" + JsonBaseRequest.getUrl()
                                + " funcName==" + JsonBaseRequest.getHeader().getFuncName()
                );

            }
            return jsonStringRequest;
        } catch (JSONException e) {
            try {
                // The ModelException is thrown and caught on the spot, so it only prints a stack
                // trace, and the method falls through to return the empty string; 500 pairs with
                // ResultConstant's internal-error text.
                ModelException newE = new ModelException(500, ResultConstant.getErrorMessage(500), e.getMessage());
                throw newE;
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            try {
                // 503 pairs with ResultConstant's text for an answer that does not match the
                // protocol format; as above, the caller only sees the empty string.
                ModelException newE = new ModelException(503, ResultConstant.getErrorMessage(503), e.getMessage());
                throw newE;
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        }
        return jsonStringRequest;
    }


    /**
     * 按get格式拼接请求url
     */
    public String buildRequestUrl(JsonBaseRequest requestJson) {
        // Starts as the plain base URL, which is what the caller gets back if building fails.
        String jsonStringRequest = JsonBaseRequest.getUrl();
        try {

            JSONObject jsonRequestBody = new JSONObject();

            //处理header
            com.alibaba.fastjson.JSONObject jsonRequestHeader = parseJson(JsonBaseRequest.getHeader().toString());
            if (StringUtils.isEmpty(JsonBaseRequest.getHeader().getI18n())) {
                jsonRequestHeader.remove("i18n");
            }
            //处理body
            JSONObject jsonRequestBodyObj = parseJson(BaseModel.toJsonString(requestJson));

            jsonRequestBody.put("header", jsonRequestHeader);
            jsonRequestBody.put("body", jsonRequestBodyObj);

            List<NameValuePair> queryParams = new ArrayList<>();
            queryParams.add(new BasicNameValuePair("p", jsonRequestBody.toString()));
            StringBuilder builder = new StringBuilder();
            // These two function names go to getHttpUrl; every other call goes to getUrl.
            if ("GW.M.UPDATE_PUB_CERT".equals(JsonBaseRequest.getHeader().getFuncName()) || "GW.M.GENERALIZE".equals(JsonBaseRequest.getHeader().getFuncName())) {
                builder.append(JsonBaseRequest.getHttpUrl());
            } else {
                builder.append(JsonBaseRequest.getUrl());
            }
            // The encoded envelope becomes the query string, giving <base>?p=%7B%22header%22…
            builder.append("?");
            builder.append(URLEncodedUtils.format(queryParams, "UTF-8"));
            // body 为空时需要补上 body 大括号
            if (jsonRequestBodyObj == null) {
                // Same empty-body repair as in buildRequestBody, applied after the base URL and ?
                // have been appended.
                int index_from = builder.indexOf("%7B");
                builder.insert(index_from + 3, URLEncoder.encode("\"body\":{},", "UTF-8"));
            }
            jsonStringRequest = builder.toString();

            // Only the part before ? is written, so the encoded payload reaches neither log.
            LogUtils.log("NIJsonSyncTask", "requestUrl==" + jsonStringRequest.substring(0, jsonStringRequest.indexOf('?'))
                    + " funcName==" + JsonBaseRequest.getHeader().getFuncName());

            FileLogger.write(
                    "requestUrl==" + jsonStringRequest.substring(0, jsonStringRequest.indexOf('?'))
                            + " funcName==" + JsonBaseRequest.getHeader().getFuncName()
            );

        } catch (JSONException e) {
            try {
                // As in buildRequestBody, the exception goes no further than a printed stack
                // trace, and the base URL alone is returned.
                ModelException newE = new ModelException(500, ResultConstant.getErrorMessage(500), e.getMessage());
                throw newE;
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            try {
                ModelException newE = new ModelException(503, ResultConstant.getErrorMessage(503), e.getMessage());
                throw newE;
            } catch (ModelException e1) {
                e1.printStackTrace();
            }
        }
        return jsonStringRequest;
    }
}
