/*
 * Shows diagnosis groups as an expandable list on top of DiagnoseDetailBaseAdapter. setData turns
 * each DiagnoseDetailData into a DataTree of group title and sub items and hands the list to the
 * base. The base maps flat positions to group and child indexes and calls back here to create and
 * bind rows. Group rows show a title plus icons that depend on whether the group has sub items;
 * child rows show each sub item's name and content side by side.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseDetailAdapter extends DiagnoseDetailBaseAdapter<DiagnoseDetailAdapter.DiagnoseGroupHolder, DiagnoseDetailAdapter.DiagnoseSubHolder> {

	/**
	 * This is the same list object the base adapter holds after setData, so group indexes passed
	 * back by the base index straight into it.
	 */
	private List<DataTree<String, DiagnoseSubData>> treeItems = new ArrayList<>();
	
	@Override
	public RecyclerView.ViewHolder createGroupViewHolder(
			ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnose_detail_group, parent, false);
		DiagnoseGroupHolder holder = new DiagnoseGroupHolder(view);
		return holder;
	}

	/**
	 * Called only for child rows whose indexes the base has already resolved. The sub item's name
	 * goes into the left text and its content into the right.
	 */
	@Override
	public void bindChildView(RecyclerView.ViewHolder holder,
			int groupIndex, int childIndex) {
		((DiagnoseSubHolder) holder).leftText.setText(treeItems.get(groupIndex).getSubItems().get(childIndex).getSubItemName());
		((DiagnoseSubHolder) holder).rightText.setText(treeItems.get(groupIndex).getSubItems().get(childIndex).getSubItemContent());
	}
	
	/**
	 * expanded is the state before the tap. The base passes false when opening a group, which
	 * shows diagnosis_6_up, and true when closing, which shows diagnosis_3_next. Groups with a
	 * null or empty sub list keep their icon unchanged.
	 */
	@Override
	public void onGroupToggled(Boolean expanded, DiagnoseGroupHolder holder,
			int groupIndex) {
		if (treeItems.get(groupIndex).getSubItems() != null && treeItems.get(groupIndex).getSubItems().size() > 0) {
			if (expanded) {
				holder.rightIcon.setImageResource(R.drawable.diagnosis_3_next);
			} else {
				holder.rightIcon.setImageResource(R.drawable.diagnosis_6_up);
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder createChildViewHolder(
			ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnose_detail_sub, parent, false);
		DiagnoseSubHolder holder = new DiagnoseSubHolder(view);
		return holder;
	}
	
	@Override
	public void onChildClick(DiagnoseSubHolder holder,
			int groupIndex, int childIndex) {
		bindSubHolder(holder, groupIndex, childIndex);
	}
	
	public void bindSubHolder(DiagnoseSubHolder holder, int groupIndex, int childIndex) {
		
	}
	
	@Override
	public void bindGroupView(RecyclerView.ViewHolder holder,
			int groupIndex) {
		DiagnoseGroupHolder groupHolder = (DiagnoseGroupHolder) holder;
		groupHolder.titleText.setText(treeItems.get(groupIndex).getGroupItem());
		// A group with at least one sub item gets the diagnosis_6_tanhao left icon and a visible
		// arrow. An empty or null list hides the arrow and shows diagnosis_6_right instead.
		if (treeItems.get(groupIndex).getSubItems() != null && treeItems.get(groupIndex).getSubItems().size() > 0) {
			groupHolder.leftIcon.setImageResource(R.drawable.diagnosis_6_tanhao);
			groupHolder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			groupHolder.rightIcon.setVisibility(View.GONE);
			groupHolder.leftIcon.setImageResource(R.drawable.diagnosis_6_right);
		}
	}
	
	/**
	 * Appends rather than replaces, so each call adds its groups after any earlier ones. The sub
	 * item list is shared with the DiagnoseDetailData, not copied, and a null data list throws
	 * NullPointerException.
	 */
	public void setData(List<DiagnoseDetailData> data) {
		for (int i = 0; i < data.size(); i++) {
			DataTree<String, DiagnoseSubData> datatree = new DataTree<String, DiagnoseSubData>(data.get(i).getGroupItem(), data.get(i).getSubItems());
			treeItems.add(datatree);
		}
		setDataTrees(treeItems);
	}

	/**
	 * Caches the group row's three views so binding does not repeat the id lookups.
	 */
	class DiagnoseGroupHolder extends RecyclerView.ViewHolder {

		private ImageView leftIcon;
		private ImageView rightIcon;
		private TextView titleText;
		
		public DiagnoseGroupHolder(View view) {
			super(view);
			leftIcon = (ImageView) view.findViewById(R.id.iv_item_diagnose_detail_group_left);
			rightIcon = (ImageView) view.findViewById(R.id.iv_item_diagnose_detail_group_right);
			titleText = (TextView) view.findViewById(R.id.tv_item_diagnose_detail_group);
		}
		
	}
	
	class DiagnoseSubHolder extends RecyclerView.ViewHolder {

		private TextView leftText;
		private TextView rightText;
		
		public DiagnoseSubHolder(View view) {
			super(view);
			leftText = (TextView) view.findViewById(R.id.tv_item_diagnose_detail_sub_left);
			rightText = (TextView) view.findViewById(R.id.tv_item_diagnose_detail_sub_right);
		}
		
	}
}
