/*
 * Turns a diagnosis response into expandable list rows, with one group per check type and one
 * child per fault. setData stores the response, replacing null with an empty one, then
 * buildCheckItems asks MessageBO for the report's distinct types. For each type it collects the
 * matching items that carry a fault id, totals them in errorNum and formats the check time. Every
 * position-based method reads displayDataList, which is null until setData has run, so setData
 * must come before the list queries the adapter.
 */
package com.qualatra.gw.business.car.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.business.message.bo.MessageBO;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisFaultItem;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;

import java.util.ArrayList;

public class ExpandableDiagnosisAdapter implements ExpandableListAdapter{
	private NITspMessageDiagnosisResponseData data;
	//存放所有的故障信息
	public ArrayList<CheckItemUnit> displayDataList;
	private Context mContext;
	private String checkTime;
	//故障个数，初始化是0条数据，所以故障是0
	private int errorNum = 0;
	private MessageBO  messageManagerBo;
	public ExpandableDiagnosisAdapter(Context inContext) {
		super();
		this.mContext = inContext;
		messageManagerBo = new MessageBO(mContext);
	}
	
	//设置数据
	public void setData(NITspMessageDiagnosisResponseData indata){
		// A null response becomes an empty one, so the build still runs with an empty item list.
		if(indata == null){
			data = new NITspMessageDiagnosisResponseData();
			data.setCheckItems(new ArrayList<NITspMessageDiagnosisFaultItem>());
		}else{
			data = indata;
		}
		errorNum = 0;
		//重新构造信息
		displayDataList = buildCheckItems();
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return displayDataList.get(groupPosition).getArrayList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only positions within a group, so they repeat across groups; hasStableIds
		// reports false accordingly.
		return  childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder;
		if (null == convertView) {
			childViewHolder = new ChildViewHolder();
			LayoutInflater inflate = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.car_diagnosis_list_item,
					null);
			childViewHolder.childName = (TextView) convertView
					.findViewById(R.id.car_diagnosis_item_errorname_tv);
			childViewHolder.errorValue = (TextView) convertView
					.findViewById(R.id.car_diagnosis_item_value_tv);
			childViewHolder.lineView = convertView.findViewById(R.id.car_diagnosis_item_value_line);

			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		NITspMessageDiagnosisFaultItem errorDeatialInfo  = displayDataList.get(groupPosition).getArrayList().get(childPosition);
		childViewHolder.childName.setText(errorDeatialInfo.getFaultItemName());
		childViewHolder.errorValue.setText(errorDeatialInfo.getFaultItemDesc());

		// Hides the divider under a group's last child: with 3 faults, childPosition 2 gives 2+1
		// == 3, so the line is gone.
		if (displayDataList.get(groupPosition).getArrayList().size() == (childPosition+1)) {
			childViewHolder.lineView.setVisibility(View.GONE);
		} else {
			childViewHolder.lineView.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return displayDataList.get(groupPosition).getArrayList().size();
	}

	/**
	 * Combined ids and group ids are all 0, so they cannot tell rows apart.
	 */
	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return  displayDataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return displayDataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return  0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view;
		GroupViewHolder holder;
		// A recycled row already carries its holder in the tag set when it was first inflated.
		if (null == convertView) {
			holder = new GroupViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.car_diagnosis_list_group_item,
					null);
			holder.errorNums = (TextView)view.findViewById(R.id.car_diagnosis_groupitem_errornum_tv);
			holder.groupName = (TextView)view.findViewById(R.id.car_diagnosis_groupitem_name_tv);
			holder.img = (ImageView) view.findViewById(R.id.car_diagnosis_groupitem_status_iv);
			view.setTag(holder);

		} else {
			holder = (GroupViewHolder) convertView.getTag();
			view = convertView;
		}
		CheckItemUnit group = displayDataList.get(groupPosition);
		//每个组件都可能有多个故障
		holder.groupName.setText(group.getCheckName());
		//总共多少条故障
		int errornum = group.getArrayList().size();
		// A group with 2 faults shows the count with the fault suffix in red and an arrow matching
		// its expanded state. A group with none shows the fault-free text in green and a check
		// icon instead.
		if(errornum > 0 ){
			holder.errorNums.setText(errornum+"个故障");
			holder.errorNums.setTextColor(mContext.getResources().getColor(R.color.car_text_red));
			if(isExpanded){
				holder.img.setImageResource(R.drawable.car_diagnosis_list_expand_icon_on);
			}else{
				holder.img.setImageResource(R.drawable.car_diagnosis_list_expand_icon_off);
			}
		}else{
			holder.errorNums.setText("无故障");
			holder.errorNums.setTextColor(mContext.getResources().getColor(R.color.car_text_green));
			holder.img.setImageResource(R.drawable.car_diagnosis_check_icon);
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even when there are no groups.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		
	}
	
	//有多少类型，就有多少故障组件
	private ArrayList<CheckItemUnit> buildCheckItems() {
		// Returns null only when data is null, which setData never leaves it as.
		String idString = "";
		if (data != null) {
			errorNum = 0;
			//体检时间
			checkTime = TimeUtils.formatTimestampWithPattern(data.getCheckTime(), "yyyy-MM-dd HH:mm:ss");
			ArrayList<CheckItemUnit> arrayList = new ArrayList<CheckItemUnit>();
			idString = data.getReportId();
			
			/**
			 * 获取到不重复的type集合进行分组
			 */
			ArrayList<Integer> checkItemGroupType = messageManagerBo.getDiagnosisTypesDistinct(idString);
			ArrayList<NITspMessageDiagnosisFaultItem> typesList = data.getCheckItems();
			
			
			// Scans every item once per type, so the work grows with types times items.
			for (int i = 0; i < checkItemGroupType.size(); i++) {
				CheckItemUnit unit = new CheckItemUnit();
				//故障类型
				unit.setCheckType(checkItemGroupType.get(i)+"");
				ArrayList<NITspMessageDiagnosisFaultItem> itemList = new ArrayList<NITspMessageDiagnosisFaultItem>();
				for (int j = 0; j < typesList.size(); j++) {
					if (typesList.get(j).getCheckItemType() == checkItemGroupType.get(i).intValue()) {
						// An item without a fault id still names its group but adds no child.
						// Example: for type 3 with one such item and two faulted items, the name
						// is set, two children are added and errorNum rises by 2.
						if (CommonUtils.isEmpty(typesList.get(j).getFaultItemId())) {//没有故障的时候
							unit.setCheckName(typesList.get(j).getCheckItemTypeName());
						}else {//某个类型存在多个故障的时候
							unit.setCheckName(typesList.get(j).getCheckItemTypeName());
							//故障项
							itemList.add(typesList.get(j));
							//一个类型可能有多条故障！！！！！
							errorNum++;
						}
					}
				}
				
				// Set even when empty, so getChildrenCount returns 0 for a fault-free group.
				unit.setArrayList(itemList);
				arrayList.add(unit);
			}
			return arrayList;
		}
		return null;
	}

	
	/**
	 * Meaningful only after setData, since the count is reset and recomputed there.
	 */
	public int getAllErrorNum(){
		return errorNum;
	}

	public String getCheckTime() {
		return checkTime;
	}
	
	/**
	 * Returns the same list object the adapter renders from.
	 */
	public ArrayList<CheckItemUnit> getBuildData(){
		return displayDataList;
	}
	
	
}
