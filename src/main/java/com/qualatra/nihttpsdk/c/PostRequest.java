/*
 * POST request whose body comes from whichever raw content field is set together with a media
 * type, falling back to a form body built from params. buildRequest records Content-Length from
 * the wrapped body, copies all headers onto the builder, then attaches the body, url and tag.
 */
package com.qualatra.nihttpsdk.c;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends HttpRequest<PostRequest> {

    public static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    private String textContent;
    private String stringContent;
    private byte[] bytes;
    private File file;
    private MediaType mediaType;

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody buildBody() {
        Object body;
        // Fields are tried in the order textContent, stringContent, bytes, file, and the first
        // non-null one wins. Any of them set without mediaType is ignored in favour of the form
        // body.
        if(this.textContent != null && this.mediaType != null) {
            body = RequestBody.create(this.mediaType, this.textContent);
        } else if(this.stringContent != null && this.mediaType != null) {
            body = RequestBody.create(this.mediaType, this.stringContent);
        } else if(this.bytes != null && this.mediaType != null) {
            body = RequestBody.create(this.mediaType, this.bytes);
        } else if(this.file != null && this.mediaType != null) {
            body = RequestBody.create(this.mediaType, this.file);
        } else {
            body = this.buildFormBody();
        }

        return (RequestBody)body;
    }

    @Override
    protected Request buildRequest(RequestBody body) {
        Request.Builder builder = new Request.Builder();
        try {
            // body here is the ProgressRequestBody wrapper, which returns -1 when the inner body
            // throws, so in that case the header reads "-1".
            headers.put("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.applyHeaders(builder);

        // The tag attached here is what OkHttpManager.cancelByTag compares against.
        return builder.post(body).url(this.url).tag(this.tag).build();
    }
}
