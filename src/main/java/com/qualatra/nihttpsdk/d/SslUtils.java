/*
 * Builds a TLS SSLSocketFactory whose trust store holds only the given certificates, plus a client
 * key when a BKS stream is passed. The results are kept in static fields. Streams are read once
 * and closed, so an array equal to the last one reuses the previous trust managers instead of
 * reading again. getTrustManager and isAvailable read the trust manager from the last build, so
 * getSslSocketFactory must have run first.
 */
package com.qualatra.nihttpsdk.d;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 由证书流生成只信任这些证书的SSLSocketFactory。证书流只能读一次，同一组流再次传入时沿用上次生成的结果。
 */
public class SslUtils {
    private static InputStream[] lastCertificates;
    private static SSLSocketFactory sslSocketFactory;
    private static X509TrustManager trustManager;
    private static TrustManager[] lastTrustManagers;
    private static boolean lastWithClientKey;

    /**
     * @param certificates 信任的X.509证书（PEM），为空的流跳过
     * @param bksFile      客户端证书（BKS），可为null
     * @param password     客户端证书密码
     */
    public static synchronized SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        // Arrays.equals compares elements with equals, which for streams means identity. Only the
        // same stream objects in the same order match, and two null arrays also match.
        boolean sameCertificates = lastTrustManagers != null && Arrays.equals(certificates, lastCertificates);
        // The cached factory is returned only when neither this call nor the last build used a
        // client key.
        if (sslSocketFactory != null && bksFile == null && !lastWithClientKey && sameCertificates) {
            return sslSocketFactory;
        }
        lastCertificates = certificates;
        if (!sameCertificates) {
            lastTrustManagers = null;
        }
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            int index = 0;
            if (certificates != null && !sameCertificates) {
                for (InputStream certificate : certificates) {
                    if (certificate == null) continue;
                    try {
                        trustStore.setCertificateEntry(String.valueOf(index++), certificateFactory.generateCertificate(certificate));
                    } catch (Exception e) {
                        // A stream that does not parse is printed and left out while the rest
                        // still load, and every stream is closed either way.
                        e.printStackTrace();
                    } finally {
                        certificate.close();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            // When the certificates match, the store built above stays empty and the earlier trust
            // managers are used instead.
            TrustManager[] trustManagers = sameCertificates ? lastTrustManagers : trustManagerFactory.getTrustManagers();
            KeyManagerFactory keyManagerFactory = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                // password must be non-null whenever bksFile is given, because it opens both the
                // store and the key.
                clientStore.load(bksFile, password.toCharArray());
                keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientStore, password.toCharArray());
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerFactory == null ? null : keyManagerFactory.getKeyManagers(), trustManagers, null);
            trustManager = (X509TrustManager) trustManagers[0];
            sslSocketFactory = sslContext.getSocketFactory();
            lastTrustManagers = trustManagers;
            lastWithClientKey = keyManagerFactory != null;
        } catch (Exception e) {
            // Any failure is rethrown as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
        return sslSocketFactory;
    }

    /**
     * 与最近一次生成的SSLSocketFactory配对的TrustManager
     */
    public static synchronized X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * 最近一次生成的SSLSocketFactory是否载入了可信证书
     */
    public static synchronized boolean isAvailable() {
        // True when the last build's trust manager lists at least one accepted issuer, that is,
        // when at least one certificate loaded.
        return trustManager.getAcceptedIssuers().length > 0;
    }
}
