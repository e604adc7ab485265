/*
 * A variant of the expandable diagnosis list that keeps two parallel lists per group. groupTrees
 * is given to the base adapter with no children; subTrees holds the real sub items. Because every
 * tree the base sees has a null child list, the row count is one per group and tapping a group
 * inserts no rows. The sub items only decide each group's icons, and setData fills both lists in
 * the same order so index i names the same group in each.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseDetailAnimAdapter extends DiagnoseDetailBaseAdapter<DiagnoseDetailAnimAdapter.DiagnoseAnimGroupHolder, DiagnoseDetailAnimAdapter.DiagnoseAnimSubHolder> {

	/**
	 * Passed to the base; its null child lists mean the base never yields child rows for this
	 * adapter.
	 */
	private List<DataTree<String, String>> groupTrees = new ArrayList<>();
	/**
	 * Never handed to the base; it is read by group index only to choose icons.
	 */
	private List<DataTree<String, DiagnoseSubData>> subTrees = new ArrayList<>();
	private Context context;
	
	public DiagnoseDetailAnimAdapter(Context context) {
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder createGroupViewHolder(
			ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnose_detail_group, parent, false);
		DiagnoseAnimGroupHolder holder = new DiagnoseAnimGroupHolder(view);
		return holder;
	}

	@Override
	public void bindChildView(RecyclerView.ViewHolder holder,
			int groupIndex, int childIndex) {
		((DiagnoseAnimSubHolder) holder).leftText.setText(groupTrees.get(groupIndex).getSubItems().get(childIndex));
	}
	
	/**
	 * Checks subTrees rather than groupTrees, so the arrow flips only for groups that really have
	 * sub items, even though expanding them inserts nothing.
	 */
	@Override
	public void onGroupToggled(Boolean expanded,
			DiagnoseAnimGroupHolder holder, int groupIndex) {
		if (subTrees.get(groupIndex).getSubItems() != null && subTrees.get(groupIndex).getSubItems().size() > 0) {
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
		DiagnoseAnimSubHolder holder = new DiagnoseAnimSubHolder(view);
		return holder;
	}
	
	@Override
	public void onChildClick(DiagnoseAnimSubHolder holder,
			int groupIndex, int childIndex) {
		bindSubHolder(holder, groupIndex, childIndex);
	}
	
	public void bindSubHolder(DiagnoseAnimSubHolder holder, int groupIndex, int childIndex) {
		
	}
	
	@Override
	public void bindGroupView(RecyclerView.ViewHolder holder,
			int groupIndex) {
		DiagnoseAnimGroupHolder groupHolder = (DiagnoseAnimGroupHolder) holder;
		groupHolder.titleText.setText(groupTrees.get(groupIndex).getGroupItem());
		// Same icon rule as DiagnoseDetailAdapter, decided from the real sub items kept in
		// subTrees.
		if (subTrees.get(groupIndex).getSubItems() != null && subTrees.get(groupIndex).getSubItems().size() > 0) {
			groupHolder.leftIcon.setImageResource(R.drawable.diagnosis_6_tanhao);
			groupHolder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			groupHolder.rightIcon.setVisibility(View.GONE);
			groupHolder.leftIcon.setImageResource(R.drawable.diagnosis_6_right);
		}
	}
	
	/**
	 * Each input item adds one tree to each list, in the same order. As in DiagnoseDetailAdapter,
	 * repeated calls append.
	 */
	public void setData(List<DiagnoseDetailData> data) {
		for (int i = 0; i < data.size(); i++) {
			DataTree<String, String> groupTree = new DataTree<String, String>(data.get(i).getGroupItem(), null);
			groupTrees.add(groupTree);
			DataTree<String, DiagnoseSubData> subTree = new DataTree<String, DiagnoseSubData>(data.get(i).getGroupItem(), data.get(i).getSubItems());
			subTrees.add(subTree);
		}
		// Only groupTrees reaches the base, so the row count equals the number of groups: 4 groups
		// give 4 rows however many sub items they hold.
		setDataTrees(groupTrees);
	}

	class DiagnoseAnimGroupHolder extends RecyclerView.ViewHolder {

		private ImageView leftIcon;
		private ImageView rightIcon;
		private TextView titleText;
		
		public DiagnoseAnimGroupHolder(View view) {
			super(view);
			leftIcon = (ImageView) view.findViewById(R.id.iv_item_diagnose_detail_group_left);
			rightIcon = (ImageView) view.findViewById(R.id.iv_item_diagnose_detail_group_right);
			titleText = (TextView) view.findViewById(R.id.tv_item_diagnose_detail_group);
		}
		
	}
	
	/**
	 * Only the left text view is looked up; any other view in the sub row layout keeps its
	 * inflated content.
	 */
	class DiagnoseAnimSubHolder extends RecyclerView.ViewHolder {

		private TextView leftText;
		
		public DiagnoseAnimSubHolder(View view) {
			super(view);
			leftText = (TextView) view.findViewById(R.id.tv_item_diagnose_detail_sub_left);
		}
		
	}
}
