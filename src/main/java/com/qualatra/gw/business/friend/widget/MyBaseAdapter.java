/*
 * Base list adapter for friend rows held as maps with "ID" and "NAME" keys, with a show mode and
 * an edit mode. In show mode each row's icon is a lookup icon. In edit mode it is a delete icon,
 * and tapping it moves the row's map into deleteMap under its ID, removes the row from items and
 * redraws the list. For vehicle users the first row is protected: its delete icon is hidden and
 * taps on it are ignored. Subclasses supply hasLoadData, and the rows come in through setItems or
 * addAllItems.
 */
package com.qualatra.gw.business.friend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public	abstract class MyBaseAdapter extends BaseAdapter {
	/**
	 * Starts in show mode; setMode switches between EDIT_MODE_SHOW and EDIT_MODE_EDIT.
	 */
	private int mEditMode = EDIT_MODE_SHOW;
	
	public static final int EDIT_MODE_SHOW = 0x001;
	public static final int EDIT_MODE_EDIT = 0x002;
	
	protected Context mContext = null;
	protected LayoutInflater mInflater = null;
	protected List<Map<String, String>>	items = null; //显示列表数据源
	
	/**
	 * Null until the first deletion; keyed by friend ID, so removing the same ID twice keeps only
	 * the last map.
	 */
	private Map<String, Map<String, String>> deleteMap = null;	//删除列表

	public MyBaseAdapter(Context context){
		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return null==items?0:items.size();
	}

	/**
	 * 通过位置获取id
	 * @param position item的位置
	 * @return
	 */
	public String getItemIdString(int position){
		System.out.println("### position "+position);
		// Returns null when there are no items or the row map is null.
		return null!=items&&null!=items.get(position)?items.get(position).get("ID"):null;
	}

	/**
	 * 通过子项位置进行移除子项
	 * @param position
	 */
	public  void removeItem(int position){
		// Positions at or past the end are ignored.
		if(null!=items && items.size()>position){
			items.remove(position);
		}
	}
	
	/**
	 * 通过子项ID进行移除子项
	 * @param id item的id
	 */
	public void removeItemById(String id){
		if(null==items||null==id){
			return;
		}
		for(int i=0;i<items.size();i++){
			Map<String, String> map = items.get(i);
			
			if(null!=map){
				String idString = map.get("ID");
				if(id.equals(idString)){
					items.remove(i);
					// Stepping back re-checks the index that shifted down, so adjacent rows with
					// the same ID are all removed.
					i--;
				}
			}
		}
	}
	
	/**
	 * 是否已加载数据
	 * @return
	 */
	public abstract boolean hasLoadData();
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row view when one is passed in.
		if(convertView == null){//new layout
			convertView = mInflater.inflate(R.layout.friend_list_view_item_ui,
					null);
		}
		/**
		 * 获取相应的好友信息
		 */
		Map<String, String> data = items.get(position);
		ImageView headIcon = (ImageView) convertView.findViewById(R.id.friend_list_view_headicon_imageview);
		headIcon.setImageResource(R.drawable.friend_list_item_headicon);
		/**
		 * Name 反显
		 */
		TextView name = (TextView)convertView.findViewById(R.id.friend_list_view_name_textview);
		name.setText(data.get("NAME"));
		
		final ImageView		imageView = (ImageView)convertView.findViewById(R.id.friend_list_view_icon_imageview);
		imageView.setTag(data.get("ID"));
			//显示模式
			if(isShowMode()){
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundResource(R.drawable.common_listview_lookup_ic);
			}else{	//编辑模式
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundResource(R.drawable.common_listview_delete_ic);
				//除去自己
				if(position==0 &&  AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE))){
					imageView.setVisibility(View.INVISIBLE);
				}
			}
			final String friendID = data.get("ID");
			// The row position is captured at bind time; notifyDataSetChanged after a removal
			// rebinds the rows with new positions.
			final int location = position;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						//编辑模式下删除，除去自己
						if(!isShowMode()
								&& (0!=location || !AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE)))){
							addDeleteId(location,friendID);
						}
				}
			});
		return convertView;
	}
	
	public List<Map<String, String>> getItems() {
		return items;
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
	}
	
	/**
	 * 添加所有数据
	 */
	public void addAllItems(List<Map<String, String>> items){
		if(null==this.items){
			setItems(items);
		}else{
			// When items is null the passed list itself becomes the backing list; otherwise it is
			// appended.
			this.items.addAll(items);
		}
	}

	public boolean isShowMode(){
		return EDIT_MODE_SHOW==mEditMode;
	}
	
	public void setMode(int mode){
		mEditMode = mode;
	}

	/**
	 * 得到删除的id
	 * @return
	 */
	public Map<String, Map<String, String>> getDeleteMap() {
		return deleteMap;
	}
	
	/**
	 * 添加删除的id
	 * @param id
	 */
	protected void addDeleteId(int position,String id){
		if(null==deleteMap){
			deleteMap = new HashMap<String, Map<String,String>>();
		}
		// The map is stored before it is removed, because removal shifts the later rows down.
		deleteMap.put(id, items.get(position));
		items.remove(position);
		notifyDataSetChanged();
	}
}
