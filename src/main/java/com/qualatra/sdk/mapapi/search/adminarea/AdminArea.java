/*
 * Drives a native administrative-area search and turns a JSON reply into a tree of AdminAreaRecord
 * objects: provinces holding cities in childCities, and cities holding regions in childRegions.
 * The constructor creates a native searcher whose int handle request and destroy both use, so
 * destroy belongs after the last request. getAdminAreaRecord parses a reply string on its own, and
 * getAdminAreaResultCallback hands a result to the listener given at construction.
 */
package com.qualatra.sdk.mapapi.search.adminarea;

import android.util.Log;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminArea {
	private int mAdminAreaSearcherObj;
	private AdminAreaListener listener = null;
	/**
	 * Holds the last object parsed by getAdminAreaRecord, replaced on each call.
	 */
	private JSONObject mJsonObj = null;
	public AdminArea(AdminAreaListener listener) {
		this.listener = listener;
		mAdminAreaSearcherObj = adminAreaSearcherCreate();
	}
	
	public boolean request() {
		return AdminAreaSearch(mAdminAreaSearcherObj);
	}
	
	public void destroy() {
		adminAreaSearcherDestroy(mAdminAreaSearcherObj);
	}
	
	/**
	 * Returns null for a null string, malformed JSON, a non-zero status or an empty province
	 * array; otherwise the provinces parsed before any error.
	 */
	public ArrayList<AdminAreaRecord>  getAdminAreaRecord(String jsonstr) {
		ArrayList<AdminAreaRecord> res = null;
		if (jsonstr!=null) {
			try {
				mJsonObj = new JSONObject(jsonstr);
				res = parseJsonMulti(mJsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return res;
	}
	
	public ArrayList<AdminAreaRecord> getCitys(String provinceCode) {
		return null;
	}
	
	public ArrayList<AdminAreaRecord> getRegions(String cityCode) {
		return null;
	}
	
	private GeoPoint parseWKTPoint(String wktstr) {
		
		// Drops the first six characters and the last one, so input like "POINT(120.5 30.25)"
		// leaves "120.5 30.25"; a string shorter than seven characters throws
		// StringIndexOutOfBoundsException.
		wktstr = wktstr.substring(6, wktstr.length()-1);
		
		String[] items = wktstr.split(" ");
		GeoPoint res = null;
		// Anything other than exactly two space-separated numbers yields a null point.
		if (items.length==2) {
			// WKT gives longitude first; degrees are scaled to thousandths of an arcsecond and
			// truncated, so 30.25 becomes 108900000 and 120.5 becomes 433800000.
			int lat = (int)(Double.parseDouble(items[1])*(3600*1000));
			int lon = (int)(Double.parseDouble(items[0])*(3600*1000));

			res =  new GeoPoint(lat, lon);
		}
		
		return res;
	}
	
	private ArrayList<AdminAreaRecord> parseJsonMulti(JSONObject jsonobj) {
		ArrayList<AdminAreaRecord> result = null;
		try {
			int status = jsonobj.getInt("status");
			if (status==0) {
				JSONArray jsonarr = jsonobj.getJSONArray("province");
				result = parseJsonProvince(jsonarr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}

	private ArrayList<AdminAreaRecord> parseJsonProvince(JSONArray jsonarr) {
		ArrayList<AdminAreaRecord> result = null;
		if (jsonarr!=null) {
			try {
				for(int i=0; i<jsonarr.length(); i++) {
					JSONObject jsonobj = (JSONObject)jsonarr.get(i);
					AdminAreaRecord province = new AdminAreaRecord();
					
					province.code = jsonobj.getString("code");
					province.name = jsonobj.getString("name");
					province.py = jsonobj.getString("py");
					province.point = parseWKTPoint(jsonobj.getString("geo"));
					province.type = AdminAreaRecord.PROVINCE;
					province.childCities = null;
					province.childRegions = null;
					Log.e("ccc", "provincename= "+province.name);
					// getJSONArray throws when "city" is absent, which skips adding this province
					// and ends the loop, though provinces already added are kept.
					JSONArray jsonarrCity = jsonobj.getJSONArray("city");
					if (jsonarrCity!=null && jsonarrCity.length()>0) {
						parseJsonCity(province, jsonarrCity);
					}
					
					if (result==null) {
						result = new ArrayList<AdminAreaRecord>();
					}
					result.add(province);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private void parseJsonCity(AdminAreaRecord addminareaparent, JSONArray jsonarr) {
		if (jsonarr!=null) {
			try {
				for(int i=0; i<jsonarr.length(); i++) {
					JSONObject jsonobj = (JSONObject)jsonarr.get(i);
					AdminAreaRecord city = new AdminAreaRecord();
					
					city.code = jsonobj.getString("code");
					city.name = jsonobj.getString("name");
					city.py = jsonobj.getString("py");
					city.point = parseWKTPoint(jsonobj.getString("geo"));
					city.type = AdminAreaRecord.CITY;
					city.childCities = null;
					city.childRegions = null;
					Log.e("ccc", "cityname= "+city.name);
					JSONArray jsonarrRegion = jsonobj.getJSONArray("region");
					if (jsonarrRegion!=null && jsonarrRegion.length()>0) {
						parseJsonRegion(city, jsonarrRegion);
					}
					
					
					// A city missing its "region" key throws before reaching here, dropping it and
					// the remaining cities, yet the province is still added because this method
					// catches the exception.
					if (addminareaparent.childCities==null) {
						addminareaparent.childCities = new ArrayList<AdminAreaRecord>();
					}
					addminareaparent.childCities.add(city);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void parseJsonRegion(AdminAreaRecord addminareaparent, JSONArray jsonarr) {
		if (jsonarr!=null) {
			try {
				for(int i=0; i<jsonarr.length(); i++) {
					JSONObject jsonobj = (JSONObject)jsonarr.get(i);
					AdminAreaRecord region = new AdminAreaRecord();
					
					region.code = jsonobj.getString("code");
					region.name = jsonobj.getString("name");
					region.py = jsonobj.getString("py");
					region.point = parseWKTPoint(jsonobj.getString("geo"));
					region.type = AdminAreaRecord.REGION;
					region.childCities = null;
					region.childRegions = null;
					Log.e("ccc", "regionname= "+region.name);
					if (addminareaparent.childRegions==null) {
						addminareaparent.childRegions = new ArrayList<AdminAreaRecord>();
					}
					addminareaparent.childRegions.add(region);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void getAdminAreaResultCallback(AdminAreaResult result) {
		if (listener!=null) {
			listener.onGetAdminAreaListener(result);
		}
	}
	
	private native int adminAreaSearcherCreate();
	private native void adminAreaSearcherDestroy(int searcherobj);
	private native boolean AdminAreaSearch(int searcherobj);
}
