/*
 * Plain holder of one address part's name and its integer level.
 */
package com.qualatra.sdk.mapapi.search.core;

/** 地理编码结果的一级地址成分 (省、市、区、道路等)。 */
public class AddressComponent {
    public String name;
    public int level;
}
