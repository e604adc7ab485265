/*
 * Integer codes from 2010 to 2017 for map screen results. POI_SEARCH and POI_SEARCH_RESULT both
 * equal 2013, so code that branches on the value handles them as one case.
 */
package com.qualatra.gw.business.map.bo;

public class MapActivityResultCode {

	/** 首页：选择目的地 */
	public static final int LOOKUP_POI_DETAIL = 2010;

	/** 首页：发送到车 */
	public static final int SEND_TO_CAR = 2011;

	/** POI搜索列表：选择目的地 */
	public static final int POI_DETAIL = 2012;

	/** 首页：POI搜索 */
	public static final int POI_SEARCH = 2013;

	/** POI搜索：首页 */
	public static final int POI_SEARCH_RESULT = 2013;

	/** POI搜索页面：周边搜索 */
	public static final int CIRCUM_SEARCH = 2014;

	/** 首页：收藏夹 */
	public static final int FAVORITES = 2015;

	/** 首页：分享好友 */
	public static final int SHARE_FRIEND = 2016;
	
	public static final int POI_SEARCH_TO_WORD = 2017;
}
