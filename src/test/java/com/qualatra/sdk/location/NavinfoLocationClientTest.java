package com.qualatra.sdk.location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The phone's position reaches the app's listener through NavinfoLocationClient, and stops after stop(). */
@RunWith(RobolectricTestRunner.class)
public class NavinfoLocationClientTest {

	private final List<NavinfoLocation> fixes = new ArrayList<NavinfoLocation>();

	@After
	public void clear() {
		TencentLocationManager.setLocation(null);
	}

	@Test
	public void fixesReachTheListenerUntilStopped() {
		NavinfoLocationClient client = new NavinfoLocationClient(RuntimeEnvironment.getApplication());
		NavinfoLocationClientOption option = new NavinfoLocationClientOption();
		option.setLocMode(NavinfoLocationClientOption.LocationMode.Hight_Accuracy);
		client.setLocOption(option);
		client.setNiLocationListener(new NavinfoLocationListener() {
			@Override
			public void onLocationChanged(NavinfoLocation location, int error, String reason) {
				if (error == 0) {
					fixes.add(location);
				}
			}

			@Override
			public void onStatusUpdate(String name, int status, String desc) {
			}
		});
		TencentLocationManager.setLocation(new TencentLocation(31.2304, 121.4737, "人民广场", "上海市黄浦区"));
		client.start();
		ShadowLooper.idleMainLooper();
		assertEquals(1, fixes.size());
		assertEquals(31.2304, fixes.get(0).getLatitude(), 1e-9);
		assertEquals(121.4737, fixes.get(0).getLongitude(), 1e-9);

		client.stop();
		TencentLocationManager.setLocation(new TencentLocation(30, 120, "", ""));
		ShadowLooper.idleMainLooper();
		assertEquals(1, fixes.size());
	}
}
