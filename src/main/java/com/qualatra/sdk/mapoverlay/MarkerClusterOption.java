package com.qualatra.sdk.mapoverlay;

/** 标注聚合参数: 聚合距离 (像素) 和聚合图标的文字颜色。 */
public class MarkerClusterOption {
	public int distance = 60;
	public int textColor = 0xffffffff;
}
