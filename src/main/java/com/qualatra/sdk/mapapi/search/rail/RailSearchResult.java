package com.qualatra.sdk.mapapi.search.rail;

/** 轨道交通检索结果: status 0 为成功, data 为返回内容。 */
public class RailSearchResult {
    public int status;
    public String data;
}
