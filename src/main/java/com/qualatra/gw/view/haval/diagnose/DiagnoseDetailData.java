/*
 * Holds one diagnosis group, its title and its sub results. It is Serializable so an ArrayList of
 * these can travel as the "data" Intent extra.
 */
package com.qualatra.gw.view.haval.diagnose;

import java.io.Serializable;
import java.util.List;

public class DiagnoseDetailData implements Serializable {

	private String groupItem;
	private List<DiagnoseSubData> subItems;
	
	public DiagnoseDetailData(String groupItem, List<DiagnoseSubData> subItems) {
		this.groupItem = groupItem;
		this.subItems = subItems;
	}
	
	public String getGroupItem() {
		return groupItem;
	}
	
	public List<DiagnoseSubData> getSubItems() {
		return subItems;
	}
}
