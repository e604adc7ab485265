package com.qualatra.gw.core.net;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * One shared HTTP client for the JSON and POI search tasks.
 */
public class NIHttpClientManager {

	private static final int TIMEOUT = 30 * 1000;
	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT)
					.setSocketTimeout(TIMEOUT).build();
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).useSystemProperties().build();
		}
		return httpClient;
	}
}
