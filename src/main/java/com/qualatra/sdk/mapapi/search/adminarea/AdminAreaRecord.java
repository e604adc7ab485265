/*
 * One node of the administrative-area tree: type marks it as PROVINCE, CITY or REGION, and the
 * parser fills only the child list for the next level down, leaving the other null.
 */
package com.qualatra.sdk.mapapi.search.adminarea;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class AdminAreaRecord {
	public static final int PROVINCE = 0;
	public static final int CITY = 1;
	public static final int REGION = 2;
	public String code;
	public String name;
	public String py;
	public GeoPoint point;
	public int type;
	public ArrayList<AdminAreaRecord> childCities;
	public ArrayList<AdminAreaRecord> childRegions;
}
