/*
 * A mutable POI model holds a WGS84 position, text fields, type, priority, number, an icon
 * resource id and an auto-locate flag. String fields start non-null and int fields start at 0. The
 * position is a fresh NIWGS84 unless one is passed in. clone copies every field and gives the copy
 * its own position object, so changing one position does not change the other.
 */
package com.qualatra.gw.base.map;

/**
 * 地图上的一个 POI: 位置、名称、地址、电话, 以及图标和选中优先级。
 */
public class NIPoiInfo implements Cloneable {

	private NIWGS84 wgs84Pos = new NIWGS84();
	private String poiId = "";
	private String title = "";
	private String address = "";
	private String describe = "";
	private String phone = "";
	private int poiType = 0;
	private int priority = 0;
	private int number = 0;
	private int imageResId = 0;
	private boolean autoGetLocation = false;

	public NIPoiInfo() {
	}

	public NIPoiInfo(NIWGS84 wgs84Pos) {
		// Keeps the given object rather than a copy; passing null makes getLongitude and
		// getLatitude throw.
		this.wgs84Pos = wgs84Pos;
	}

	public NIWGS84 getWgs84Pos() {
		return wgs84Pos;
	}

	public void setWgs84Pos(NIWGS84 wgs84Pos) {
		// Stores the reference, so later changes to the caller's object show through here.
		this.wgs84Pos = wgs84Pos;
	}

	public double getLongitude() {
		return wgs84Pos.longitude;
	}

	public double getLatitude() {
		return wgs84Pos.latitude;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getPoiType() {
		return poiType;
	}

	public void setPoiType(int poiType) {
		this.poiType = poiType;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
	}

	/** 复制一份; 位置也复制, 改动副本不影响原对象。 */
	@Override
	public Object clone() {
		try {
			// super.clone copies each field shallowly; strings are immutable and can be shared,
			// but the position is rebuilt below.
			NIPoiInfo copy = (NIPoiInfo) super.clone();
			// The new position is built from the longitude and latitude alone.
			copy.wgs84Pos = new NIWGS84(wgs84Pos.longitude, wgs84Pos.latitude);
			return copy;
		} catch (CloneNotSupportedException e) {
			// Cannot happen, because the class implements Cloneable.
			throw new AssertionError(e);
		}
	}

	public boolean isAutoGetLocation() {
		return autoGetLocation;
	}

	public void setAutoGetLocation(boolean autoGetLocation) {
		this.autoGetLocation = autoGetLocation;
	}
}
