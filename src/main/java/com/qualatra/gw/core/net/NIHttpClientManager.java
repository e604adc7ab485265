/*
 * Keeps one shared Apache HttpClient and rebuilds it when the server certificate stored in
 * preferences changes. getHttpClient reads the stored certificate on each call. When a rebuild is
 * needed, sslContext turns that certificate into a trust store, and TlsSocketFactory layers TLS
 * with host-name checking over each connection. init must run first for the stored certificate to
 * be read.
 */
package com.qualatra.gw.core.net;

import android.content.Context;

import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP client for the JSON and POI search tasks. HTTPS checks the host name and trusts the server
 * certificate the app keeps (preference "CER_NAME", key "CER_STR", stored when the server hands
 * out its certificate); until one is stored, the system's trusted certificates.
 */
public class NIHttpClientManager {

	/**
	 * Thirty seconds, used for both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 30 * 1000;
	private static Context context;
	/**
	 * The certificate text the current client was built with; each call compares against it to
	 * decide whether to rebuild.
	 */
	private static String clientCert;
	private static HttpClient httpClient;

	/** 由页面传入应用Context，用于读取服务器证书 */
	public static void init(Context appContext) {
		context = appContext.getApplicationContext();
	}

	/**
	 * A rebuild happens when no client exists, or when a non-null stored certificate differs from
	 * clientCert; a certificate that disappears keeps the current client. synchronized stops
	 * concurrent callers from building two clients.
	 */
	public static synchronized HttpClient getHttpClient() {
		String cert = context == null ? null : new PreferenceHelper(context, "CER_NAME").getString("CER_STR");
		if (httpClient == null || (cert != null && !cert.equals(clientCert))) {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
			// The new manager, and with it sslContext, is built before the old client is closed.
			// If the certificate cannot be parsed, the IllegalStateException leaves the old client
			// and clientCert untouched, and the next call tries again.
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory> create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.register("https", new TlsSocketFactory(sslContext(cert))).build());
			if (httpClient instanceof Closeable) {
				try {
					((Closeable) httpClient).close();
				} catch (IOException ignored) {
				}
			}
			httpClient = HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).build();
			clientCert = cert;
		}
		return httpClient;
	}

	private static SSLContext sslContext(String pem) {
		try {
			KeyStore keyStore = null;
			if (pem != null) {
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty in-memory store, so the single "server" entry
				// is the only trust anchor.
				keyStore.load(null, null);
				keyStore.setCertificateEntry("server", CertificateFactory.getInstance("X.509")
						.generateCertificate(new ByteArrayInputStream(pem.getBytes("UTF-8"))));
			}
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory fall back to the platform's default trusted
			// certificates.
			tmf.init(keyStore);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, tmf.getTrustManagers(), null);
			return ssl;
		} catch (Exception e) {
			throw new IllegalStateException("bad server certificate", e);
		}
	}

	/** TLS sockets that verify the server's host name during the handshake. */
	private static class TlsSocketFactory implements LayeredConnectionSocketFactory {
		private final SSLContext ssl;

		TlsSocketFactory(SSLContext ssl) {
			this.ssl = ssl;
		}

		@Override
		public Socket createSocket(HttpContext context) throws IOException {
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
				InetSocketAddress localAddress, HttpContext context) throws IOException {
			Socket sock = socket != null ? socket : createSocket(context);
			if (localAddress != null) {
				sock.bind(localAddress);
			}
			sock.connect(remoteAddress, connectTimeout);
			// The host name, not the resolved address, is passed on so the handshake can check the
			// certificate against it.
			return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
			SSLSocket ssl = (SSLSocket) this.ssl.getSocketFactory().createSocket(socket, target, port, true);
			SSLParameters params = ssl.getSSLParameters();
			// With the HTTPS algorithm set, the handshake fails when the certificate does not
			// match the host name.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			ssl.setSSLParameters(params);
			// Starting the handshake here makes certificate and host-name failures surface as an
			// IOException from connectSocket.
			ssl.startHandshake();
			return ssl;
		}
	}
}
