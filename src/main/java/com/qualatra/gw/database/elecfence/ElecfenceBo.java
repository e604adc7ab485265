/*
 * Holds one electronic fence record as plain fields: identity, name, a center point given as
 * longitude and latitude with an integer radius, address text, timestamps, and the owning VIN and
 * user. ElecfenceTableMgr fills it from table rows and reads it back through the getters to build
 * SQL values, so each field maps to one column of the ELECFENCE table.
 */
package com.qualatra.gw.database.elecfence;

public class ElecfenceBo {
    private String id;          // 电子围栏ID
    private String name;        // 电子围栏名称
    private long lastUpdate;    // 电子围栏最后更新时间
    /**
     * Read as an int; ElecfenceTableMgr treats 1 as active, clears it to 0 on a user's other rows
     * when saving an active fence, and falls back to 0 when the stored text is not a number.
     */
    private int valid;         // 电子围栏是否生效
    private double lon;         // 中心经度
    private double lat;         // 中心纬度
    /**
     * Falls back to 15 when ElecfenceTableMgr cannot parse the stored value as an integer.
     */
    private int radius;      // 半径
    private String description; // 描述
    private String address;     // 详细地址
    private long createTime;    // 创建时间
    private String vin;
    private String userId;

    public String getAddress() {
        return address;
    }


    /**
     * Builds a new instance and copies every field one by one, so later setter calls on either
     * object do not affect the other; the strings are shared, which is harmless because Java
     * strings cannot change.
     */
    public ElecfenceBo getCopyData() {
        ElecfenceBo item = new ElecfenceBo();
        item.id = id;
        item.name = name;
        item.lastUpdate = lastUpdate;
        item.valid = valid;
        item.lon = lon;
        item.lat = lat;
        item.radius = radius;
        item.description = description;
        item.address = address;
        item.createTime = createTime;
        item.vin = vin;
        item.userId = userId;

        return item;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getRadius() {
        return radius;
    }

    public String getUserId() {
        return userId;
    }

    public int getValid() {
        return valid;
    }

    public String getVin() {
        return vin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Prints each field as name=value on its own line, separated by newlines with none after the
     * last; null string fields appear as the text null.
     */
    @Override
    public String toString() {
        return "id=" + this.id + "\n"
                + "name=" + this.name + "\n"
                + "lastUpdate=" + this.lastUpdate + "\n"
                + "valid=" + String.valueOf(this.valid) + "\n"
                + "lon=" + String.valueOf(this.lon) + "\n"
                + "lat=" + String.valueOf(this.lat) + "\n"
                + "radius=" + String.valueOf(this.radius) + "\n"
                + "description=" + this.description + "\n"
                + "address=" + this.address + "\n"
                + "createTime=" + this.createTime + "\n"
                + "vin=" + this.vin + "\n"
                + "userId=" + this.userId;
    }
}
