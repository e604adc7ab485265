package com.qualatra.sdk.mapapi;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.qualatra.sdk.mapapi.search.SearchSDKInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class TmpStartTest {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		SearchSDKInitializer.initialize(app);
		assertTrue(new NIMapManager(app).init());
		assertEquals("", SearchSDKInitializer.getAPIKey());
	}
}
