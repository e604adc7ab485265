package com.qualatra.sdk.tools;

import com.qualatra.sdk.mapapi.utils.DistanceUtil;
import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The projection and distance rules the map jobs rest on (coordinates in degrees * 3.6E06). */
public class LocationToolsTest {

	private static Position pos(double lat, double lon) {
		return LocationTools.GeoPointToPosition(new GeoPoint((int) (lat * 3.6E06), (int) (lon * 3.6E06)));
	}

	@Test
	public void mercatorIsSphericalInMetresAndInvertible() {
		Mercator edge = LocationTools.PositionToMercator(pos(0, 180));
		assertEquals(20037508, edge.ix);
		assertEquals(0, edge.iy);
		Mercator beijing = LocationTools.PositionToMercator(pos(39.908, 116.397));
		assertEquals(12957255, beijing.ix, 2);
		assertEquals(4852582, beijing.iy, 2);
		Position back = LocationTools.MercatorToPosition(beijing);
		// one metre is about 33 units of latitude
		assertEquals(pos(39.908, 116.397).lat, back.lat, 40);
		assertEquals(pos(39.908, 116.397).lon, back.lon, 40);
	}

	@Test
	public void distanceIsGreatCircleInMetres() {
		GeoPoint a = new GeoPoint((int) (39.0 * 3.6E06), (int) (116.0 * 3.6E06));
		assertEquals(111319, DistanceUtil.getDistance(a, new GeoPoint((int) (40.0 * 3.6E06), (int) (116.0 * 3.6E06))), 1);
		assertEquals(86511, DistanceUtil.getDistance(a, new GeoPoint((int) (39.0 * 3.6E06), (int) (117.0 * 3.6E06))), 100);
		assertEquals(0, DistanceUtil.getDistance(a, a), 0);
	}
}
