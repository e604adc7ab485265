/*
 * Pairs a search-result POI with its numeric type id.
 */
package com.ellaza.poiquery;

import com.ellaza.mapdal.PoiFavorite;

/**
 * 检索结果中的一个兴趣点及其类型。
 */
public class PoiFavoriteInfo {
	public PoiFavorite fav;
	public int typeId;
}
