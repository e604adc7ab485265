/*
 * Checks that the air temperature chosen on the remote-control settings screen, by its plus button
 * or by dragging its seek bar, is what a car screen built afterwards shows on its control tab. No
 * server is started; each test only sets the VIN and user type in AppContext before building the
 * screens.
 */
package com.qualatra.gw.business.car.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older version's remote-control settings: an air temperature changed by its buttons or by dragging its bar is what the control tab shows. */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlSetActivityTest {

	@Test
	public void airTemperatureSetHereIsUsedByTheControlTab() throws Exception {
		AppContext.setValue(AppContext.VIN, "LGWEF4A51HS000009");
		AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_VEHICLE);
		VehicleControlSetActivity set = Robolectric.buildActivity(VehicleControlSetActivity.class).setup().get();
		TextView temp = (TextView) set.findViewById(R.id.car_control_airtemp_tv);
		int before = Integer.parseInt(temp.getText().toString().replace("℃", ""));
		// Each tap raises the shown value by one degree, so a field starting at 24℃ reads 26℃
		// after two taps.
		set.findViewById(R.id.car_control_airtemp_max_bt).performClick();
		set.findViewById(R.id.car_control_airtemp_max_bt).performClick();
		assertEquals((before + 2) + "℃", temp.getText().toString());

		CarMainActivity car = Robolectric.buildActivity(CarMainActivity.class).setup().get();
		// The control tab shows the number without the ℃ sign.
		assertEquals(String.valueOf(before + 2), ((TextView) car.findViewById(R.id.car_control_temp_tv)).getText().toString());
	}

	@Test
	public void airTemperatureDraggedToTheScreensMiddleIsUsedByTheControlTab() throws Exception {
		AppContext.setValue(AppContext.VIN, "LGWEF4A51HS000009");
		AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_VEHICLE);
		// visible() lays the window out, so the bar and decor view have real sizes for the touch
		// coordinates below.
		VehicleControlSetActivity set = Robolectric.buildActivity(VehicleControlSetActivity.class).setup().visible().get();
		SeekBar bar = (SeekBar) set.findViewById(R.id.car_control_airtemp_sb);
		float y = bar.getHeight() / 2f, middle = set.getWindow().getDecorView().getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// The drag starts at x=1, the bar's left end, and moves to half the window's width at the
		// bar's vertical centre; events are dispatched to the bar itself, so x is in its
		// coordinates.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, middle, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, middle, y, 0));
		int dragged = Integer.parseInt(((TextView) set.findViewById(R.id.car_control_airtemp_tv)).getText().toString().replace("℃", ""));
		// The bounds are exclusive: any value from 21 to 27 passes.
		assertTrue("a bar across the screen: its middle is a middle temperature, " + dragged, dragged > 20 && dragged < 28);

		CarMainActivity car = Robolectric.buildActivity(CarMainActivity.class).setup().get();
		assertEquals(String.valueOf(dragged), ((TextView) car.findViewById(R.id.car_control_temp_tv)).getText().toString());
	}
}
