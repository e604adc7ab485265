package com.qualatra.sdk.mapapi.map;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The MapView shared per Context is kept while its Activity lives and let go when it is destroyed. */
@RunWith(RobolectricTestRunner.class)
public class SharedMapViewTest {

	@Test
	public void destroyedActivityLeavesTheTable() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
		Activity activity = controller.get();
		activity.setContentView(new SharedMapView(activity));
		assertNotNull(SharedMapView.getMapView(activity));

		controller.pause().stop().destroy();
		assertNull(SharedMapView.getMapView(activity));
	}
}
