package com.qualatra.sdk.mapshell;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.mapnavictrl.MapNaviCtrl;
import com.qualatra.sdk.mapnavictrl.Point;
import com.qualatra.sdk.tools.LocationTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map's projection: what is drawn where, and the zoom chosen to show a span. */
@RunWith(RobolectricTestRunner.class)
public class MapBaseControllerTest {

	private static final int LAT = 143699497, LON = 419029661; // 39.916527, 116.397128

	private MapBaseController map;
	private int w, h;

	@Before
	public void setUp() {
		Const.setAppContext(RuntimeEnvironment.getApplication());
		map = new MapBaseController(new MapNaviCtrl());
		map.setCenter(LAT, LON);
		w = LocationTools.getScreenWidth();
		h = LocationTools.getScreenHeight();
	}

	@Test
	public void pixelsAndCoordinatesConvertBothWaysUnderRotation() {
		Point c = map.toPixels(LAT, LON);
		assertEquals(w / 2, c.x);
		assertEquals(h / 2, c.y);
		// north is up and east is right
		assertTrue(map.toPixels(LAT + 36000, LON).y < h / 2);
		assertTrue(map.toPixels(LAT, LON + 36000).x > w / 2);
		map.setRotation(90);
		map.setZoom(18);
		Point p = map.toPixels(LAT + 20000, LON - 30000);
		BaseGeoPoint back = map.fromPixels(p.x, p.y);
		assertEquals(LAT + 20000, back.lat, 40);
		assertEquals(LON - 30000, back.lon, 40);
	}

	@Test
	public void zoomToSpanPicksTheClosestLevelThatShowsTheSpan() {
		int latSpan = 360000, lonSpan = 360000; // 0.1 degree each way
		map.zoomToSpan(latSpan, lonSpan);
		assertTrue(fits(latSpan, lonSpan));
		assertTrue(map.zoomIn());
		assertFalse(fits(latSpan, lonSpan));
		map.setZoom(30);
		assertEquals(19, map.setZoom(30), 0);
		assertFalse(map.zoomIn());
	}

	private boolean fits(int latSpan, int lonSpan) {
		Point ne = map.toPixels(LAT + latSpan / 2, LON + lonSpan / 2);
		Point sw = map.toPixels(LAT - latSpan / 2, LON - lonSpan / 2);
		return sw.x >= 0 && ne.x <= w && ne.y >= 0 && sw.y <= h;
	}
}
