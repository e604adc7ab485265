package com.qualatra.sdk.mapapi.search.adminarea;

/** 行政区划检索结果: json 交给 AdminArea.getAdminAreaRecord 解析。 */
public class AdminAreaResult {
	public int status;
	public String json;
}
