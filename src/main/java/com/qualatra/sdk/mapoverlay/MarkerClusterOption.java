package com.qualatra.sdk.mapoverlay;

/** 标注聚合参数, 原样交给引擎。 */
public class MarkerClusterOption {
}
