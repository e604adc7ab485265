/*
 * Posts a request body to the server on a new background thread, either over HTTPS that trusts one
 * configured certificate or over plain HTTP, and relays progress to an HttpUrlConnCallback.
 * request stores the body and callback in instance fields and starts a ThreadHttps or ThreadHttp,
 * which reads them back. The thread reports through the handler with Message.arg1 codes: 1 start,
 * 2 response code received, 3 success with the body text, 4 failure with a short text.
 * handleMessage maps these codes to onStart, onFinish, onSuccess and onFailure. configure or
 * setCerStr must run before an HTTPS request, since the certificate text is static.
 */
package com.qualatra.gw.model.httpurlconn;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okio.Buffer;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpProvider {
    /**
     * Read by the worker thread after request has set it.
     */
    private String requestBody;
    private HttpUrlConnCallback callback;

    /**
     * Shared by all providers and set through configure.
     */
    private static boolean verifyHostname;
    /**
     * Certificate text that CertificateFactory must be able to read as X.509; shared by all
     * providers.
     */
    private static String certString;

    /**
     * Sets both static settings at once, which affects every later HTTPS request from any
     * provider.
     */
    public static void configure(String certString, boolean verifyHostname) {
        HttpProvider.certString = certString;
        HttpProvider.verifyHostname = verifyHostname;
    }

    /**
     * The fields are assigned before Thread.start, so the new thread sees this request's body and
     * callback.
     */
    private void requestHttps(String requestBody, HttpUrlConnCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
        ThreadHttps threadHttps = new ThreadHttps(handler);
        new Thread(threadHttps).start();
    }

    /**
     * Reads to the end of the stream with at most 4096 bytes per read, so a 10000-byte reply could
     * take reads of 4096, 4096 and 1808 bytes. Both streams are closed in finally even when a read
     * throws.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } finally {
            bos.close();
            inputStream.close();
        }
    }

    /**
     * Replaces only the certificate text and leaves verifyHostname as it was.
     */
    public static void setCerStr(String certStr) {
        certString = certStr;
    }

    /**
     * https请求的线程实现callback
     */
    public class ThreadHttps implements Runnable {
        private Handler handler = null;

        public ThreadHttps(Handler hd) {
            handler = hd;
        }

        @Override
        public void run() {
            try {
                // Code 1 reaches the callback as onStart before any network work.
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
                // The request goes to JsonBaseRequest.getUrl() plus a '?', and the data travels
                // only in the POST body.
                String strNewUrl = JsonBaseRequest.getUrl() + "?";

                URL url = new URL(strNewUrl);
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Builds the trust managers from a fresh key store that holds only the configured
                // certificate, so the TLS context trusts that certificate instead of the system
                // store.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Needs the "BC" security provider; without it getInstance throws and the general
                // catch below reports failure "error".
                KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
                // Loading with null initializes an empty store.
                keyStore.load(null, null);
                // Strict hostname checking is set only when configured; otherwise the connection
                // keeps its default verifier.
                if (verifyHostname) {
                    conn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                }

                // The okio Buffer turns the certificate string into a UTF-8 input stream for
                // CertificateFactory.
                Buffer buffer = new Buffer();
                buffer.writeUtf8(certString);

                InputStream inputStream = buffer.inputStream();
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                keyStore.setCertificateEntry("trust", certificateFactory.generateCertificate(inputStream));
                inputStream.close();
                trustManagerFactory.init(keyStore);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                conn.setSSLSocketFactory(sslContext.getSocketFactory());
                // Connect and read timeouts are 1000 * 20 = 20000 ms each.
                conn.setConnectTimeout(1000 * 20);
                conn.setReadTimeout(1000 * 20);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                outputStream.writeBytes(requestBody);
                outputStream.flush();
                outputStream.close();

                // getResponseCode blocks until the status line arrives, and code 2 then fires
                // onFinish ahead of onSuccess or onFailure.
                int code = conn.getResponseCode();
                msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
                // Codes 400 to 599 fail with "error" and 200 reads the body, while any other code,
                // such as 204, also fails with "error".
                if (code >= 400 && code <= 599) {
                    msg = new Message();
                    msg.arg1 = 4;
                    msg.obj = "error";
                    handler.sendMessage(msg);
                } else if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        byte[] data = readStream(conn.getInputStream());
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        String str = new String(data, "utf-8");
                        msg = new Message();
                        msg.arg1 = 3;
                        msg.obj = str;
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = new Message();
                        msg.arg1 = 4;
                        msg.obj = "error";
                        handler.sendMessage(msg);
                    }
                } else {
                    msg = new Message();
                    msg.arg1 = 4;
                    msg.obj = "error";
                    handler.sendMessage(msg);
                }
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                Message failMsg = new Message();
                failMsg.arg1 = 4;
                failMsg.obj = "time out";
                handler.sendMessage(failMsg);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("11", "getDataFromServer+ e.getMessage()");
                Message errMsg = new Message();
                errMsg.arg1 = 4;
                errMsg.obj = "error";
                handler.sendMessage(errMsg);
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * provider, so every callback runs on that thread and that thread must have a Looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Message m = obtainMessage();
            // Each callback call is skipped while no callback is set; msg.obj holds text only for
            // codes 3 and 4.
            if (msg.arg1 == 1) {
                if (callback != null) {
                    callback.onStart();
                }
            } else if (msg.arg1 == 2) {
                if (callback != null) {
                    callback.onFinish();
                }
            } else if (msg.arg1 == 3) {
                if (callback != null) {
                    callback.onSuccess((String) msg.obj);
                }
            } else if (msg.arg1 == 4) {
                if (callback != null) {
                    callback.onFailure((String) msg.obj);
                }
            }
        }

    };

    /**
     * http请求的线程实现callback
     */
    public class ThreadHttp implements Runnable {
        private Handler handler = null;

        public ThreadHttp(Handler hd) {
            handler = hd;
        }

        @Override
        public void run() {
            try {
                Message msg = new Message();
                msg.arg1 = 1;
                handler.sendMessage(msg);
                // Plain HTTP goes to JsonBaseRequest.getHttpUrl() instead, with no trust store or
                // hostname setup.
                String strNewUrl = JsonBaseRequest.getHttpUrl() + "?";
                URL url = new URL(strNewUrl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Timeouts here are 1000 * 30 = 30000 ms, against 20000 ms on HTTPS.
                conn.setConnectTimeout(1000 * 30);
                conn.setReadTimeout(1000 * 30);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);

                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                outputStream.writeBytes(requestBody);
                outputStream.flush();
                outputStream.close();

                // Same status handling as the HTTPS thread: code 2 first, then success for 200 and
                // failure for every other code.
                int code = conn.getResponseCode();
                msg = new Message();
                msg.arg1 = 2;
                handler.sendMessage(msg);
                if (code >= 400 && code <= 599) {
                    msg = new Message();
                    msg.arg1 = 4;
                    msg.obj = "error";
                    handler.sendMessage(msg);
                } else if (code == HttpURLConnection.HTTP_OK) {
                    try {
                        byte[] data = readStream(conn.getInputStream());
                        String str = new String(data, "utf-8");
                        msg = new Message();
                        msg.arg1 = 3;
                        msg.obj = str;

                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg = new Message();
                        msg.arg1 = 4;
                        msg.obj = "error";
                        handler.sendMessage(msg);
                    }
                } else {
                    msg = new Message();
                    msg.arg1 = 4;
                    msg.obj = "error";
                    handler.sendMessage(msg);
                }
                conn.disconnect();
            } catch (IOException e) {
                // As on the https thread, IO errors and timeouts fail with the text "time out".
                e.printStackTrace();
                Message failMsg = new Message();
                failMsg.arg1 = 4;
                failMsg.obj = "time out";
                handler.sendMessage(failMsg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Chooses the HTTPS or the HTTP worker; GetVehicleStatusModel and VersionCheckModel both pass
     * true.
     */
    public void request(String requestBody, boolean https, HttpUrlConnCallback callback) {
        if (https) {
            requestHttps(requestBody, callback);
            return;
        }
        requestHttp(requestBody, callback);
    }

    /**
     * http请求
     *
     * @param requestBody
     * @param callback
     */
    public void requestHttp(String requestBody, HttpUrlConnCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
        ThreadHttp threadHttp = new ThreadHttp(handler);
        new Thread(threadHttp).start();
    }
}
