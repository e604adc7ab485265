package com.qualatra.sdk.mapoverlay;

/** 交给引擎的当前位置图片项。 */
public class MapOverlayItem {
}
