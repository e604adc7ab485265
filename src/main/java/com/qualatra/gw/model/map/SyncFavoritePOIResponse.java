/*
 * Response bean filled from the reply body by SyncFavoritesModel; favoriteList is added to the
 * header and error fields inherited from JsonBaseResponse.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseResponse;

import java.util.List;

public class SyncFavoritePOIResponse extends JsonBaseResponse {
	private List<FavoritePOIBean> favoriteList;

	public List<FavoritePOIBean> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<FavoritePOIBean> favoriteList) {
		this.favoriteList = favoriteList;
	}

}
