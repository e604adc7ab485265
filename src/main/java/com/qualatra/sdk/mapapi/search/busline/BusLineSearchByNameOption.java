/*
 * Builder-style search condition. city and name each set one field and return this, so calls can
 * be chained, and any value never set reads back as null.
 */
package com.qualatra.sdk.mapapi.search.busline;

/** 按城市和name检索的条件。 */
public class BusLineSearchByNameOption {
    private String city;
    private String name;

    public String getCity() {
        return city;
    }

    public BusLineSearchByNameOption city(String city) {
        this.city = city;
        return this;
    }

    public String getName() {
        return name;
    }

    public BusLineSearchByNameOption name(String name) {
        this.name = name;
        return this;
    }
}
