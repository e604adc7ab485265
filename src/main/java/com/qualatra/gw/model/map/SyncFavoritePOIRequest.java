/*
 * Request bean for SyncFavoritesModel.syncFavorites with three change lists: favorites to add and
 * to update as FavoritePOIBean lists, and deletions as plain strings. Setters keep the given list
 * objects, and getters return those same objects.
 */
package com.qualatra.gw.model.map;

import com.qualatra.gw.model.base.http.JsonBaseRequest;

import java.util.List;

public class SyncFavoritePOIRequest extends JsonBaseRequest {
	private List<FavoritePOIBean> addList;
	private List<FavoritePOIBean> updateList;
	private List<String> delList;

	public List<FavoritePOIBean> getAddList() {
		return addList;
	}

	public List<String> getDelList() {
		return delList;
	}

	public List<FavoritePOIBean> getUpdateList() {
		return updateList;
	}

	public void setAddList(List<FavoritePOIBean> addList) {
		this.addList = addList;
	}

	public void setDelList(List<String> delList) {
		this.delList = delList;
	}

	public void setUpdateList(List<FavoritePOIBean> updateList) {
		this.updateList = updateList;
	}

}
