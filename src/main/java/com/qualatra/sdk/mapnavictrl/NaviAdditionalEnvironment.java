package com.qualatra.sdk.mapnavictrl;

/** 导航视图的附加参数, 原样交给引擎。 */
public class NaviAdditionalEnvironment {
}
