package com.qualatra.gw.business.car.ui;

import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The older version's remote-control settings: a changed air temperature is what the control tab shows. */
@RunWith(RobolectricTestRunner.class)
public class VehicleControlSetActivityTest {

	@Test
	public void airTemperatureSetHereIsUsedByTheControlTab() throws Exception {
		AppContext.setValue(AppContext.VIN, "LGWEF4A51HS000009");
		AppContext.setValue(AppContext.USER_TYPE, AppContext.USER_VEHICLE);
		VehicleControlSetActivity set = Robolectric.buildActivity(VehicleControlSetActivity.class).setup().get();
		TextView temp = (TextView) set.findViewById(R.id.car_control_airtemp_tv);
		int before = Integer.parseInt(temp.getText().toString().replace("℃", ""));
		set.findViewById(R.id.car_control_airtemp_max_bt).performClick();
		set.findViewById(R.id.car_control_airtemp_max_bt).performClick();
		assertEquals((before + 2) + "℃", temp.getText().toString());

		CarMainActivity car = Robolectric.buildActivity(CarMainActivity.class).setup().get();
		assertEquals(String.valueOf(before + 2), ((TextView) car.findViewById(R.id.car_control_temp_tv)).getText().toString());
	}
}
