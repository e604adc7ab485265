package com.qualatra.sdk.mapapi.search.core;

/** 公交换乘排序方式; 以 ordinal 交给引擎。 */
public enum BusSearchSortType {
    RECOMMEND, LESS_TIME, LESS_TRANSFER, LESS_WALK
}
