/*
 * Collects request header name/value pairs in a concurrent map that callers may read directly.
 */
package com.qualatra.nihttpsdk.model;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求头
 */
public class HttpHeaders {
    public ConcurrentHashMap<String, String> headersMap = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException, and a
        // repeated key replaces the earlier value.
        headersMap.put(key, value);
    }
}
