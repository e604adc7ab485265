/*
 * Holds a request's plain parameters and file parameters in two maps; LinkedHashMap keeps
 * insertion order, so iteration returns them in the order they were put.
 */
package com.qualatra.nihttpsdk.model;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;

/**
 * 请求参数：普通参数与文件参数
 */
public class HttpParams {
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, FileParam> fileParamsMap = new LinkedHashMap<>();

    /**
     * One file upload: the file itself, the name to send for it and its media type.
     */
    public static class FileParam {
        public File file;
        public String fileName;
        public MediaType contentType;
    }
}
