package com.qualatra.gw.business.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.business.main.ui.LoginActivity;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.BusinessConstant;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.PushConnectionManager;
import com.qualatra.stubs.server.PushServer;
import com.qualatra.stubs.server.TspService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper of the older version's messages: the owner signed in with the push link LoginActivity opens. */
final class OldPush {
	private OldPush() {
	}

	/** Signs the owner in on LoginActivity, which keeps the owner's cars and opens the push link. */
	static TspService signIn() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.openAccount(service);
		PushServer server = PushServer.start(8992); // the older push link's telematics.example:8992
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_login_account_editview)).setText(OldTsp.PHONE);
		((EditText) login.findViewById(R.id.login_login_password_editview)).setText(OldTsp.PWD);
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		login.findViewById(R.id.login_login_commit_btn).performClick();
		OldTsp.await(() -> server.isLoggedIn(AppContext.getValue(AppContext.TOKEN_ID)));
		NIAppContext.setSessionID(AppContext.getValue(AppContext.TOKEN_ID)); // for OldTsp.call
		return service;
	}

	/** The server announces new messages; returns when the app has fetched and stored them (its broadcast). */
	static void announce(int type) throws Exception {
		stored(() -> PushServer.running().push(AppContext.getValue(AppContext.TOKEN_ID), type, "您有新消息"));
	}

	/** Runs the action, after which the server announces new messages; returns when the app has fetched and stored them. */
	static void stored(java.util.concurrent.Callable<?> action) throws Exception {
		final int[] stored = {0};
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getBooleanExtra(BusinessConstant.IS_GET_MESSAGE, false)) stored[0]++;
			}
		};
		Context app = RuntimeEnvironment.getApplication();
		app.registerReceiver(receiver, new IntentFilter(BusinessConstant.BROADCAST_MESSAGE));
		action.call();
		OldTsp.await(() -> stored[0] > 0);
		app.unregisterReceiver(receiver);
	}

	/** Another owner, with a car of its own, opens the service and signs in from the friend's own app; returns the friend's login. */
	static JSONObject friend(TspService service, String phone) throws Exception {
		service.addAccount(phone, "130602199001010022", "LGWEF4A51HS000002");
		OldTsp.call("GW.M.READY_FOR_SERVICE", new JSONObject().put("account", phone).put("dealType", 1));
		OldTsp.call("GW.M.OPEN_UP_SERVICE", new JSONObject().put("account", phone).put("verifyCode", service.smsCode(phone)).put("pwd", OldTsp.PWD));
		return OldTsp.call("GW.M.ANDRIOD_LOGIN", new JSONObject().put("account", phone).put("pwd", OldTsp.PWD)).getJSONObject("body");
	}

	static void stop() throws Exception {
		PushConnectionManager.getInstance(null).logoutPushConection();
		PushServer server = PushServer.running();
		if (server != null) server.stop();
		OldTsp.stop();
	}
}
