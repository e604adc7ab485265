/*
 * Drives each car-reported event under Robolectric from the stub service to the app's screens.
 * Each test builds a JSON payload and passes it to reported, which signs in through OldPush and
 * has the service report the payload for OldTsp.VIN. reported then opens the list screen with the
 * intent from Message2ndDiagnosisListActivityTest.open, checks the single row, taps it and builds
 * the detail screen from the intent the tap started. Details that hold a map read their texts only
 * after onLoadedMap has faked the map surface and run the main looper.
 */
package com.qualatra.gw.business.message.ui;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.map.NIMapManager;
import com.qualatra.gw.business.OldTsp;
import com.qualatra.gw.business.message.bo.MessageTypeEum;
import com.qualatra.sdk.mapapi.map.subview.MapNaviView;
import com.qualatra.stubs.server.TspService;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's messages the car reports (fence alarm, abnormal, maintenance due): each is listed under its type and opened. */
@RunWith(RobolectricTestRunner.class)
public class CarReportMessagesTest {

	@After
	public void stop() throws Exception {
		// Paired with the OldPush.signIn in reported; JUnit runs it after each test, including a
		// failed one.
		OldPush.stop();
	}

	/** The car reports the event; the app, told by the push link, lists it on the list screen, whose row opens the detail. */
	private static Activity reported(int type, JSONObject data, Class<? extends Activity> listScreen, MessageTypeEum tag,
			Class<? extends Activity> detailScreen, String key) throws Exception {
		TspService service = OldPush.signIn();
		// The report runs inside OldPush.stored, and the list screen is built only after that call
		// returns; the callable's result is not used, hence the null.
		OldPush.stored(() -> {
			service.report(OldTsp.VIN, type, data);
			return null;
		});
		// setup drives the activity through create, start and resume, so the list is already
		// filled when its adapter is read.
		Activity list = Robolectric.buildActivity(listScreen, Message2ndDiagnosisListActivityTest.open(listScreen, tag)).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.message_list_listview);
		assertEquals(1, lv.getAdapter().getCount());
		// Row keys are upper case and payload keys lower case, so for key ADDRESS the row's
		// ADDRESS entry must equal the payload's address, here 北京市朝阳区 for the fence alarm.
		assertEquals(data.getString(key.toLowerCase()), ((Map<?, ?>) lv.getAdapter().getItem(0)).get(key));
		Thread.sleep(600); // ClickUtil drops a second tap within 500 ms
		// Taps row 0 with no view; the list reacts by starting the detail activity.
		lv.performItemClick(null, 0, 0);
		// getNextStartedActivity returns the intent the tap started, so the detail is built with
		// whatever extras the list put on it.
		return Robolectric.buildActivity(detailScreen, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The map detail fills its texts once its map has loaded; returns the text of the view. */
	private static String onLoadedMap(Activity detail, int textView) {
		// The map view's first child is the navigation surface; surfaceCreated is called by hand
		// with its own holder, as no real surface is created here.
		MapNaviView surface = (MapNaviView) NIMapManager.getInstance().getMapView().getChildAt(0);
		surface.surfaceCreated(surface.getHolder());
		// Runs the work the map load posted to the main looper, within 200 ms, before the text is
		// read.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return ((TextView) detail.findViewById(textView)).getText().toString();
	}

	@Test
	public void fenceAlarm() throws Exception {
		JSONObject alarm = new JSONObject().fluentPut("alarmTime", System.currentTimeMillis()).fluentPut("alarmType", "1")
				.fluentPut("elecFenceId", "f1").fluentPut("elecFenceName", "公司").fluentPut("elecFenceLon", 116.39).fluentPut("elecFenceLat", 39.91)
				.fluentPut("elecFenceRadius", 5).fluentPut("lon", 116.5).fluentPut("lat", 39.95).fluentPut("speed", 40).fluentPut("direction", 90)
				.fluentPut("description", "驶出电子围栏").fluentPut("address", "北京市朝阳区");
		// Report type 15 is paired with the elec-fence list and alarm screens, and the row is
		// checked by its ADDRESS.
		Activity a = reported(15, alarm, Message2ndElecFenceListActivity.class, MessageTypeEum.ELEC_FENCE,
				Message2ndElecFenceAlarmActivity.class, "ADDRESS");
		assertEquals("北京市朝阳区", onLoadedMap(a, R.id.message_elecfence_position_tv));
	}

	@Test
	public void vehicleAbnormal() throws Exception {
		JSONObject abnormal = new JSONObject().fluentPut("alarmType", "1").fluentPut("alarmTime", System.currentTimeMillis())
				.fluentPut("lon", 116.5).fluentPut("lat", 39.95).fluentPut("speed", "0").fluentPut("direction", "0").fluentPut("address", "北京市海淀区");
		// Report type 17 goes to the vehicle-abnormal screens; this payload sends speed and
		// direction as strings.
		Activity a = reported(17, abnormal, Message2ndVehicleAbnormalListActivity.class,
				MessageTypeEum.VEHICLE_ABNORMAL, Message2ndVehicleAbnormalAlarmActivity.class, "ADDRESS");
		assertEquals("北京市海淀区", onLoadedMap(a, R.id.message_abnormal_position_tv));
	}

	@Test
	public void maintenanceDue() throws Exception {
		JSONObject due = new JSONObject().fluentPut("maintainTime", System.currentTimeMillis()).fluentPut("maintainItems", "更换机油")
				.fluentPut("maintainMileage", 5000).fluentPut("description", "请及时保养").fluentPut("licenseNumber", "冀F12345").fluentPut("mileage", 4800);
		// Here the row is checked by DESCRIPTION: the payload's description, 请及时保养, must appear in
		// it.
		Activity a = reported(18, due, Message2ndMaintenanceListActivity.class, MessageTypeEum.MAINTANCE,
				Message2ndMaintenanceAlertInformActivity.class, "DESCRIPTION");
		// This detail has no map, so its text is read right after setup, without onLoadedMap.
		assertEquals("更换机油", ((TextView) a.findViewById(R.id.message_maintenance_maintainanceitem_tv)).getText().toString());
	}
}
