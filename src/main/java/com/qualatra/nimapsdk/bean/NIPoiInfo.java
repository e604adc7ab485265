/*
 * Holds one point of interest for the map: text fields, coordinates and display flags, read and
 * written through plain accessors. Coordinates are kept twice, as a GeoPoint in location and as
 * the latitude and longitude doubles. The GeoPoint constructor, setLocation and setPoint copy from
 * the point so the two agree. Instances travel between components as a Parcel, where writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. clone gives a shallow
 * copy.
 */
package com.qualatra.nimapsdk.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.log.LogUtils;

/**
 * Implements Cloneable so that super.clone in clone succeeds instead of throwing.
 */
public class NIPoiInfo implements Parcelable, Cloneable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format. The Parcel constructor reads the fields back in
        // exactly this sequence, so adding, removing or reordering a field needs the same change
        // there, or every later value is read from the wrong slot.
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(floor);
        // A null icon is written as null and read back as null.
        dest.writeParcelable(icon, flags);
        // Each flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(address);
        dest.writeString(telephone);
        dest.writeInt(category);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(province);
        dest.writeString(uid);
        dest.writeString(parentId);
        dest.writeString(code);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(snippet);
        dest.writeString(keyword);
        dest.writeInt(distance);
        dest.writeInt(level);
        dest.writeInt(rank);
        dest.writeInt(score);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeByte((byte) (draggable ? 1 : 0));
        dest.writeInt(radius);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates a null-filled array.
     */
    public static final Creator<NIPoiInfo> CREATOR = new Creator<NIPoiInfo>() {
        @Override
        public NIPoiInfo createFromParcel(Parcel in) {
            return new NIPoiInfo(in);
        }

        @Override
        public NIPoiInfo[] newArray(int SIZE) {
            return new NIPoiInfo[SIZE];
        }
    };


    /**
     * These initialisers run for every constructor, including the Parcel one, which then
     * overwrites each parceled field from the stream.
     */
    private String name = "";
    private int type = 1;
    private int floor;
    private Bitmap icon;
    private boolean visible = true;
    private String address = "";
    private String telephone = "";
    public String uid = "";
    public String code = "";
    private int distance = -1;
    private int rank = 0;
    private int score = 0;
    /**
     * Boxed, so setSelected accepts null, and getSelected then returns null; unboxing that result
     * would throw.
     */
    private Boolean selected = false;
    private boolean clickable = true;
    private boolean highlighted = false;
    private boolean draggable = false;
    private int radius = 200;
    private double longitude;
    private double latitude;
    /**
     * Not written to the parcel and has no initialiser, so an instance rebuilt by the Parcel
     * constructor has a null location while latitude and longitude keep their values.
     */
    private GeoPoint location;

    public void setCategory(int category) {
        this.category = category;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * A null point throws NullPointerException at the first dereference.
     */
    public NIPoiInfo(GeoPoint geoPt) {
        this.location = geoPt;
        this.longitude = location.lon;
        this.latitude = location.lat;
    }

    /**
     * The doubles are copied once here. If the point's lat or lon change afterwards, latitude and
     * longitude still hold the values read now.
     */
    public void setLocation(GeoPoint geoPt) {
        this.location = geoPt;
        this.latitude = location.lat;
        this.longitude = location.lon;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getCategory() {
        return category;
    }

    private String city = "";
    private String district = "" ;
    private String province = "";
    public String parentId = "";

    private String snippet = "";
    private String keyword = "";
    private int level;
    private int category = 0;

    protected NIPoiInfo(Parcel in) {
        name = in.readString();
        type = in.readInt();
        floor = in.readInt();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        visible = in.readByte() != 0;
        address = in.readString();
        telephone = in.readString();
        category = in.readInt();
        city = in.readString();
        district = in.readString();
        province = in.readString();
        uid = in.readString();
        parentId = in.readString();
        code = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        snippet = in.readString();
        keyword = in.readString();
        distance = in.readInt();
        level = in.readInt();
        rank = in.readInt();
        score = in.readInt();
        clickable = in.readByte() != 0;
        highlighted = in.readByte() != 0;
        draggable = in.readByte() != 0;
        radius = in.readInt();
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Starts with a fresh GeoPoint but does not copy from it, leaving latitude and longitude at
     * 0.0.
     */
    public NIPoiInfo() {
        location = new GeoPoint();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public int getDistance() {
        return distance;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Object.clone copies field values, so the copy shares the same icon Bitmap and location
     * GeoPoint objects as the original.
     */
    public Object clone() {
        Object object = null;

        try {
            object = super.clone();
        } catch (CloneNotSupportedException exception) {
            // Because the class implements Cloneable, this branch is not reached from here; if it
            // were, the method would log and return null.
            LogUtils.d("NIPoiInfo", exception.toString());
        }

        return object;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getFloor() {
        return floor;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getTelephone() {
        return telephone;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public boolean getDraggable() {
        return draggable;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The members below are the names the map screens use for fields above: poiId is uid, phone
     * is telephone, point is location and desc is snippet. iconRes (the marker's drawable id),
     * index (the position in a result list) and unique, like selected, are not in the parcel.
     */
    private boolean unique = false;
    private int iconRes;
    private int index;

    public String getPoiId() {
        return uid;
    }

    public void setPoiId(String poiId) {
        this.uid = poiId;
    }

    public String getPhone() {
        return telephone;
    }

    public void setPhone(String phone) {
        this.telephone = phone;
    }

    public GeoPoint getPoint() {
        return location;
    }

    public void setPoint(GeoPoint point) {
        // Routes through setLocation so the latitude and longitude doubles are refreshed too.
        setLocation(point);
    }

    public double getLat() {
        return latitude;
    }

    public double getLon() {
        return longitude;
    }

    public String getDesc() {
        return snippet;
    }

    public void setDesc(String desc) {
        this.snippet = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A value set here does not survive a parcel round trip; the rebuilt instance starts again at
     * false.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }
}
