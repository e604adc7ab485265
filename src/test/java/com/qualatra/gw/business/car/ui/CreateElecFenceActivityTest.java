/*
 * Checks electronic fences through the car screen's fence tab, the fence editor and the server's
 * own list, read by fences(). One test edits and deletes a fence seeded on the server. The others
 * start from atTheCarsLastPoint, a blank editor centred on the car's last reported point. From
 * there they save it, hit the three-fence limit, or take the point under a locale that writes
 * decimal commas.
 */
package com.qualatra.gw.business.car.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.app.NIAppContext;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.login.NILoginService;
import com.qualatra.gw.business.login.login.NIloginRequest;
import com.qualatra.gw.business.login.login.NIloginRequestData;
import com.qualatra.gw.business.login.login.NIloginResponse;
import com.qualatra.gw.business.main.bo.LoginBO;
import com.qualatra.gw.business.car.widget.ElecFenceView;
import com.qualatra.gw.business.car.widget.VehicleStatusView;
import com.qualatra.stubs.server.TspService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older version's fences: the car screen lists the server's fences, the editor saves a changed radius, a long press deletes one. */
@RunWith(RobolectricTestRunner.class)
public class CreateElecFenceActivityTest {

	@After
	public void stop() throws Exception {
		OldTsp.stop();
	}

	/**
	 * Asks the server, outside the app, for the owner's current fences; each call is a fresh
	 * request, so counts read after a save reflect the server.
	 */
	private static JSONArray fences() throws Exception {
		return OldTsp.call("GW.M.GET_ELEC_FENCE_LIST", new JSONObject()).getJSONObject("body").getJSONArray("elecFenceList");
	}

	@Test
	public void listedFenceIsEditedAndDeletedOnTheServer() throws Exception {
		TspService service = OldTsp.start();
		OldTsp.signIn(service);
		VehicleStatusView.isFirst = true; // reset at sign-in by LoginActivity: the car's data is fetched again
		ElecFenceView.isFirstLoad = true;
		// Seeds one fence with radius 15 before the car screen opens, so the fence tab's first
		// load lists it and the editor can be checked for that radius.
		OldTsp.call("GW.M.CREATE_ELEC_FENCE", new JSONObject().put("elecFence", new JSONObject().put("name", "")
				.put("lon", 116.39).put("lat", 39.91).put("radius", 15).put("address", "北京市东城区").put("valid", "1")));

		CarMainActivity car = Robolectric.buildActivity(CarMainActivity.class).setup().get();
		car.setCurrentTab(3);
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(car.getString(R.string.prompt_car_elce_refresh_success), ShadowToast.getTextOfLatestToast());
		ListView list = ((com.qualatra.gw.base.widget.PullDownListView) car.findViewById(R.id.car_elec_view_pulldownlist)).mListView;
		assertEquals(2, list.getAdapter().getCount()); // the refresh bar and the fence
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Position 1 is the fence, since position 0 is the refresh bar; the click only records the
		// editor's intent, which getNextStartedActivity hands back for building it by hand.
		list.performItemClick(null, 1, 1);
		Intent edit = shadowOf(car).getNextStartedActivity();

		ShadowToast.reset();
		CreateElecFenceActivity a = Robolectric.buildActivity(CreateElecFenceActivity.class, edit).setup().get();
		assertEquals("15", ((EditText) a.findViewById(R.id.car_elec_view_create_radius_et)).getText().toString());
		((EditText) a.findViewById(R.id.car_elec_view_create_radius_et)).setText("20");
		Thread.sleep(600);
		// The right title button saves; the server still holds one fence afterwards, so saving an
		// opened fence changes it instead of adding a second.
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_car_elce_create_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, fences().length());
		assertEquals(20, fences().getJSONObject(0).getInt("radius"));

		ShadowToast.reset();
		Thread.sleep(600);
		// Long-pressing the same row on the car screen asks for confirmation in a dialog, whose OK
		// button sends the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Thread.sleep(600);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_delete_ok_btn).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(car.getString(R.string.prompt_car_elce_delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals(0, fences().length());
	}
	/** The owner, signed in, opens a new fence and takes the car's last point as its centre. */
	private static CreateElecFenceActivity atTheCarsLastPoint() throws Exception {
		// signIn keeps only the session, so the login is repeated here for a response that
		// saveCarList can store; its token replaces the session so later calls carry the newest
		// one.
		OldTsp.signIn(OldTsp.start());
		// the car list, kept as LoginActivity keeps it after signing in (OldTsp keeps the session only)
		NIloginRequest req = new NIloginRequest();
		req.setData(new NIloginRequestData());
		req.getData().setAccount(OldTsp.PHONE);
		req.getData().setPassword(OldTsp.PWD);
		NIloginResponse res = NILoginService.getInstance().login(req);
		NIAppContext.setSessionID(res.getData().getTokenid());
		new LoginBO(RuntimeEnvironment.getApplication()).saveCarList(res, AppContext.getValue(AppContext.USER_ID));
		CreateElecFenceActivity a = Robolectric.buildActivity(CreateElecFenceActivity.class).setup().get();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.car_elec_view_create_botton_bt).performClick(); // the car's last point
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_map_lpp_succeed_string), ShadowToast.getTextOfLatestToast());
		// the stand-in engine answers the address lookup with the point itself
		ShadowLooper.idleMainLooper();
		// The last-point toast is still set on return; callers reset it before waiting for the
		// next one.
		return a;
	}

	@Test
	public void newFenceAroundTheCarsLastPointIsSavedOnceItsAddressIsKnown() throws Exception {
		CreateElecFenceActivity a = atTheCarsLastPoint();
		// The centre text is longitude then latitude with six decimals and a dot separator.
		assertEquals("115.464000,38.874000", ((TextView) a.findViewById(R.id.car_elec_view_create_center_tv)).getText().toString());

		ShadowToast.reset();
		Thread.sleep(600);
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_car_elce_create_success), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); // the screen closes 10 ms after saving
		assertTrue(a.isFinishing());
		assertEquals(1, fences().length());
		// Because the address lookup answered with the point, the saved address is the same centre
		// text.
		assertEquals("115.464000,38.874000", fences().getJSONObject(0).getString("address"));
		// The radius field was never edited, so the fence keeps the form's starting value, 15.
		assertEquals(15, fences().getJSONObject(0).getInt("radius"));
	}

	@Test
	public void aFourthFenceIsRefused() throws Exception {
		CreateElecFenceActivity a = atTheCarsLastPoint();
		// Three fences are added on the server after the editor is open; all are marked valid "0",
		// yet they still count toward the limit that refuses this save.
		for (int i = 0; i < 3; i++)
			OldTsp.call("GW.M.CREATE_ELEC_FENCE", new JSONObject().put("elecFence", new JSONObject().put("name", "")
					.put("lon", 116.39).put("lat", 39.91).put("radius", 15).put("address", "北京市东城区").put("valid", "0")));
		ShadowToast.reset();
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		a.findViewById(R.id.common_toptitle_title_right_button).performClick();
		OldTsp.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.prompt_car_elce_create_over3_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(3, fences().length());
	}

	@Test
	public void theCarsLastPointIsTakenOnAPhoneThatWritesDecimalCommas() throws Exception {
		// The German locale formats 38.874 as 38,874; the test passes when the last point is still
		// taken and confirmed by its toast under that locale.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			atTheCarsLastPoint();
		} finally {
			// Restoring the default keeps the German locale from leaking into later tests in the
			// same JVM.
			Locale.setDefault(before);
		}
	}
}
