/*
 * Holds map-wide constants (POI id tags, priorities, default zoom level and default coordinates)
 * and one lazily created shared instance. Its name getters read localized labels for the vehicle,
 * phone and custom positions from string resources, through the context stored by the most recent
 * getInstance call.
 */
package com.qualatra.gw.base.map;

import android.content.Context;

import com.qualatra.gw.R;

/**
 * 地图的基础数据类
 */
public class MapBaseData {
	public static final String POIID_CDP = "CDP_ID";

	public static final String POIID_CUSTOM = "CUSTOM_ID";
	
	public static final String POIID_LPP = "LPP_ID";

	public static final int POI_PRIORITY_DEFAULT = 10;

	public static final int POI_PRIORITY_MAX = 100;

	public static int MAP_DEFAULT_LEVEL = 11;
	
	private static MapBaseData mMapBaseData = null;
	private static Context mContext = null;
	
	public static final NIWGS84 MAP_DEFAULT_CDP = new NIWGS84(116.447174, 39.906687);
	public static final NIWGS84 MAP_DEFAULT_LPP = new NIWGS84(116.387174, 39.904687);
    public static final NIWGS84 MAP_DEFAULT_CENTER = new NIWGS84(116.3912500, 39.9073500);

    /**
     * These initial labels are only placeholders; each getter overwrites its field with the
     * resource string before returning it.
     */
    private String strLPPName = "车辆位置";
    private String strCDPName = "手机位置";
    private String strCustomPoiName = "自定义位置";

	/**
	 * The context is replaced on every call, even when the instance already exists, so the getters
	 * resolve strings through whichever context was passed last.
	 */
	public static MapBaseData getInstance(Context context){
		mContext = context;
		if (null == mMapBaseData) {
			mMapBaseData = new MapBaseData();
		}
		return mMapBaseData;
	}

    public String getLPPName() {
        strLPPName = mContext.getResources().getString(R.string.
                common_map_LPP_name_string);
		return strLPPName;
	}

	public String getCDPName() {
        strCDPName = mContext.getResources().getString(R.string.
                common_map_CDP_name_string);
		return strCDPName;
	}


    public String getCustomPoiName() {
        strCustomPoiName = mContext.getResources().getString(R.string.common_map_custom_name_string);
        return strCustomPoiName;
    }
}
