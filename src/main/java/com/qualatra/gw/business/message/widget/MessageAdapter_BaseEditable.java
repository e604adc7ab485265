package com.qualatra.gw.business.message.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the shared edit mode and pending-delete lists. Subclasses must override the count, item,
 * view and removeItem methods, because these versions return nothing or do nothing.
 */
public class MessageAdapter_BaseEditable extends BaseAdapter{

	protected List<String> mDeleteList = null;
	protected List<String> mServerDeleteIdList = null;
	
	public static int EDIT_MODE_SHOW = 1;
	public static int EDIT_MODE_EDIT = 2;
	protected int mEditMode = MessageAdapter_BaseEditable.EDIT_MODE_SHOW;
	
	
	public MessageAdapter_BaseEditable(Context context){
		mDeleteList = new ArrayList<String>();
		// 传入服务器的待删除的消息ID
		mServerDeleteIdList = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		return null;
	}
	
	/**
	 * The row is removed before notifyDataSetChanged, so the redraw no longer shows it.
	 */
	protected void deleteMessage(int position, String messageKeyID, String messageId) {
		// 内部布局:首先删除List的item
		removeItem(position);
		// 重新刷新内部布局
		notifyDataSetChanged();
		// 记录删除消息标识(从数据库中删除的ID)
		mDeleteList.add(messageId);
		// 传入服务器的待删除的消息ID
		mServerDeleteIdList.add(messageId);
	}
	
	/**
	 * 添加一条消息记录
	 */
	public void addItem(Map<String, String> item) {
		
	}

	/**
	 * 添加一组消息记录
	 */
	public void addItem(List<Map<String, String>> itemList) {
		
	}

	/**
	 * 删除一条消息记录，index表示列表对应行数
	 */
	public void removeItem(int index) {
		
	}
	
	/**
	 * Both lists are cleared in place, and the getters return these same objects. Read the IDs
	 * before calling this.
	 */
	public void editDone(){
		if(mServerDeleteIdList!=null){
			mServerDeleteIdList.clear();
		}
		if(mDeleteList!=null){
			mDeleteList.clear();
		}
	}
	
	public void setEditMode(int mode) {
		mEditMode = mode;
		// Unlike MessageAdapter, switching mode redraws the rows at once, so the icons update
		// immediately.
		this.notifyDataSetChanged();
	}

	public int getEditMode() {
		return mEditMode;
	}
	
	/**
	 * 获取删除消息列表数据库ID
	 */
	public List<String> getDeleteMessageIDList() {
		return mDeleteList;
	}
	
	/**
	 * Getter:Setter mServerDeleteIdList
	 */
	public List<String> getmServerDeleteIdList() {
		return mServerDeleteIdList;
	}

	public void setmServerDeleteIdList(List<String> mServerDeleteIdList) {
		this.mServerDeleteIdList = mServerDeleteIdList;
	}
}
