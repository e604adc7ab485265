/*
 * Static facade over OkHttpManager. init stores the application, sets 30-second timeouts on the
 * shared client builder, optionally installs a strict hostname verifier, and then loads a PEM
 * certificate. execute sends a tagged POST that reuses the stored certificate stream, and cancel
 * matches on that tag. init must run before setCertificate, because setCertificate dereferences
 * okHttpManager.
 */
package com.qualatra.nihttpsdk;

import android.app.Application;

import com.qualatra.nihttpsdk.a.HttpCallback;
import com.qualatra.nihttpsdk.b.OkHttpManager;

import java.io.InputStream;

import okio.Buffer;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class NiHttpSdk
{
    private static OkHttpManager okHttpManager;
    private static InputStream certificateStream;

    public static void cancel(Object tag)
    {
        OkHttpManager.cancelByTag(tag);
    }

    public static void cancelAll()
    {
        OkHttpManager.cancelAll();
    }

    public static void init(Application application, String pem, Boolean isVerify)
    {
        OkHttpManager.setApplication(application);
        okHttpManager = OkHttpManager.getInstance()
                .setConnectTimeout(30)    // 全局的连接超时时间
                .setReadTimeout(30)       // 全局的读取超时时间
                .setWriteTimeout(30);    // 全局的写入超时时间

        // isVerify is a Boolean, so null throws on unboxing; false keeps the verifier already on
        // the builder.
        if(isVerify)
            okHttpManager.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

        setCertificate(pem);
    }

    public static void setCertificate(String pem)
    {
        // pem must not be null. An empty pem leaves certificateStream as it was, so execute keeps
        // sending any earlier stream.
        if(!pem.isEmpty())
        {
            certificateStream = new Buffer().writeUtf8(pem).inputStream();
            okHttpManager.setCertificates(certificateStream);
        }
    }

    public static void execute(Object tag, String path, HttpCallback httpCallback)
    {
        // Every request made through this facade is a POST, and the tag given here is what cancel
        // compares against.
        OkHttpManager.post(path).setTag(tag).setStreams(certificateStream).execute(httpCallback);
    }
}
