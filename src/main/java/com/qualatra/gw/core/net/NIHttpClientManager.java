package com.qualatra.gw.core.net;

import android.content.Context;

import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

/**
 * HTTP client for the JSON and POI search tasks. HTTPS trusts the server certificate the app keeps
 * (preference "CER_NAME", key "CER_STR", stored when the server hands out its certificate); until
 * one is stored, the system's trusted certificates.
 */
public class NIHttpClientManager {

	private static final int TIMEOUT = 30 * 1000;
	private static Context context;
	private static String clientCert;
	private static HttpClient httpClient;

	/** 由页面传入应用Context，用于读取服务器证书 */
	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	public static synchronized HttpClient getHttpClient() {
		String cert = context == null ? null : new PreferenceHelper(context, "CER_NAME").getString("CER_STR");
		if (httpClient == null || (cert != null && !cert.equals(clientCert))) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
			HttpClientBuilder builder = HttpClients.custom().setDefaultRequestConfig(config);
			if (cert != null) {
				builder.setSSLContext(trusting(cert));
			}
			httpClient = builder.build();
			clientCert = cert;
		}
		return httpClient;
	}

	private static SSLContext trusting(String pem) {
		try {
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509")
					.generateCertificate(new ByteArrayInputStream(pem.getBytes("UTF-8"))));
			return SSLContexts.custom().loadTrustMaterial(keyStore, null).build();
		} catch (Exception e) {
			throw new IllegalStateException("bad server certificate", e);
		}
	}
}
