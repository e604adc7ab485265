/*
 * Holds the offline-map city tree fetched from BaseCityMap and a flat download list mirrored to
 * SharedPreferences as one JSON array. Callers load both lists first, then drive downloads through
 * AppendUpdateList, updateratio, pause, finish and remove. pause, remove and finish then call
 * startNextWaiting, which starts the first WAITING entry through CityMapEnumByCode unless an entry
 * is already DOWNLOADING. Status and progress changes stay in memory until a method that calls
 * UpdateDownloaded rewrites the whole saved list.
 */
package com.qualatra.sdk.mapapi.map.citymap;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.citymap.BaseCityMap;
import com.qualatra.sdk.mapapi.map.MKOLSearchRecord;
import com.qualatra.sdk.mapapi.map.MKOLUpdateElement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 离线地图的城市列表与下载列表; 下载列表保存在 SharedPreferences 中。同一时间只下载一个城市, 其余排队等待。
 */
public class CityMapManager {

	/**
	 * Preferences file and key that hold the JSON array written by UpdateDownloaded.
	 */
	private static final String PREFS = "offline_map", KEY = "update_list";

	private final BaseCityMap mBaseCityMap;
	/**
	 * Replaced, not filled, by LoadCityListData; until then it is empty, so searchCity and the
	 * name lookup in AppendUpdateList find nothing.
	 */
	private ArrayList<MKOLSearchRecord> mCityList = new ArrayList<MKOLSearchRecord>();
	/**
	 * getAllUpdateInfo returns this same list, so callers see later changes to it, and any edits
	 * they make change it too.
	 */
	private final ArrayList<MKOLUpdateElement> mUpdateList = new ArrayList<MKOLUpdateElement>();

	public CityMapManager(BaseCityMap baseCityMap) {
		mBaseCityMap = baseCityMap;
	}

	public void LoadCityListData() {
		ArrayList<MKOLSearchRecord> list = mBaseCityMap.CityMapGetCityList();
		// A null engine result becomes an empty list, so later searches need no null check.
		mCityList = list == null ? new ArrayList<MKOLSearchRecord>() : list;
	}

	public void LoadDownLoadedList() {
		// Cleared first so that a reload replaces the list instead of appending to it.
		mUpdateList.clear();
		try {
			// If nothing has been saved yet, the default "[]" yields an empty list.
			JSONArray arr = new JSONArray(prefs().getString(KEY, "[]"));
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				MKOLUpdateElement e = new MKOLUpdateElement();
				e.cityID = o.getInt("cityID");
				// cityName is optional; when it is absent the fallback null is stored.
				e.cityName = o.optString("cityName", null);
				e.status = o.getInt("status");
				e.ratio = o.getInt("ratio");
				e.size = o.getInt("size");
				e.serversize = o.getInt("serversize");
				e.ver = o.getInt("ver");
				mUpdateList.add(e);
			}
		} catch (Exception e) {
			// A missing required key or malformed JSON drops the whole list, not only the bad
			// entry, so a half-read list is never kept.
			mUpdateList.clear();
		}
	}

	public void UpdateDownloaded() {
		JSONArray arr = new JSONArray();
		try {
			for (MKOLUpdateElement e : mUpdateList) {
				arr.put(new JSONObject().put("cityID", e.cityID).put("cityName", e.cityName).put("status", e.status)
						.put("ratio", e.ratio).put("size", e.size).put("serversize", e.serversize).put("ver", e.ver));
			}
		} catch (Exception e) {
			// If building any entry throws, nothing is written and the previously saved list
			// stays.
			return;
		}
		// The whole list is rewritten each time; apply() writes in the background.
		prefs().edit().putString(KEY, arr.toString()).apply();
	}

	private static SharedPreferences prefs() {
		return Const.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
		return mUpdateList;
	}

	public ArrayList<MKOLSearchRecord> getAllCityList() {
		return mCityList;
	}

	/** 名称包含关键字的城市 (含各省的下级城市)。 */
	public ArrayList<MKOLSearchRecord> searchCity(String keyWord) {
		ArrayList<MKOLSearchRecord> result = new ArrayList<MKOLSearchRecord>();
		// Results keep tree order, each record followed by its matching descendants; a null
		// keyword gives an empty list.
		search(mCityList, keyWord, result);
		return result;
	}

	private static void search(ArrayList<MKOLSearchRecord> list, String keyWord, ArrayList<MKOLSearchRecord> result) {
		if (list == null || keyWord == null) {
			return;
		}
		for (MKOLSearchRecord r : list) {
			// contains is case-sensitive, and an empty keyword matches every record that has a
			// name.
			if (r.cityName != null && r.cityName.contains(keyWord)) {
				result.add(r);
			}
			// Recurses into childCities for every record, matched or not; a null child list ends
			// at the check above.
			search(r.childCities, keyWord, result);
		}
	}

	public MKOLUpdateElement searchUpdateElement(int cityCode) {
		// Returns the first entry with this ID, or null; any later entry with the same ID is never
		// reached.
		for (MKOLUpdateElement e : mUpdateList) {
			if (e.cityID == cityCode) {
				return e;
			}
		}
		return null;
	}

	/** 是否有城市正在下载。 */
	public boolean isbusy() {
		for (MKOLUpdateElement e : mUpdateList) {
			if (e.status == MKOLUpdateElement.DOWNLOADING) {
				return true;
			}
		}
		return false;
	}

	public void AppendUpdateList(int cityCode, int status) {
		MKOLUpdateElement e = new MKOLUpdateElement();
		e.cityID = cityCode;
		e.status = status;
		ArrayList<MKOLSearchRecord> all = new ArrayList<MKOLSearchRecord>();
		// An empty keyword flattens the whole named city tree into one list.
		search(mCityList, "", all);
		for (MKOLSearchRecord r : all) {
			// If several records share the code, the last one wins; with no match, the name stays
			// null and serversize stays 0.
			if (r.cityID == cityCode) {
				e.cityName = r.cityName;
				e.serversize = (int) r.serversize;
			}
		}
		// Appended even if an entry for this code exists. Adding does not start a download; a
		// WAITING entry starts only when pause, remove or finish runs startNextWaiting.
		mUpdateList.add(e);
		UpdateDownloaded();
	}

	public void updateStatus(int cityCode, int status) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			// Memory only: the status is saved only by a later call that saves the list.
			e.status = status;
		}
	}

	public void pause(int cityCode) {
		// Suspending first means isbusy no longer counts this city if it was DOWNLOADING, so the
		// next waiting city can start.
		updateStatus(cityCode, MKOLUpdateElement.SUSPENDED);
		startNextWaiting();
	}

	public void remove(int cityCode) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			mUpdateList.remove(e);
			UpdateDownloaded();
		}
		// Runs even when the code was not found.
		startNextWaiting();
	}

	public void updateServiceSize(int cityCode, int size) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			e.serversize = size;
		}
	}

	public void updateratio(int cityCode, int ratio) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			e.ratio = ratio;
			// Widened to long before multiplying to avoid int overflow: serversize 50,000,000 at
			// ratio 60 makes 3,000,000,000 before the division, and the result is 30,000,000.
			e.size = (int) ((long) e.serversize * ratio / 100);
		}
	}

	/** 一个城市下载完成, 接着下载排队中的下一个。 */
	public void finish(int cityCode) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			e.status = MKOLUpdateElement.FINISHED;
			// Forces ratio to 100 and size to serversize rather than computing them.
			e.ratio = 100;
			e.size = e.serversize;
			UpdateDownloaded();
		}
		// Runs even for an unknown code, so the queue still advances.
		startNextWaiting();
	}

	public void saveVer(int cityCode, int ver) {
		MKOLUpdateElement e = searchUpdateElement(cityCode);
		if (e != null) {
			e.ver = ver;
			UpdateDownloaded();
		}
	}

	private void startNextWaiting() {
		// Starts nothing while any entry is DOWNLOADING, and at most one entry per call.
		if (isbusy()) {
			return;
		}
		for (MKOLUpdateElement e : mUpdateList) {
			if (e.status == MKOLUpdateElement.WAITING) {
				// Goes in list order, so the earliest appended waiting city starts first; the new
				// DOWNLOADING status is not saved here.
				mBaseCityMap.CityMapEnumByCode(e.cityID, 0, false);
				e.status = MKOLUpdateElement.DOWNLOADING;
				return;
			}
		}
	}

	public void destroy() {
		// Clears only memory; the saved preferences keep their contents.
		mCityList = new ArrayList<MKOLSearchRecord>();
		mUpdateList.clear();
	}
}
