package com.qualatra.sdk.mapnavictrl;

/** 全程路线视图的定位参数, 原样交给引擎。 */
public class PosEnvironment {
}
