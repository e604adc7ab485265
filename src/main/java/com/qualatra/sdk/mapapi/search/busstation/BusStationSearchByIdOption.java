/*
 * Builder-style search condition. city and id each set one field and return this, so calls can be
 * chained, and any value never set reads back as null.
 */
package com.qualatra.sdk.mapapi.search.busstation;

/** 按城市和id检索的条件。 */
public class BusStationSearchByIdOption {
    private String city;
    private String id;

    public String getCity() {
        return city;
    }

    public BusStationSearchByIdOption city(String city) {
        this.city = city;
        return this;
    }

    public String getId() {
        return id;
    }

    public BusStationSearchByIdOption id(String id) {
        this.id = id;
        return this;
    }
}
