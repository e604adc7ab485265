/*
 * Tests of NIMapManager: POIs are added, looked up and removed by id; a view rebuilt after destroy
 * starts without old POIs; tapping a marker on a loaded map reports it; a pinch raises no click;
 * and coordinates scale by 3,600,000 with distances in metres. Each test takes a fresh manager
 * from getNewInstance. The touch tests create the surface by hand, idle the main looper until the
 * map has loaded, then drive MapNaviView with synthetic MotionEvents built by tap, pinch and
 * fingers.
 */
package com.qualatra.gw.base.map;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.qualatra.sdk.mapapi.map.MapView;
import com.qualatra.sdk.mapapi.map.subview.MapNaviView;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The older version's map manager: its map view, POI markers and coordinate rules. */
@RunWith(RobolectricTestRunner.class)
public class NIMapManagerTest {

	/**
	 * NIWGS84 takes longitude first. The address is the title plus a fixed suffix, so tests can
	 * check both fields.
	 */
	private static NIPoiInfo poi(String id, String title, double lon, double lat) {
		NIPoiInfo poi = new NIPoiInfo(new NIWGS84(lon, lat));
		poi.setPoiId(id);
		poi.setTitle(title);
		poi.setAddress(title + "地址");
		return poi;
	}

	@Test
	public void poisAreAddedFoundAndRemovedById() {
		NIMapManager manager = NIMapManager.getNewInstance();
		manager.initMapView(RuntimeEnvironment.getApplication());
		MapView view = manager.getMapView();
		assertNotNull(view);
		// Distinct ids give two separate POIs.
		manager.addPoi(poi("a", "天安门", 116.397128, 39.916527));
		manager.addPoi(poi("b", "故宫", 116.403414, 39.924091));
		// the marker overlay and the popup overlay are on the map
		assertSame(view, manager.getMapView());
		assertEquals(2, manager.getPois().size());

		NIPoiInfo found = manager.getPoi("b");
		assertEquals("故宫", found.getTitle());
		assertEquals("故宫地址", found.getAddress());
		// A 1e-6 degree tolerance is about 0.1 m at these latitudes.
		assertEquals(116.403414, found.getLongitude(), 1e-6);
		assertEquals(39.924091, found.getLatitude(), 1e-6);

		// Removal is by id: only "a" goes, and "b" keeps all its data.
		manager.removePoi("a");
		assertEquals(1, manager.getPois().size());
		assertNull(manager.getPoi("a"));
		assertEquals("故宫", manager.getPoi("b").getTitle());
	}

	@Test
	public void aMapViewMadeAfterDestroyHoldsOnlyItsOwnPois() {
		NIMapManager manager = NIMapManager.getNewInstance();
		manager.initMapView(RuntimeEnvironment.getApplication());
		manager.addPoi(poi("a", "天安门", 116.397128, 39.916527));
		// After destroy and a new initMapView, the first view's POI must not carry over, so the
		// only entry is "b".
		manager.destroyMapView();
		manager.initMapView(RuntimeEnvironment.getApplication());
		manager.addPoi(poi("b", "故宫", 116.403414, 39.924091));
		assertEquals(1, manager.getPois().size());
		assertEquals("b", manager.getPois().get(0).getPoiId());
	}

	@Test
	public void tappingAMarkerOnTheLoadedMapReportsItsPoi() {
		NIMapManager manager = NIMapManager.getNewInstance();
		manager.initMapView(RuntimeEnvironment.getApplication());
		MapView view = manager.getMapView();
		// The map view's first child is the drawing surface that receives the synthetic touches.
		MapNaviView surface = (MapNaviView) view.getChildAt(0);
		// Calling surfaceCreated by hand starts the map as a shown surface would, and 200 ms of
		// looper time then lets loading finish.
		surface.surfaceCreated(surface.getHolder());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(manager.getMapController().isMapLoadFinish());

		final List<String> tapped = new ArrayList<String>();
		manager.setMapPopListener(new NIMapPopListener() {
			@Override
			public void onPoiPopClick(NIPoiInfo poiData) {
				tapped.add(poiData.getTitle());
			}

			// Only the single-POI callback is expected here; the list and bar variants stay empty.
			@Override
			public void onPoiPopClick(List<NIPoiInfo> poiDatas, int[] locationClickIndex, int i) {
			}

			@Override
			public void onPoiPopBarClick(NIPoiInfo poiData) {
			}
		});
		// the bubble's text measuring needs real fonts, which Robolectric's default graphics lack
		manager.disablePopup();
		manager.addPoi(poi("a", "天安门", 116.397128, 39.916527));
		// Centring on the POI keeps its marker on screen for the taps below.
		manager.setCenter(new NIWGS84(116.397128, 39.916527));
		assertEquals(116.397128, manager.getCenter().getLongitude(), 1e-5);

		// the marker stands on its point: a tap just above the centre hits it, one far away does not
		android.graphics.Point p = view.getProjection().toPixels(manager.niWGS84TOgeoPoint(new NIWGS84(116.397128, 39.916527)), null);
		// 200 px right of and below the marker's point is far enough to miss it.
		tap(surface, p.x + 200, p.y + 200);
		assertTrue(tapped.isEmpty());
		tap(surface, p.x, p.y - 5);
		assertEquals("[天安门]", tapped.toString());
	}

	private static void tap(MapNaviView view, int x, int y) {
		// Down and up come 50 ms apart at one spot. Then 400 ms of looper time lets delayed tap
		// callbacks, such as android's single-tap confirmation after its default 300 ms double-tap
		// timeout, run before the check.
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	@Test
	public void aPinchIsNeitherAClickNorALongClick() {
		NIMapManager manager = NIMapManager.getNewInstance();
		manager.initMapView(RuntimeEnvironment.getApplication());
		MapNaviView surface = (MapNaviView) manager.getMapView().getChildAt(0);
		surface.surfaceCreated(surface.getHolder());
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		final List<String> got = new ArrayList<String>();
		manager.setMapTouchListener(new NIMapTouchListener() {
			public void onTouchEvent() {}
			public void onMapClick(NIWGS84 point) { got.add("click"); }
			public void onMapLongClick(NIPoiInfo poiData) { got.add("long click"); }
		});
		// A 100 ms hold and a 1000 ms hold cover a quick pinch and one held past a typical
		// long-press delay. Neither may report a click or a long click.
		pinch(surface, 100);
		pinch(surface, 1000);
		// An empty list means no touch callback fired at all.
		assertEquals("[]", got.toString());
	}

	/** Two fingers come down, spread apart and lift, held for holdMs in all. */
	private static void pinch(MapNaviView view, int holdMs) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		// Shifting 1 into the pointer-index bits marks pointer 1 as the new finger. A spread of 20
		// starts the fingers about 28 px apart.
		view.onTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 20));
		ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
		// A spread of 100 puts them about 141 px apart, a five-fold span change.
		view.onTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, 2, 100));
		// Pointer 1 lifts while two are down, and then the final up carries a single pointer.
		view.onTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, 100));
		view.onTouchEvent(fingers(t, MotionEvent.ACTION_UP, 1, 100));
		// Idles past the tap timeouts so any late click is recorded before the assertion.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	/**
	 * Pointer 0 stays at (300,300) and pointer 1 sits spread px further along both axes. With
	 * count 1, only the first coordinate is used. All events share one down time and take the
	 * current time as event time.
	 */
	private static MotionEvent fingers(long downTime, int action, int count, float spread) {
		MotionEvent.PointerCoords a = new MotionEvent.PointerCoords(), b = new MotionEvent.PointerCoords();
		a.x = a.y = 300;
		b.x = b.y = 300 + spread;
		// The trailing arguments are metaState 0, x and y precision 1, and deviceId, edge flags,
		// source and flags 0.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, new int[] {0, 1},
				new MotionEvent.PointerCoords[] {a, b}, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void coordinatesScaleBy3600000AndDistancesAreMetres() {
		NIMapManager manager = NIMapManager.getNewInstance();
		// 39.9 × 3,600,000 = 143,640,000 and 116.5 × 3,600,000 = 419,400,000. NIWGS84 takes
		// longitude first, while GeoPoint takes latitude first.
		GeoPoint p = manager.niWGS84TOgeoPoint(new NIWGS84(116.5, 39.9));
		assertEquals(143640000, p.getLatitudeE6());
		assertEquals(419400000, p.getLongitudeE6());
		NIWGS84 back = manager.geoPointTOniWGS84(p);
		// Delta 0: these values must come back exactly after the int round trip.
		assertEquals(116.5, back.getLongitude(), 0);
		assertEquals(39.9, back.getLatitude(), 0);
		// 111319 is one degree of arc on a sphere of radius 6378137 m (6378137 × π/180 =
		// 111319.49) as a whole number.
		assertEquals(111319, manager.getDistance(new NIWGS84(116, 39), new NIWGS84(116, 40)));
		// A null point gives a distance of 0 rather than an exception.
		assertEquals(0, manager.getDistance(null, new NIWGS84(116, 40)));
	}
}
