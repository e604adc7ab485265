package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** "Show all POIs" zooms to the markers' centre and span, kept as the items change. */
@RunWith(RobolectricTestRunner.class)
public class ItemizedOverlayTest {

	@Test
	public void centreAndSpanFollowTheItems() {
		ItemizedOverlay overlay = new ItemizedOverlay(null, new MapView(RuntimeEnvironment.getApplication()));
		assertNull(overlay.getCenter());
		OverlayItem a = new OverlayItem(new GeoPoint(100, 400), "", "a");
		overlay.addItem(a);
		overlay.addItem(new OverlayItem(new GeoPoint(300, 1000), "", "b"));
		overlay.addItem(new OverlayItem(new GeoPoint(200, 600), "", "c"));
		assertEquals(new GeoPoint(200, 700), overlay.getCenter());
		assertEquals(200, overlay.getLatSpanE6());
		assertEquals(600, overlay.getLonSpanE6());

		overlay.removeItem(a);
		assertEquals(2, overlay.size());
		assertEquals(new GeoPoint(250, 800), overlay.getCenter());
		assertEquals(400, overlay.getLonSpanE6());
	}
}
