/*
 * Callback contract driven by HttpRequest. onStart runs on the calling thread before the request
 * is built. parseResponse runs on the network thread, only for status codes below 400. onResult,
 * onError, onProgress and onFinish are posted to the main thread, and onFinish follows both
 * onResult and onError. DEFAULT stands in when execute receives null: it returns the raw Response
 * and ignores the result.
 */
package com.qualatra.nihttpsdk.a;

import com.qualatra.nihttpsdk.c.HttpRequest;
import com.qualatra.nihttpsdk.exception.HttpException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpCallback<T> {

    public static final HttpCallback DEFAULT = new HttpCallback() {
        @Override
        public void onResult(boolean local, Object result, Request request, Response response) {
        }

        @Override
        public Object parseResponse(Response response) {
            return this.passThrough(response);
        }

        public Response passThrough(Response response) {
            return response;
        }
    };

    public HttpCallback() {
    }

    public void onStart(HttpRequest request) {
    }

    public abstract T parseResponse(Response response) throws IOException;

    public void onError(boolean local, Call call, Response response, HttpException exception) {
        // The exception can be null, hence the check before printing.
        if(exception != null) {
            exception.printStackTrace();
        }
    }

    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onFinish(boolean local, T result, Call call, Response response, HttpException exception) {
    }

    /**
     * Runs on the main thread only after a successful parse, just before onFinish.
     */
    public abstract void onResult(boolean local, T result, Request request, Response response);
}
