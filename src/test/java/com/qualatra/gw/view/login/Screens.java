package com.qualatra.gw.view.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppConfig;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.database.user.UserTableMgr;
import com.qualatra.gw.model.httpurlconn.HttpProvider;
import com.qualatra.gw.model.pubcert.UpdatePubCertModel;
import com.qualatra.gw.model.pubcert.UpdatePubCertRequest;
import com.qualatra.gw.model.pubcert.UpdatePubCertResponse;
import com.qualatra.gw.service.HavalService;
import com.qualatra.nihttpsdk.NiHttpSdk;
import com.qualatra.stubs.server.TspServer;
import com.qualatra.stubs.server.TspService;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper of the login screens' tests: drives the screens as a user does. */
public final class Screens {
	private Screens() {
	}

	private static Application bound;
	private static HavalService service;

	/** The app's HavalService, which the screens bind. */
	public static HavalService service() {
		Application app = RuntimeEnvironment.getApplication();
		if (bound != app) {
			bound = app;
			service = Robolectric.buildService(HavalService.class).create().get();
			shadowOf(app).setComponentNameAndServiceForBindService(
					new ComponentName(app, HavalService.class), service.onBind(null));
		}
		return service;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		service();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the activity the app started last; it must be of the given type. */
	public static <T extends Activity> T next(Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
		idle();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The TSP stand-in on environment 19's ports, the network up and the https certificate taken from it as HavalService takes it after the splash. */
	public static TspService standIn() throws Exception {
		AppContext.netEnvironment = 19;
		// a new user: no session left from another test, in memory or stored
		AppConfig.getInstance().reset();
		new UserTableMgr(RuntimeEnvironment.getApplication()).clearSessionId();
		AppConfig.getInstance().setNetworkConnected(true);
		TspService tsp = TspServer.start(7085, 7080).service();
		final UpdatePubCertResponse[] cert = new UpdatePubCertResponse[1];
		UpdatePubCertRequest request = new UpdatePubCertRequest();
		request.setLastUpdate("1377452780000");
		new UpdatePubCertModel(RuntimeEnvironment.getApplication()).submitUpdatePubCert(request, r -> cert[0] = r);
		await(() -> cert[0] != null);
		String pem = new String(Base64.decode(cert[0].getCertStr(), Base64.DEFAULT));
		NiHttpSdk.setCertificate(pem);
		HttpProvider.setCerStr(pem);
		// requests of earlier tests answer on this main looper (e.g. a forced quit): they land before the screens open
		for (int i = 0; i < 2000 && httpRunning(); i++) {
			Thread.sleep(20);
			idle();
		}
		idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return tsp;
	}

	private static boolean httpRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement e : stack)
				if (e.getClassName().startsWith(HttpProvider.class.getName() + "$Thread")) return true;
		return false;
	}

	/** Runs the main looper, its clock going along, until the condition holds (at most 15 s). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		assertTrue("no answer in time; dialog: " + dialogText(), done.getAsBoolean());
	}

	/** Waits until the app starts another activity. */
	public static void awaitStarted() throws InterruptedException {
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** First login of the stand-in's account `phone` through the screens, setting `pwd`. */
	public static void register(TspService tsp, String phone, String pwd) throws Exception {
		Intent intent = new Intent().putExtra("type", 0);
		RegisterActivity register = start(RegisterActivity.class, intent);
		type(register, R.id.et_activity_register_phone_number, phone);
		click(register, R.id.btn_register);
		awaitStarted();
		RegisterSmsVerActivity sms = next(RegisterSmsVerActivity.class);
		type(sms, R.id.et_activity_register_sms_number, tsp.smsCode(phone));
		click(sms, R.id.btn_register_sms_next);
		awaitStarted();
		RegisterSetNewPwdActivity setPwd = next(RegisterSetNewPwdActivity.class);
		for (int i = 0; i < 2; i++) {
			type(setPwd, R.id.et_activity_register_new_pwd, pwd);
			click(setPwd, R.id.btn_register_new_pwd_next);
		}
		awaitStarted();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Clicks the view with this text in the dialog shown last. */
	public static void clickDialogButton(String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertNotNull(text, v);
		v.performClick();
		idle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}

	/** The texts of the dialog shown last, or "" */
	public static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		StringBuilder sb = new StringBuilder();
		if (d != null && d.isShowing() && d.getWindow() != null) texts(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
	}
}
