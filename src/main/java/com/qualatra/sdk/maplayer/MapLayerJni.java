/*
 * Declares static native calls for a POI layer. MapLayer_Create takes a map-control int and
 * returns an int, and every other call takes an int pMapLayer first. Data can be loaded from a
 * path or from a list of POI objects.
 */
package com.qualatra.sdk.maplayer;

import android.graphics.Bitmap;

import java.util.List;

/**
 * POI 图层的引擎接口 (libnavinfoMapSDK)。
 */
public class MapLayerJni {
	public static native int MapLayer_Create(int pMapNaviCtrl);
	public static native void MapLayer_Destroy(int pMapLayer);
	public static native void MapLayer_LodaData(int pMapLayer, String path);
	public static native void MapLayer_LodaData2(int pMapLayer, List<POI> pois);
	public static native void MapLayer_Refresh(int pMapLayer, Bitmap icons, int width, int height, int density);
	public static native void MapLayer_UpdatePOI(int pMapLayer, String index, String poiInfo);
	public static native POI MapLayer_GetPOI(int pMapLayer, String tag);
}
