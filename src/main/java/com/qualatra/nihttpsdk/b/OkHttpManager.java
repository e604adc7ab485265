/*
 * Process-wide holder of one OkHttpClient.Builder, whose timeouts, hostname verifier and SSL
 * factory every request reads, plus a main-thread Handler that delivers callbacks. getInstance
 * lazily creates the singleton, and its constructor creates the static builder. Because of that,
 * getOkHttpClient and the cancel methods need getInstance to have run first. getOkHttpClient
 * builds a new client on every call. Clients built from one builder share its dispatcher, so
 * cancelling through a freshly built client still reaches calls started by earlier clients.
 */
package com.qualatra.nihttpsdk.b;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qualatra.nihttpsdk.c.PostRequest;
import com.qualatra.nihttpsdk.d.SslUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpManager
{
    private static Application appContext;
    /**
     * volatile ensures that the double-checked locking in getInstance publishes a fully
     * constructed object.
     */
    private static volatile OkHttpManager instance;      //单例
    /**
     * Static, but assigned in the instance constructor; it stays null until getInstance first
     * runs.
     */
    private static OkHttpClient.Builder clientBuilder;      //构造对象
    private Handler mainHandler;        // 主线程Handler

    private OkHttpManager()
    {
        clientBuilder = new OkHttpClient.Builder();
        // This default verifier stays in place unless setHostnameVerifier replaces it.
        clientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

        // Tied to the main looper, so posted Runnables run on the UI thread whichever thread posts
        // them.
        mainHandler = new Handler(Looper.getMainLooper());  // 获取主的looper
    }

    public class TrustAllHostnameVerifier implements HostnameVerifier
    {
        @Override
        public boolean verify(String hostname, SSLSession session)
        {
            return true;
        }
    }


    /**
     * 获取单例对象
     */
    public static OkHttpManager getInstance()
    {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null)
        {
            synchronized (OkHttpManager.class)
            {
                if (instance == null)
                    instance = new OkHttpManager();
            }
        }
        return instance;
    }


    /**
     * 请求方式 - Post
     */
    public static PostRequest post(String url)
    {
        return new PostRequest(url);
    }


    /**
     * 请求上下文
     */
    public static void setApplication(Application application)
    {
        appContext = application;
    }


    /**
     * Searches both queued and running calls. The tag must be non-null because equals is called on
     * it, and an equal but distinct tag object also matches.
     */
    public static void cancelByTag(Object tag)
    {
        for (Call call : getOkHttpClient().dispatcher().queuedCalls())
        {
            if (tag.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls())
        {
            if (tag.equals(call.request().tag())) {
                call.cancel();

            }
        }
    }

    public static Context getContext()
    {
        if (appContext == null)
        {
            // Throws rather than returning null when setApplication has not been called.
            throw new IllegalStateException("请先在全局Application中调用 OkHttpUtils.init() 初始化！");
        }
        return appContext;
    }

    /**
     * 获取默认的客户端对象
     */
    public static OkHttpClient getOkHttpClient()
    {
        return clientBuilder.build();
    }

    public static void cancelAll()
    {
        getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * 读取超时
     *
     */
    public OkHttpManager setReadTimeout(int readTimeout)
    {
        // Takes seconds, whereas the per-request timeouts in HttpRequest are in milliseconds.
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 添加HostnameVerifier,验证证书中主机名和服务器主机名是否一致
     */
    public OkHttpManager setHostnameVerifier(HostnameVerifier hostnameVerifier)
    {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        return this;
    }

    public OkHttpManager setCertificates(InputStream... certificates)
    {
        // Replaces any SSL factory set earlier on the shared builder, so the most recent call
        // wins.
        clientBuilder.sslSocketFactory(SslUtils.getSslSocketFactory(certificates, null, null), SslUtils.getTrustManager());
        return this;
    }

    /**
     * 写入超时
     *
     */
    public OkHttpManager setWriteTimeout(int writeTimeout)
    {
        clientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 获取Handler
     */
    public Handler getHandler()
    {
        return mainHandler;
    }

    /**
     * 连接超时
     *
     */
    public OkHttpManager setConnectTimeout(int connectTimeout)
    {
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        return this;
    }
}
