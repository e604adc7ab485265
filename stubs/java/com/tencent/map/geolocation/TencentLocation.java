package com.tencent.map.geolocation;

import android.os.Bundle;

/**
 * Stand-in for the Tencent location SDK (not served by any registry): one position fix, as
 * set by a run or a test through TencentLocationManager.setLocation. Members are those the
 * app calls.
 */
public class TencentLocation {

	private final double latitude;
	private final double longitude;
	private final String name;
	private final String address;
	private final long time = System.currentTimeMillis();

	public TencentLocation(double latitude, double longitude, String name, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
		this.address = address;
	}

	public double getLatitude() { return latitude; }
	public double getLongitude() { return longitude; }
	public double getAltitude() { return 0; }
	public float getAccuracy() { return 0; }
	public float getBearing() { return 0; }
	public float getSpeed() { return 0; }
	public long getTime() { return time; }
	public String getName() { return name; }
	public String getAddress() { return address; }
	public String getProvider() { return "network"; }
	public String getNation() { return ""; }
	public String getProvince() { return ""; }
	public String getCity() { return ""; }
	public String getDistrict() { return ""; }
	public String getTown() { return ""; }
	public String getVillage() { return ""; }
	public String getStreet() { return ""; }
	public String getStreetNo() { return ""; }
	public Integer getAreaStat() { return 0; }
	public Bundle getExtra() { return new Bundle(); }

	@Override
	public String toString() {
		return latitude + "," + longitude + " " + name;
	}
}
