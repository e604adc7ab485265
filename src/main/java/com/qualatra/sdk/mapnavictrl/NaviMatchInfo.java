package com.qualatra.sdk.mapnavictrl;

/** 导航时位置与道路的匹配结果, 由引擎给出。 */
public class NaviMatchInfo {
}
