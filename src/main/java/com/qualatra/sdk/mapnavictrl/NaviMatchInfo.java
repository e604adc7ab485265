package com.qualatra.sdk.mapnavictrl;

/** 导航时位置与道路的匹配结果。 */
public class NaviMatchInfo {
	public Position matchPos;
	public double direction;
	public String roadName;
}
