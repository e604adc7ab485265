package com.qualatra.gw.business;

import android.content.Context;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.base.preferenceHelper.PreferenceHelper;
import com.qualatra.gw.business.login.NILoginService;
import com.qualatra.gw.core.net.NIHttpClientManager;
import com.qualatra.gw.business.login.login.NIloginRequest;
import com.qualatra.gw.business.login.login.NIloginRequestData;
import com.qualatra.gw.business.login.login.NIloginResponse;
import com.qualatra.stubs.server.TspServer;
import com.qualatra.stubs.server.TspService;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Callable;

/** Test helper for the older version: the TSP stand-in on the ports of its URL (https 8443, http 8080). */
public final class OldTsp {
	public static final String PHONE = "13800000001";
	public static final String PWD = "pass1234";
	public static final String VIN = "LGWEF4A51HS000001";
	public static final String SCY_PWD = "123456";

	private OldTsp() {
	}

	/**
	 * Starts a fresh stand-in on the older version's ports (one started for other tests is stopped
	 * first) with one owner, and keeps its certificate as the app does when the server hands it out.
	 */
	public static TspService start() throws Exception {
		TspServer.start(8443, 8080).stop();
		TspService service = TspServer.start(8443, 8080).service();
		service.addAccount(PHONE, "130602199001010011", VIN);
		String cert = call("GW.M.UPDATE_PUB_CERT", new JSONObject()).getJSONObject("body").getString("certStr");
		Context context = RuntimeEnvironment.getApplication();
		new PreferenceHelper(context, "CER_NAME").putString("CER_STR",
				new String(Base64.getDecoder().decode(cert), StandardCharsets.UTF_8));
		return service;
	}

	/**
	 * Stops the stand-in, so other tests start theirs on their own ports, and lets go of the map
	 * listener a screen left on the shared map manager.
	 */
	public static void stop() throws Exception {
		TspServer.start(8443, 8080).stop();
		NIMapManager.getInstance().removeMapViewListener();
	}

	/** The owner's first login: service opened with PWD (READY_FOR_SERVICE, then OPEN_UP_SERVICE with the SMS code). */
	public static void openAccount(TspService service) throws Exception {
		call("GW.M.READY_FOR_SERVICE", new JSONObject().put("account", PHONE).put("dealType", 1));
		call("GW.M.OPEN_UP_SERVICE", new JSONObject().put("account", PHONE).put("verifyCode", service.smsCode(PHONE)).put("pwd", PWD));
	}

	/** Opens the owner's account and signs in through the app's login service, keeping the session as LoginActivity does. */
	public static void signIn(TspService service) throws Exception {
		openAccount(service);
		NIHttpClientManager.init(RuntimeEnvironment.getApplication()); // as the app's screens do
		NIloginRequest req = new NIloginRequest();
		NIloginRequestData data = new NIloginRequestData();
		data.setAccount(PHONE);
		data.setPassword(PWD);
		req.setData(data);
		NIloginResponse res = NILoginService.getInstance().login(req);
		NIAppContext.setSessionID(res.getData().getTokenid());
		AppContext.setValue(AppContext.ACCOUNT, PHONE);
		AppContext.setValue(AppContext.TOKEN_ID, res.getData().getTokenid());
		AppContext.setValue(AppContext.USER_ID, res.getData().getUserId());
		AppContext.setValue(AppContext.VIN, res.getData().getSelectedVin());
		AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_VEHICLE);
		call("GW.M.SET_SCYPWD", new JSONObject().put("scyPwd", SCY_PWD)); // the car's security password
	}

	/** One plain-http call to the stand-in, outside the app. */
	public static JSONObject call(String fn, JSONObject body) throws Exception {
		String p = new JSONObject().put("header", new JSONObject().put("fn", fn).put("tk", NIAppContext.getSessionID())).put("body", body).toString();
		HttpURLConnection c = (HttpURLConnection) new URL("http://tsp.example:8080/tsp/cherry?p="
				+ URLEncoder.encode(p, "UTF-8")).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Runs the main looper until the condition holds (background tasks answer from the stand-in). */
	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
	}
}
