/*
 * Base for a fluent request; subclasses build the body and the Request, and execute drives the
 * whole exchange. execute stores the callback and calls onStart. It then builds the body, wraps it
 * for upload progress, and builds the Request and a Call. If SslUtils.isAvailable() is false it
 * reports an error at once; otherwise it enqueues the call. The network callbacks sort each
 * outcome into notifySuccess or notifyError, which post to the main Handler. The certificate
 * streams are static, so one setStreams call affects every later request in the process.
 */
package com.qualatra.nihttpsdk.c;

import com.qualatra.nihttpsdk.a.HttpCallback;
import com.qualatra.nihttpsdk.b.OkHttpManager;
import com.qualatra.nihttpsdk.d.SslUtils;
import com.qualatra.nihttpsdk.exception.HttpException;
import com.qualatra.nihttpsdk.model.HttpHeaders;
import com.qualatra.nihttpsdk.model.HttpParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpRequest<R extends HttpRequest>
{
    /**
     * Null lets buildCall reuse the shared client as it is; any non-null array forces a derived
     * client with its own SSL factory.
     */
    protected static InputStream[] streams;

    /**
     * Set only when exactly one stream is passed; otherwise it keeps its earlier value.
     */
    protected static InputStream singleStream;
    protected Object tag;

    protected String url;
    /**
     * The timeouts are in milliseconds; zero or a negative value keeps the shared client's
     * setting.
     */
    protected long readTimeout;
    protected long writeTimeout;
    protected long connectTimeout;
    protected HostnameVerifier hostnameVerifier;
    private HttpCallback callback;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    private List<Interceptor> interceptors = new ArrayList<>();

    public HttpRequest(String url) {
        this.url = url;
        // Makes sure the singleton, and with it the static client builder, exists before buildCall
        // needs it.
        OkHttpManager.getInstance();
    }

    public R setTag(Object tag) {
        this.tag = tag;
        // The unchecked cast returns the subclass type, so chained calls keep the subclass's
        // methods.
        return (R)this;
    }

    /**
     * A single InputStream argument, even a null one, arrives as a one-element array; only an
     * explicit null array sets streams to null.
     */
    public R setStreams(InputStream... streams) {
        HttpRequest.streams = streams;
        if(streams != null){
            if (streams.length == 1){
                singleStream = streams[streams.length - 1];
            }
        }
        return (R)this;
    }

    protected Call buildCall(Request request) {
        Call call;
        // On this path the call uses the shared client unchanged, so hostnameVerifier and
        // interceptors take effect only in the other branch. For example, a readTimeout of 5000
        // with no streams takes the other branch and gets a 5-second read timeout.
        if(this.readTimeout <= 0L && this.writeTimeout <= 0L && this.connectTimeout <= 0L && streams == null) {
            OkHttpManager.getInstance();
            call = OkHttpManager.getOkHttpClient().newCall(request);
        } else {

            OkHttpManager.getInstance();
            // newBuilder copies every shared setting, so only the values overridden below differ.
            OkHttpClient.Builder builder = OkHttpManager.getOkHttpClient().newBuilder();
            if(this.readTimeout > 0L) {
                builder.readTimeout(this.readTimeout, TimeUnit.MILLISECONDS);
            }

            if(this.writeTimeout > 0L) {
                builder.writeTimeout(this.writeTimeout, TimeUnit.MILLISECONDS);
            }

            if(this.connectTimeout > 0L) {
                builder.connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS);
            }

            if(this.hostnameVerifier != null) {
                builder.hostnameVerifier(this.hostnameVerifier);
            }

            if (streams != null)
                builder.sslSocketFactory(SslUtils.getSslSocketFactory(streams, null, null), SslUtils.getTrustManager());

            if(this.interceptors.size() > 0) {
                Iterator iterator = this.interceptors.iterator();

                while(iterator.hasNext()) {
                    Interceptor interceptor = (Interceptor)iterator.next();
                    builder.addInterceptor(interceptor);
                }
            }

            OkHttpClient client = builder.build();
            call = client.newCall(request);
        }

        return call;
    }

    /**
     * headers() replaces whatever the request builder already held, and an empty map leaves the
     * builder untouched.
     */
    protected Request.Builder applyHeaders(Request.Builder requestBuilder) {
        Headers.Builder builder = new Headers.Builder();
        ConcurrentHashMap<String, String> headersMap = this.headers.headersMap;
        if(!headersMap.isEmpty()) {
            Iterator iterator = headersMap.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                builder.add(key, headersMap.get(key));
            }
            Headers headers = builder.build();
            requestBuilder.headers(headers);
        }

        return requestBuilder;
    }

    protected abstract RequestBody buildBody();

    /**
     * The progress listener fires on the network thread, so each report is re-posted to the main
     * Handler before it reaches the callback.
     */
    protected RequestBody wrapBody(RequestBody body) {
        ProgressRequestBody progressBody = new ProgressRequestBody(body);
        progressBody.setListener(new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(final long bytesWritten, final long totalBytes, final long speed) {
                OkHttpManager.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(HttpRequest.this.callback != null) {
                            // progress is bytesWritten divided by totalBytes, so 512 of 2048 gives
                            // 0.25. When the length is unknown, totalBytes is -1 and the value
                            // comes out negative.
                            HttpRequest.this.callback.onProgress(bytesWritten, totalBytes, (float)bytesWritten * 1.0F / (float)totalBytes, speed);
                        }

                    }
                });
            }
        });
        return progressBody;
    }

    public <T> void execute(final HttpCallback<T> callback) {
        this.callback = callback;
        // Falling back to DEFAULT lets the rest of execute and the network callbacks call the
        // callback without null checks.
        if(this.callback == null) {
            this.callback = HttpCallback.DEFAULT;
        }

        // Runs synchronously on the caller's thread, before the body is built.
        this.callback.onStart(this);
        Request request = this.buildRequest(this.wrapBody(this.buildBody()));
        final Call call = this.buildCall(request);


        // On this path the Call is built but never enqueued, and the caller receives error 501 on
        // the main thread.
        if (!SslUtils.isAvailable()){
            HttpException exception = new HttpException(501, HttpException.getErrMsg(501));
            this.notifyError(false, call, null, exception, this.callback);
        } else {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is suppressed only when its text contains "closed" and the call
                    // was cancelled. Every other failure, including a cancellation whose text
                    // lacks "closed", is reported as 501.
                    if(!e.toString().contains("closed") || !call.isCanceled()) {
                        e.printStackTrace();

                        HttpException exception = new HttpException(501, HttpException.getErrMsg(501));
                        HttpRequest.this.notifyError(false, call, null, exception, HttpRequest.this.callback);
                    }
                }

                @Override
                public void onResponse(final Call call, final Response resp) {

                    int code = resp.code();
                    // Any 4xx or 5xx status, for example 404, becomes error 500 without
                    // parseResponse being called. The original status code stays available through
                    // the Response passed to onError.
                    if (code >= 400 && code <= 599){
                        HttpException exception = new HttpException(500, HttpException.getErrMsg(500));
                        HttpRequest.this.notifyError(false, call, resp, exception, HttpRequest.this.callback);
                    } else {
                        try {
                            // Runs on OkHttp's background thread, and any exception it throws, not
                            // only an IOException, becomes error 500.
                            Object result = HttpRequest.this.callback.parseResponse(resp);
                            HttpRequest.this.notifySuccess(false, result, call, resp, HttpRequest.this.callback);
                        } catch (Exception e) {
                            HttpException exception = new HttpException(500, HttpException.getErrMsg(500));
                            HttpRequest.this.notifyError(false, call, resp, exception, HttpRequest.this.callback);
                        }
                    }
                }
            });
        }
    }

    protected abstract Request buildRequest(RequestBody body);

    /**
     * With no file params, the URL params become an urlencoded form. With any file param,
     * everything goes into a multipart form, and each file part carries its own content type and
     * file name.
     */
    protected RequestBody buildFormBody() {
        Object body;
        if(this.params.fileParamsMap.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            Map<String, String> urlParams = this.params.urlParamsMap;
            Iterator iterator = urlParams.keySet().iterator();

            while(iterator.hasNext()) {
                String key = (String)iterator.next();
                builder.add(key, urlParams.get(key));
            }

            body = builder.build();
        } else {
            MultipartBody.Builder multipartBuilder = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
            if(!this.params.urlParamsMap.isEmpty()) {
                Iterator paramIterator = this.params.urlParamsMap.entrySet().iterator();

                while(paramIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)paramIterator.next();
                    multipartBuilder.addFormDataPart((String)entry.getKey(), (String)entry.getValue());
                }
            }

            Iterator fileIterator = this.params.fileParamsMap.entrySet().iterator();

            while(fileIterator.hasNext()) {
                Map.Entry fileEntry = (Map.Entry)fileIterator.next();
                RequestBody fileBody = RequestBody.create(((HttpParams.FileParam)fileEntry.getValue()).contentType, ((HttpParams.FileParam)fileEntry.getValue()).file);
                multipartBuilder.addFormDataPart((String)fileEntry.getKey(), ((HttpParams.FileParam)fileEntry.getValue()).fileName, fileBody);
            }

            body = multipartBuilder.build();
        }
        return (RequestBody)body;
    }

    private <T> void notifySuccess(final boolean local,final T result,final Call call, final Response resp, final HttpCallback<T> callback) {
        // onResult and onFinish run in one posted Runnable, so onFinish always comes right after
        // onResult.
        OkHttpManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(local, result, call.request(), resp);
                callback.onFinish(local, result, call, resp, (HttpException)null);
            }
        });
    }

    private <T> void notifyError(final boolean local,final Call call,final Response resp,final HttpException exception, final HttpCallback<T> callback) {
        OkHttpManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(local, call, resp, exception);
                callback.onFinish(local, (T)null, call, resp, exception);
                // resp is null for transport failures and for the SslUtils path, hence the check.
                // Closing after onFinish still lets the callbacks read the body.
                if (resp != null && resp.body() != null) {
                    resp.body().close();
                }
            }
        });
    }
}
