/*
 * Stand-in for the app's TSP service (not the real one): an HTTP and HTTPS server on this machine
 * that takes p={"header":{...,"fn":...},"body":{...}} from the query or the form body, hands it to
 * TspService and answers {"header":{"c","m","fn","reqTs","ts"},"body":{...}}.
 * The https port uses a key pair made by the JDK's keytool at start, for the host names of
 * stubs/hosts; the app gets its certificate through GW.M.UPDATE_PUB_CERT (plain http).
 * A GET of a path that an operator call has filled (a promotion's image, a release's file, a page)
 * answers that file. Requests to .../cherry come from the older version (TspService answers it in
 * its codes).
 * Start: TspServer.start(httpsPort, httpPort) from a test, or
 *   java -cp target/classes:$(cat cp.txt) com.qualatra.stubs.server.TspServer [httpsPort httpPort]
 * and type operator lines on stdin: "promotion TITLE IMAGE.png [DETAIL_URL]",
 * "release VERSION_CODE FORCE(0/1) FILE.apk DESCRIPTION", "page PATH FILE.html", "bcall NUMBER",
 * "evaluation PHONE {JSON}".
 * Environment 19 of JsonBaseRequest uses 7085 (https) and 7080 (http), 20 uses 8443 and 8080.
 */
package com.qualatra.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TspServer {
	/** A server started by another class loader (another Robolectric sandbox) is closed through this key. */
	private static final String RUNNING = "com.qualatra.stubs.server.running";
	private static final char[] PASS = "tspstub".toCharArray();
	private static TspServer instance;
	private static KeyStore keyStore;

	private final TspService service;
	private final HttpServer http;
	private final HttpsServer https;
	private final Closeable closer = this::stop;
	private final long ports;

	private TspServer(int httpsPort, int httpPort) throws Exception {
		ports = httpsPort * 65536L + httpPort;
		if (keyStore == null) keyStore = makeKeyStore();
		Certificate cert = keyStore.getCertificate("tsp");
		String pem = "-----BEGIN CERTIFICATE-----\n"
				+ Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(cert.getEncoded())
				+ "\n-----END CERTIFICATE-----";
		service = new TspService(pem, System.currentTimeMillis());
		service.fileBase = "http://staging-server.example:" + httpPort + "/";
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASS);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		} catch (IOException e) {
			https.stop(0);
			throw e;
		}
		for (HttpServer s : new HttpServer[]{https, http}) {
			s.createContext("/", this::handle);
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "tsp-stub");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
	}

	/**
	 * Starts the stand-in once per class loader and pair of ports; one running on other ports, or
	 * started by another class loader, is closed first.
	 */
	public static synchronized TspServer start(int httpsPort, int httpPort) throws Exception {
		if (instance != null && instance.ports == httpsPort * 65536L + httpPort) return instance;
		if (instance != null) instance.stop();
		Object other = System.getProperties().get(RUNNING);
		if (other instanceof Closeable) ((Closeable) other).close();
		// 端口被另一个进程占用时（如同时运行的另一组测试）等它释放，最多一分钟
		for (int i = 0; instance == null; i++) {
			try {
				instance = new TspServer(httpsPort, httpPort);
			} catch (java.net.BindException e) {
				if (i >= 120) throw e;
				Thread.sleep(500);
			}
		}
		System.getProperties().put(RUNNING, instance.closer);
		return instance;
	}

	public TspService service() {
		return service;
	}

	public synchronized void stop() {
		https.stop(0);
		http.stop(0);
		if (instance == this) instance = null;
		System.getProperties().remove(RUNNING, closer);
	}

	/** A fresh RSA key pair and self-signed certificate for the stand-in's host names. */
	private static KeyStore makeKeyStore() throws Exception {
		File dir = Files.createTempDirectory("tsp-stub").toFile();
		File file = new File(dir, "tsp.p12");
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "tsp", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=staging-server.example",
				"-ext", "SAN=dns:staging-server.example,dns:production-server.example,dns:localhost,dns:tsp.example",
				"-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) throw new IOException("keytool failed");
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			ks.load(in, PASS);
		}
		file.delete();
		dir.delete();
		return ks;
	}

	private void handle(HttpExchange ex) throws IOException {
		String p = param(ex.getRequestURI().getRawQuery());
		byte[] raw = ex.getRequestBody().readAllBytes();
		byte[] file = p == null ? service.file(ex.getRequestURI().getPath().substring(1)) : null;
		if (file != null) {
			String path = ex.getRequestURI().getPath();
			ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html;charset=UTF-8"
					: path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
			if (path.endsWith(".apk")) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + path.substring(path.lastIndexOf('/') + 1));
			ex.sendResponseHeaders(200, file.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(file);
			}
			return;
		}
		if (p == null) p = param(new String(raw, StandardCharsets.ISO_8859_1));
		JSONObject answer;
		try {
			JSONObject req = JSON.parseObject(p);
			JSONObject header = req.getJSONObject("header");
			JSONObject body = req.getJSONObject("body");
			answer = service.call(header.getString("fn"), header.getString("tk"), body == null ? new JSONObject() : body,
					ex.getRequestURI().getPath().endsWith("/cherry"));
			answer.getJSONObject("header").put("fn", header.getString("fn"));
		} catch (RuntimeException e) {
			System.out.println("TSP stand-in: unreadable request p=" + p + " (" + e + ")");
			answer = TspService.error(-104, "json相关异常");
		}
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		answer.getJSONObject("header").put("reqTs", now);
		answer.getJSONObject("header").put("ts", now);
		byte[] out = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The value of p in a URL-encoded query or form body, or null. */
	private static String param(String query) {
		if (query == null) return null;
		for (String pair : query.split("&")) {
			if (pair.startsWith("p=")) return URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
		}
		return null;
	}

	public static void main(String[] args) throws Exception {
		int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 7085;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 7080;
		TspServer server = start(httpsPort, httpPort);
		server.service().addDemoAccount();
		System.out.println("TSP stand-in: https " + httpsPort + ", http " + httpPort);
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			String[] a = line.trim().split(" +", 5);
			try {
				switch (a[0]) {
					case "promotion": server.service().addPromotion(a[1], Files.readAllBytes(new File(a[2]).toPath()), a.length > 3 ? a[3] : ""); break;
					case "release": server.service().publishRelease(Integer.parseInt(a[1]), "1".equals(a[2]), a.length > 4 ? a[4] : "",
							Files.readAllBytes(new File(a[3]).toPath())); break;
					case "page": server.service().publishPage(a[1], new String(Files.readAllBytes(new File(a[2]).toPath()), StandardCharsets.UTF_8)); break;
					case "bcall": server.service().setServiceNumber(a[1]); break;
					case "evaluation": server.service().evaluation(a[1], JSON.parseObject(line.trim().split(" +", 3)[2])); break;
					default: if (!a[0].isEmpty()) System.out.println("operator lines: promotion, release, page, bcall, evaluation"); continue;
				}
				System.out.println("done: " + line);
			} catch (IOException | RuntimeException e) {
				System.out.println("not done: " + e);
			}
		}
		Thread.currentThread().join();
	}
}
