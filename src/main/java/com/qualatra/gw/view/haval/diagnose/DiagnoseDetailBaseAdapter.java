/*
 * Flattens a list of groups, each with an optional list of children, into the single row sequence
 * a RecyclerView needs. expandedStates holds one flag per group, parallel to dataTrees.
 * getItemCount and resolvePosition both walk these two lists in group order, so they must stay the
 * same length. Subclasses create and bind rows through the abstract hooks, while this class owns
 * the expand state, turns taps on group rows into row insertions or removals, and forwards child
 * taps.
 */
package com.qualatra.gw.view.haval.diagnose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class DiagnoseDetailBaseAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * One flag per group at the same index as dataTrees; true means the group's children occupy
	 * the rows right after it.
	 */
	private List<Boolean> expandedStates = new ArrayList<>();
	private List<DataTree> dataTrees = new ArrayList<>();
	private static final int TYPE_GROUP_VIEW = 0, TYPE_CHILD_VIEW = 1;
	/**
	 * When true, every bind of a group row marks that group expanded.
	 */
	protected boolean expandOnBind = false;

	/**
	 * Order matters here. The trees must be stored before fillExpandedStates reads their count,
	 * and both must happen before notifyDataSetChanged makes the view ask for counts.
	 */
	private final void applyDataTrees(List trees) {
		this.dataTrees = trees;
		fillExpandedStates(expandedStates);
		notifyDataSetChanged();
	}

	/**
	 * Appends one false per group to the given list, so new groups start collapsed. It adds to any
	 * existing entries rather than resetting them.
	 */
	private void fillExpandedStates(List list) {
		for (int i = 0; i < dataTrees.size(); i++) {
			list.add(false);
		}
	}

	// Maps a flat adapter position to its group index and, for child rows, the child index
	private FlatPosition resolvePosition(int position) {
		FlatPosition flatPosition = new FlatPosition();
		int itemNumber = 0;
		int index = 0;
		// Walks the groups, keeping itemNumber as the flat index of the current group row.
		// Example: group 0 is expanded with 2 children and group 1 is collapsed, giving rows 0 for
		// group 0, 1 and 2 for its children, and 3 for group 1. For position 2, itemNumber reaches
		// 3 at group 1 and overshoots, so the row is child 2-(3-2)=1 of group 0.
		for (index = 0; index < expandedStates.size(); index++) {
			if (itemNumber == position) {
				flatPosition.setType(TYPE_GROUP_VIEW);
				flatPosition.setGroupIndex(index);
				break;
			}

			// Overshooting means the position fell inside the previous group's children. That can
			// only happen when that group is expanded with a non-empty list, so its size call is
			// safe.
			if (itemNumber > position) {
				flatPosition.setType(TYPE_CHILD_VIEW);
				flatPosition.setGroupIndex(index - 1);
				flatPosition.setChildIndex(position - (itemNumber - dataTrees.get(index - 1).getSubItems().size()));
				break;
			}

			itemNumber += 1;

			// Collapsed groups, and groups whose list is null, occupy only their own row.
			if (expandedStates.get(index) && dataTrees.get(index).getSubItems() != null) {
				itemNumber += dataTrees.get(index).getSubItems().size();
			}
		}

		// Position lies among the children of the last group
		if (index >= expandedStates.size()) {
			// The loop ended without landing on a group row, so the child index is counted back
			// from the end of the last group. With one expanded group of 2 children, position 2
			// leaves itemNumber at 3 and child index 2-(3-2)=1.
			flatPosition.setGroupIndex(index - 1);
			flatPosition.setType(TYPE_CHILD_VIEW);
			flatPosition.setChildIndex(position - (itemNumber - dataTrees.get(index - 1).getSubItems().size()));
		}

		return flatPosition;
	}

	public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

	public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

	public abstract void bindGroupView(RecyclerView.ViewHolder holder, int groupIndex);

	public abstract void bindChildView(RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

	public abstract void onGroupToggled(Boolean expanded, GVH holder, int groupIndex);

	public abstract void onChildClick(SVH holder, int groupIndex, int childIndex);

	public void enableExpandOnBind() {
		this.expandOnBind = true;
	}

	@Override
	public final int getItemViewType(int position) {
		// Recomputed from the current expand state on each call, so view types shift as groups
		// open and close.
		return resolvePosition(position).getType();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for any view type other than the two defined here.
		RecyclerView.ViewHolder viewHolder = null;
		if (viewType == TYPE_GROUP_VIEW) {
			viewHolder = createGroupViewHolder(parent);
		} else if (viewType == TYPE_CHILD_VIEW) {
			viewHolder = createChildViewHolder(parent);
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final FlatPosition flatPosition = resolvePosition(position);
		final DataTree dataTree = dataTrees.get(flatPosition.getGroupIndex());

		if (flatPosition.getType() == TYPE_GROUP_VIEW) {
			bindGroupView(holder, flatPosition.getGroupIndex());
			// Only the state flag changes here; no insertion is notified for the group's children.
			if (expandOnBind) {
				int groupIndex = flatPosition.getGroupIndex();
				onGroupToggled(false, (GVH) holder, groupIndex);
				expandedStates.set(groupIndex, true);
			}
			// The listener captures flatPosition and dataTree from this bind, so a tap acts on the
			// group bound here.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int groupIndex = flatPosition.getGroupIndex();
					// The flag is flipped before the notify call so getItemCount already includes
					// or excludes the children when RecyclerView rechecks. Expanding a group with
					// 3 children at adapter position 5 inserts rows 6 to 8; collapsing removes the
					// same range.
					if (!expandedStates.get(groupIndex)) {
						onGroupToggled(false, (GVH) holder, groupIndex);
						expandedStates.set(groupIndex, true);
						if (dataTree.getSubItems() != null) {
							int itemCount = dataTree.getSubItems().size();
							// getAdapterPosition gives the row's current place, which can differ
							// from the bind-time position once rows above have been inserted or
							// removed.
							int position = holder.getAdapterPosition();
							notifyItemRangeInserted(position + 1, itemCount);
						}						
					} else {
						onGroupToggled(true, (GVH) holder, groupIndex);
						expandedStates.set(groupIndex, false);
						if (dataTree.getSubItems() != null) {
							int itemCount = dataTree.getSubItems().size();
							notifyItemRangeRemoved(holder.getAdapterPosition() + 1, itemCount);
						}
					}
				}
			});
		} else if (flatPosition.getType() == TYPE_CHILD_VIEW) {
			bindChildView(holder, flatPosition.getGroupIndex(), flatPosition.getChildIndex());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int groupIndex = flatPosition.getGroupIndex();
					int childIndex = flatPosition.getChildIndex();
					onChildClick((SVH) holder, groupIndex, childIndex);
				}
			});
		}
	}

	@Override
	public final int getItemCount() {
		int itemCount = 0;
		// The count is zero until setDataTrees has run, since expandedStates starts empty.
		if (expandedStates.size() == 0) {
			return 0;
		}
		// Each group counts one row, plus its child count when expanded with a non-null list.
		// Groups of 2 expanded, 3 collapsed and null expanded give 3+1+1=5.
		for (int i = 0; i < dataTrees.size(); i++) {
			if (expandedStates.get(i)) {
				if (dataTrees.get(i).getSubItems() != null) {
					int subItemCount = dataTrees.get(i).getSubItems().size();
					itemCount = itemCount + subItemCount + 1;
				} else {
					itemCount += 1;
				}
			} else {
				itemCount += 1;
			}
		}
		return itemCount;
	}


	/**
	 * Public entry for subclasses; it takes a raw List so trees of any element type fit.
	 */
	public void setDataTrees(List dataTrees) {
		applyDataTrees(dataTrees);
	}



	/**
	 * Pairs a group value with its child list; the list is stored as given and may be null.
	 */
	public static final class DataTree<K, V> {
		private K groupItem;
		private List<V> subItems;

		public DataTree(K groupItem, List<V> subItems) {
			this.groupItem = groupItem;
			this.subItems = subItems;
		}

		public K getGroupItem() {
			return groupItem;
		}

		public List<V> getSubItems() {
			return subItems;
		}
	}

	/**
	 * Result of resolvePosition. type defaults to 0, the group type, and childIndex stays -1 for
	 * group rows.
	 */
	private static class FlatPosition {
		private int type;
		private int groupIndex = 0;
		private int childIndex = -1;

		public FlatPosition() {

		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getGroupIndex() {
			return groupIndex;
		}

		public void setGroupIndex(int groupIndex) {
			this.groupIndex = groupIndex;
		}

		public int getChildIndex() {
			return childIndex;
		}

		public void setChildIndex(int childIndex) {
			this.childIndex = childIndex;
		}

	}

}
