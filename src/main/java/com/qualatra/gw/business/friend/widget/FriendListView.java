/*
 * Shows a friend list and a blacklist in one pull-down list, switched by two tab buttons, with a
 * top-right button that toggles between browsing and a multi-select delete mode. The host activity
 * builds the view and calls loadView with the title bar's container. The first loadView schedules
 * a tap on the friend tab, which loads data through showFriendsList. That method either starts a
 * backend fetch task, which replaces the local table through FriendBO or BlackBO, or reads the
 * local table directly. Deletes change only the local tables for demo users and go to the backend
 * otherwise, and most paths end by recomputing the edit button's state through textcolorchage.
 */
package com.qualatra.gw.business.friend.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.base.widget.NIDeleteDialog;
import com.qualatra.gw.base.widget.PullDownListView;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.black.NIBlackService;
import com.qualatra.gw.business.black.createblack.NIBlack;
import com.qualatra.gw.business.black.deleteblack.NIDeleteBlackRequest;
import com.qualatra.gw.business.black.deleteblack.NIDeleteBlackRequestData;
import com.qualatra.gw.business.black.deleteblack.NIDeleteBlackResponse;
import com.qualatra.gw.business.black.getblacklist.NIGetBlackListRequest;
import com.qualatra.gw.business.black.getblacklist.NIGetBlackListResponse;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.bo.BlackBO;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.deletefriends.NIDeleteFriendsRequest;
import com.qualatra.gw.business.friend.deletefriends.NIDeleteFriendsRequestData;
import com.qualatra.gw.business.friend.deletefriends.NIDeleteFriendsResponse;
import com.qualatra.gw.business.friend.getfriendlist.NIgetFriendListRequest;
import com.qualatra.gw.business.friend.getfriendlist.NIgetFriendListResponse;
import com.qualatra.gw.business.friend.ui.FriendDetailMeActivity;
import com.qualatra.gw.business.friend.ui.FriendDetailOtherActivity;
import com.qualatra.gw.business.friend.ui.FriendMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FriendListView extends BaseView implements PullDownListView.OnRefreshListioner, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private Handler  handler;
	/**
	 * Set until the friend tab's first load. While true, a friend tab click loads through
	 * showFriendsList instead of only redrawing, and loadView schedules that click;
	 * postFriendClick sets it again to force a reload.
	 */
	private boolean isFriendFirstEntry = true;
	/**
	 * Set until the blacklist tab's first load; while true, a blacklist tab click loads through
	 * showFriendsList instead of only redrawing.
	 */
	private boolean isBlackFirstEntry = true;
	/**
	 * True from a pull-down refresh until shortly after it completes. While set, the fetch tasks
	 * skip their progress dialog, and a long press opens friend details instead of the delete
	 * dialog.
	 */
	private boolean isRefrash = false;
	/**
	 * Incremented on every refresh, so a delayed reset of isRefrash applies only if no newer
	 * refresh began meanwhile. Example: refresh one finishes and its thread captures 1; refresh
	 * two starts and makes it 2 before the sleep ends; the first thread sees 1 != 2 and leaves
	 * isRefrash set for refresh two. Volatile because those reset threads read it off the UI
	 * thread.
	 */
	private volatile int refreshGen = 0;
	private Context mContext;
    private PullDownListView mFriendPullDownListView;
	private ListView mFriendList;
	private FriendAdapter friendAdapter;
	private BlackAdapter blackAdapter;
	private ViewGroup mViewGroup;
	/**
	 * Adapter of the tab being acted on. It is null until the first tab click, and the tab buttons
	 * and postFriendRefresh switch it; most branches compare it by identity with friendAdapter.
	 */
	private MyBaseAdapter adapter;
	private Button rightButton;
	private Button friendButton;
	private Button blackButton;
	private FriendBO friendBO;
	private BlackBO blackBO;
	private NIDeleteDialog deleteDialog;
	private TextView mTitle;
	/**
	 * Selector the list had before the blacklist tab replaced it with a transparent one; the
	 * friend tab puts it back.
	 */
	private Drawable mListViewSelector = null;
	
	/**
	 * 初始化数据
	 */
	public FriendListView(Activity context,Handler handler) {
		// The context is cast to Activity here and to FriendMainActivity in many callbacks, so the
		// host must be that activity. The handler receives SET_ADD_LOAD_VIEW messages whenever
		// edit mode starts or ends.
		this.mContext = context;
		this.handler = handler;
		init();
	}

	private void init() {
		//初始化数据库操作类
		friendBO = new FriendBO(mContext);
		blackBO = new BlackBO(mContext);
		// getView returns this same tree on every call.
		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.friend_list_view_ui, null);
		mFriendPullDownListView = (PullDownListView) mViewGroup.findViewById(R.id.friend_list_view_frame);
		mFriendPullDownListView.setRefreshListioner(this);
		// No load-more footer is used, and onLoadMore is empty; only pull-down refresh reloads
		// data.
		mFriendPullDownListView.setMore(false);
		mFriendList = mFriendPullDownListView.mListView;
		//设置好友列表item点击属性
		mFriendList.setOnItemClickListener(this);
		mFriendList.setOnItemLongClickListener(this);
		// Both adapters are built once and reused; switching tabs only swaps which one the list
		// shows, so each keeps its rows between switches.
		friendAdapter = new FriendAdapter(mContext);
		blackAdapter = new BlackAdapter(mContext);
	}

	@Override
	public ViewGroup getView(Context context) {
		return mViewGroup;
	
	}

	/**
	 * Wires the title bar found in viewGroup. Listeners are attached only on the first call,
	 * checked by rightButton and friendButton being null, so later calls just show the buttons
	 * again and hide the title.
	 */
	@Override
	public void loadView(Context context, ViewGroup viewGroup) {

		if(rightButton == null){
			//左按钮点击事件
			Button leftButton = (Button) viewGroup.findViewById(R.id.common_toptitle_title_left_button);
			rightButton = (Button) viewGroup.findViewById(R.id.common_toptitle_title_right_button);
			leftButton.setText(R.string.common_goback_homepage_string);
			leftButton.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Fast repeat taps are dropped through ClickUtil here and in most handlers, so
					// one gesture cannot trigger the same action twice.
					if(!ClickUtil.isFastDoubleClick()){
		    			Activity activity = (Activity)(mContext);
		    			AddFriendDialog.setData();
		    			activity.finish();  
	    			}  
				}
			});
			//编辑按钮事件
			rightButton.setText(R.string.common_rightbutton_edittext_string);
			mFriendPullDownListView.setPullDownAble(true);
			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastDoubleClick()){
						onClickRightButton(v);
					}
				}
			});
		}
		rightButton.setVisibility(View.VISIBLE);
		
		//隐藏标题
		mTitle = (TextView) viewGroup.findViewById(R.id.friend_title);
		mTitle.setVisibility(View.GONE); 
		if(friendButton == null){
			//好友按钮
			friendButton = (Button) viewGroup.findViewById(R.id.map_poidetail_lookup_map_btn);
			//黑名单按钮
			blackButton = (Button) viewGroup.findViewById(R.id.map_poidetail_circumsearch_btn);

			//好友按钮点击事件
			friendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tab switches are refused while the current list is in edit mode, so a
					// half-made selection is never carried over to the other tab.
					if(adapter != null && !adapter.isShowMode()){
						return;
					}
					// The blacklist tab removes the item click listener, so it is put back before
					// the friend list is shown.
					mFriendList.setOnItemClickListener(FriendListView.this);
					mFriendList.setOnItemLongClickListener(FriendListView.this);
					// Clicking the tab that is already shown does nothing further.
					if (mFriendList.getAdapter() != friendAdapter) {
						adapter = friendAdapter;
						mFriendList.setAdapter(adapter);
						if(mListViewSelector != null){
							mFriendList.setSelector(mListViewSelector);
						}
						friendButton.setBackgroundResource(R.drawable.common_right_button1_2_img);
						blackButton.setBackgroundResource(R.drawable.common_right_button2_1_img);
						friendButton.setTextColor(mContext.getResources().getColor(R.color.white));
						blackButton.setTextColor(mContext.getResources().getColor(R.color.friend_tab_unclick_textcolor));
						// Only the first visit fetches; later visits redraw the rows the adapter
						// already holds.
						if (isFriendFirstEntry) {
							showFriendsList();
							isFriendFirstEntry = false;
						} else {
							adapter.notifyDataSetChanged();
						}
						// The friend list counts as empty when one row is left, because row 1
						// opens FriendDetailMeActivity and is never offered for deletion. The
						// blacklist counts as empty at zero rows. The same rule is repeated after
						// every load or delete.
						Boolean listempty = null;
						if(adapter == friendAdapter){
							listempty = (adapter.getCount() == 1)?true:false;
						}else{
							listempty = (adapter.getCount() == 0)?true:false;
						}
						textcolorchage(listempty);
					}
				}
			});
			//黑名单按钮点击事件
			blackButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!ClickUtil.isFastDoubleClick()){
						if(adapter != null && !adapter.isShowMode()){
							return;
						}
						// Blacklist rows have no detail screen, so taps are ignored, while long
						// press still offers deletion.
						mFriendList.setOnItemClickListener(null);
						mFriendList.setOnItemLongClickListener(FriendListView.this);
						if (mFriendList.getAdapter() != blackAdapter) {
							adapter = blackAdapter;
							mFriendList.setAdapter(adapter);
							// Saved before it is replaced, so the friend tab can restore it.
							mListViewSelector = mFriendList.getSelector();
							mFriendList.setSelector(android.R.color.transparent);
							friendButton.setBackgroundResource(R.drawable.common_right_button1_1_img);
							blackButton.setBackgroundResource(R.drawable.common_right_button2_2_img);
							friendButton.setTextColor(mContext.getResources().getColor(R.color.friend_tab_unclick_textcolor));
							blackButton.setTextColor(mContext.getResources().getColor(R.color.white));
							
							// adapter was just switched to blackAdapter, so showFriendsList takes
							// its blacklist branch.
							if (isBlackFirstEntry) {
								showFriendsList();
								isBlackFirstEntry = false;
							} else {
								adapter.notifyDataSetChanged();
							}
							Boolean listempty = null;
							if(adapter == friendAdapter){
								listempty = (adapter.getCount() == 1)?true:false;
							}else{
								listempty = (adapter.getCount() == 0)?true:false;
							}
							textcolorchage(listempty);
						}
					}
				}
			});
		}
		friendButton.setVisibility(View.VISIBLE);
		blackButton.setVisibility(View.VISIBLE);
		// On first entry the friend tab is tapped programmatically after 500 ms. Going through
		// performClick reuses the tab handler, which sets adapter and loads data; until that click
		// runs, adapter is null.
		if(isFriendFirstEntry){
			friendButton.postDelayed(new Runnable() {

				@Override
				public void run() {
					friendButton.performClick();
				}
			}, 500);
		}
	}
	
	/**
	 * 好友列表Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!ClickUtil.isFastDoubleClick()){
			 itemjump(position);
		}
	}
	
	/**
	 * 好友列表Item点击事件跳转
	 */
	public void itemjump(int position){
		// Only acts for the friend tab in show mode. List positions run one ahead of item indexes,
		// so position 1 reads item 0 and opens FriendDetailMeActivity, while position 4 reads item
		// 3 and opens FriendDetailOtherActivity. Both screens get that row's FRIEND_USER_ID and ID
		// values.
		if(adapter == friendAdapter && adapter.isShowMode()){
			Map<String, String> map = friendAdapter.getItems().get(position-1);
			Intent intent = null;
			if(position == 1){
				intent = new Intent(mContext, FriendDetailMeActivity.class);
			}else{
				intent = new Intent(mContext, FriendDetailOtherActivity.class);
			}
			intent.putExtra("FRIEND_USER_ID", map.get("FRIEND_USER_ID"));
			intent.putExtra("FRIEND_ID", map.get("ID"));
			((Activity) mContext).startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * 好友列表Item长按事件
	 */
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		// Returning false on a fast repeat leaves the press unconsumed.
		if(ClickUtil.isFastDoubleClick()){
			return false;
		}
		
		// One dialog is reused for every long press; its listeners are replaced each time, so they
		// capture the current position.
		if(deleteDialog == null){
			deleteDialog = new NIDeleteDialog(mContext, R.style.common_delete_dialog);
		}
		// Friend row 1 cannot be deleted; a long press opens its detail screen, as a tap would.
		if(adapter == friendAdapter && position == 1){
			Map<String, String> map = friendAdapter.getItems().get(position-1);
			Intent intent = new Intent(mContext, FriendDetailMeActivity.class);
			intent.putExtra("FRIEND_USER_ID", map.get("FRIEND_USER_ID"));
			intent.putExtra("FRIEND_ID", map.get("ID"));
			((Activity) mContext).startActivityForResult(intent, 0);	
		}else{
			deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {
				@Override
				public void onClick() {
					if(!ClickUtil.isFastDoubleClick()){
						// Uses the same one-row offset as itemjump. A null id leaves the list
						// empty, and that empty list still goes to the delete call.
						String idString = adapter.getItemIdString(position-1);
						ArrayList<String> ids = new ArrayList<String>();
						if(idString != null){
							ids.add(idString);
						}
						// Demo users change only the local tables, and the row is dropped from the
						// adapter at once. Other users go through the backend tasks, which update
						// the list in their own onPostExecute, so the emptiness check below runs
						// before that task has finished.
						if(AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)){
							//若为演示数据，则在本地数据库删除数据
							if(adapter == friendAdapter){
								friendBO.deleteFriends(ids);
								((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_delete_friendlist_success_string, Toast.LENGTH_SHORT);
							}else{
								blackBO.deleteBlacksByIds(ids);
								((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_delete_blacklist_success_string, Toast.LENGTH_SHORT);
							}
							// Tells the host, with true, that the list is in show mode, matching
							// the message sent when edit mode ends.
							Message.obtain(handler,FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, true).sendToTarget();
							adapter.removeItem(position-1);
							adapter.notifyDataSetChanged();					
								
						}else{
							//若不为演示数据，则在远程删除数据
							if(adapter == friendAdapter){
								deleteFriendFromBE(ids);
							}else{
								deleteBlackFromBE(ids);
							}
						}
						Boolean listempty = null;
						if(adapter == friendAdapter){
							listempty = (adapter.getCount() == 1)?true:false;
						}else{
							listempty = (adapter.getCount() == 0)?true:false;
						}
						textcolorchage(listempty);
						deleteDialog.dismiss();
					}
				}
			});
			deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {
				@Override
				public void onClick() {
					if(!ClickUtil.isFastDoubleClick()){
						deleteDialog.dismiss();
					}
				}
			});
			// During a refresh no delete dialog opens: a friend row jumps to its detail screen, a
			// blacklist row does nothing, and true is still returned.
			if(isRefrash){
				if(adapter == friendAdapter){
					itemjump(position);	
				}
			}else{
				deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mFriendPullDownListView.setPullDownAble(true);
					}
				});
				// Pull-down is blocked while the dialog is open. The dismiss listener restores it,
				// and it runs on OK, on Cancel or on any other dismissal.
				mFriendPullDownListView.setPullDownAble(false);
				deleteDialog.show();
			}
		}
		return true;
	}

	/**
	 * 刷新页面
	 */
	@Override
	public void onRefresh() {
		// Only the shown tab is refreshed. The edit button stays unclickable until the refresh
		// completes, when showFriendsList or a fetch task re-enables it.
		isRefrash = true;
		refreshGen++;
		rightButton.setClickable(false);
		// Removes the flag that the matching fetch task sets to "true" once it has finished.
		if(adapter == friendAdapter){
			AppContext.removeValue(AppContext.HAS_LOAD_FRIENDS);
		}else{
			AppContext.removeValue(AppContext.HAS_LOAD_BLACKS);
		}
		showFriendsList();
	}

	@Override
	public void onLoadMore() {}
	
	/**
	 * 
	 * (外部)页面跳转,刷新数据
	 */
	public void postFriendClick(boolean isFriend) {
		// Reloads the friend tab when asked to, or when another tab is shown. Setting
		// isFriendFirstEntry makes the click fetch again, but only if the friend list is not
		// already displayed, since the click handler does nothing otherwise.
		if (isFriend || adapter != friendAdapter) {
			isFriendFirstEntry = true;
			friendButton.performClick();
		}
		// Re-attached in every case, undoing the removal done when edit mode begins.
		mFriendList.setOnItemLongClickListener(FriendListView.this);
	}

	public void postFriendRefresh() {
		// Points adapter at the friend adapter and reloads it, without swapping the list's adapter
		// or the tab styling.
		adapter = friendAdapter;
		showFriendsList();
	}

	/**
	 * 编辑按钮点击事件
	 */
	private void onClickRightButton(final View view){
		final Button b = (Button)view;
		// Kept unclickable while this runs. The edit and cancel paths re-enable it below, and the
		// backend delete tasks set it clickable again when they finish.
		b.setClickable(false);
		if(adapter.isShowMode()){
			// Edit mode is not entered when the list counts as empty: one friend row, or zero
			// blacklist rows.
			if(adapter == friendAdapter && adapter.getCount() == 1 || adapter == blackAdapter && adapter.getCount() == 0){
				b.setClickable(true);
				return;
			}
			b.setText(R.string.common_rightbutton_suretext_string);
			mFriendPullDownListView.setPullDownAble(false);
			mFriendList.setOnItemLongClickListener(null);
			// Leaving show mode blocks pull-down and long press, and sends the handler a message
			// with what SET_ADD_LOAD_VIEW and false. Leaving edit mode later sends true.
			adapter.setMode(MyBaseAdapter.EDIT_MODE_EDIT);
			Message.obtain(handler, FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, false).sendToTarget();
			adapter.notifyDataSetChanged();
			b.setClickable(true);
		}
		else {
			//获取所有被选中的key
			if(adapter.getDeleteMap() != null && !adapter.getDeleteMap().isEmpty()){
				// Keys of the delete map are the ids of ticked rows. They are copied into a
				// fixed-size list for the delete calls.
				final Set<String> sets = adapter.getDeleteMap().keySet();
				String[] arrs = new String[sets.size()];
				sets.toArray(arrs);
				List<String> ids = Arrays.asList(arrs);
				if(AppContext.getValue(AppContext.USER_TYPE).equals(AppContext.USER_DEMO)){
					//若为演示数据，则在本地数据库删除数据
					if(adapter == friendAdapter){
						friendBO.deleteFriends(ids);
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_delete_friendlist_success_string, Toast.LENGTH_SHORT);
					}else{
						blackBO.deleteBlacksByIds(ids);
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_delete_blacklist_success_string, Toast.LENGTH_SHORT);
						blackBO.deleteBlacksByIds(ids);
					}
					// The demo path resets selection, mode, button text and pull-down here; the
					// backend path does the same in the delete task's onPostExecute.
					adapter.getDeleteMap().clear();
					adapter.setMode(MyBaseAdapter.EDIT_MODE_SHOW);
					Message.obtain(handler, FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, true).sendToTarget();
					adapter.notifyDataSetChanged();
					b.setText(R.string.common_rightbutton_edittext_string);
					mFriendPullDownListView.setPullDownAble(true);
					b.setClickable(true);
				}else{
					//若不为演示数据，则在远程删除数据
					if(adapter == friendAdapter){
						deleteFriendFromBE(ids);
					}else{
						deleteBlackFromBE(ids);
					}
				}
				Boolean listempty = null;
				if(adapter == friendAdapter){
					listempty = (adapter.getCount() == 1)?true:false;
				}else{
					listempty = (adapter.getCount() == 0)?true:false;
				}
				textcolorchage(listempty);
				// Restores long press, which was removed when edit mode began.
				mFriendList.setOnItemLongClickListener(this);
			}else{
				// Confirming with nothing ticked simply leaves edit mode.
				b.setText(R.string.common_rightbutton_edittext_string);
				mFriendPullDownListView.setPullDownAble(true);
				mFriendList.setEnabled(true);
				mFriendList.setOnItemLongClickListener(this);
				adapter.setMode(MyBaseAdapter.EDIT_MODE_SHOW);
				Message.obtain(handler, FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, true).sendToTarget();
				adapter.notifyDataSetChanged();
				b.setClickable(true);
			}
		}
	}

	/**
	 * 查询好友或者黑名单列表一览
	 */
	private void showFriendsList() {
		// Fills the adapter one of two ways: a backend fetch when the adapter reports no loaded
		// data and the user is not a demo user, and otherwise straight from the local table. Demo
		// users always read the local table.
		if (!adapter.hasLoadData() && !AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {
			if(adapter == friendAdapter){
				getFriendsFromBE();	
			}else{
				getBlacksFromBE();	
			}
		} else {
			if(adapter == friendAdapter){
				adapter.setItems(friendBO.getAllFriendList());
			}else{
				adapter.setItems(blackBO.getAllBlackList());
			}
			adapter.notifyDataSetChanged();
			Boolean listempty = null;
			if(adapter == friendAdapter){
				listempty = (adapter.getCount() == 1)?true:false;
			}else{
				listempty = (adapter.getCount() == 0)?true:false;
			}
			textcolorchage(listempty);
			// A refresh served from local data still completes the pull-down after 500 ms.
			// isRefrash is cleared another 500 ms later on a background thread, and only if
			// refreshGen has not moved meanwhile.
			if(isRefrash){
				mFriendList.postDelayed(new Runnable() {
					@Override
					public void run() {
						mFriendPullDownListView.onRefreshComplete();
						((FriendMainActivity) mContext).showToast(mContext, R.string.prompt_common_refresh_success_string, Toast.LENGTH_SHORT);
						rightButton.setClickable(true);
						final int gen = refreshGen;
						new Thread(){
							public void run() {
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								if(gen == refreshGen) isRefrash = false;
							}
						}.start();
					}
				}, 500);
			}
		}
	}
	
	/**
	 * 获取好友列表
	 */
	private void getFriendsFromBE() {
		// Fetches the friend list with the stored token. onPreExecute and onPostExecute run on the
		// UI thread, and only doInBackground runs on a worker thread.
		new AsyncTask<Void, Void, NIgetFriendListResponse>(){

			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				// A pull-down refresh already shows its own indicator, so the modal dialog is
				// skipped then.
				if(!isRefrash){
					System.out.println("### progressDialog friend");
					progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_friend_friendlist_loading_string), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);
				}
			}

			@Override
			protected NIgetFriendListResponse doInBackground(Void... params) {
				NIgetFriendListRequest req = new NIgetFriendListRequest();
				req.getHeader().setTokenId(AppContext.getValue(AppContext.TOKEN_ID));
				//调用查询好友列表方法
				return NIFriendService.getInstance().getFriendList(req);
			}

			@Override
			protected void onPostExecute(NIgetFriendListResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				((FriendMainActivity)mContext).dismissSyncDialog();
				// On success the local friend table is emptied and refilled with the server's
				// list, a null list counting as empty. A success toast follows 500 ms later
				// through a Timer posted back to the UI thread. On failure the table is kept, and
				// error toasts show only when IS_FIRST_USE has a value.
				if (result.getErrorCode() == 0) {
					friendBO.deleteAllFriends();
					List<NITspFriend> mList = new ArrayList<NITspFriend>();
					List<NITspFriend> friendDatalist = result.getData().getFriendDatalist();
					if(friendDatalist != null){
						mList.addAll(friendDatalist);
					}
					//保存好友列表到数据库
					friendBO.saveFriendList(mList);
					if(AppContext.getValue(AppContext.IS_FIRST_USE) == null && friendDatalist != null){
						friendDatalist.isEmpty();
					}
					final Timer t = new Timer();
					t.schedule(new TimerTask() {
							
						@Override
						public void run() {
							t.cancel();
							((FriendMainActivity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((FriendMainActivity) mContext).showToast(mContext, R.string.prompt_common_refresh_success_string, Toast.LENGTH_SHORT);
								}
							});
						}
					}, 500);
				}else if(AppContext.getValue(AppContext.IS_FIRST_USE) != null){
					if(result.getErrorCode() == NIBusinessConstant.NET_ERROR){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else if(result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
					}else{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_common_refresh_fail_string), Toast.LENGTH_SHORT).show();
					}
				}
				// Runs for success and failure alike, so the adapter always shows the local table:
				// fresh rows after success, cached rows after failure. Pending selections are
				// dropped, because their rows may be gone.
				adapter.setItems(friendBO.getAllFriendList());
				if(adapter.getDeleteMap() != null){
					adapter.getDeleteMap().clear();
				}
				adapter.notifyDataSetChanged();
				//设置“编辑”按钮字体颜色
				Boolean listempty = null;
				if(adapter == friendAdapter){
					listempty = (adapter.getCount() == 1)?true:false;
				}else{
					listempty = (adapter.getCount() == 0)?true:false;
				}
				textcolorchage(listempty);
				// Set after every finished fetch, failed ones included.
				AppContext.setValue(AppContext.HAS_LOAD_FRIENDS, "true");
				
				// Ends the pull-down at once and re-enables the edit button. isRefrash stays set
				// for about one more second, so in that time a long press still opens details.
				if(isRefrash){
					mFriendPullDownListView.onRefreshComplete();
					rightButton.setClickable(true);
					final int gen = refreshGen;
					new Thread(){
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(gen == refreshGen) isRefrash = false;
						}
					}.start();
				}
			}

		}.execute();
	}

	/**
	 * 删除好友
	 * @param ids 需要删除的id
	 */
	private void deleteFriendFromBE(final List<String> ids) {
		// Sends the given ids to the backend.
		new AsyncTask<Void, Void, NIDeleteFriendsResponse>(){

			private ProgressDialog progressDialog = null;
			
			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_friend_deletefriend_loading_string), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIDeleteFriendsResponse doInBackground(Void... params) {
				NIDeleteFriendsRequest req = new NIDeleteFriendsRequest();
				NIDeleteFriendsRequestData data = new NIDeleteFriendsRequestData();
				data.setTspDeleteFriendsList(ids);
				req.setData(data);
				return NIFriendService.getInstance().deleteFriends(req);
			}

			@Override
			protected void onPostExecute(NIDeleteFriendsResponse result) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				// Rows are removed from the local table and the adapter only when the server
				// reports code 0; a null result counts as failure.
				if (result != null && result.getErrorCode() == 0) {
					friendBO.deleteFriends(ids);
					for (int i = 0; i < ids.size(); i++) {
						String idString = ids.get(i);
						friendAdapter.removeItemById(idString);
					}
					Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_friend_delete_friendlist_success_string), Toast.LENGTH_SHORT).show();
				} else {
					if(result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
					}else{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_friend_delete_friendlist_fail_string), Toast.LENGTH_SHORT).show();
					}
				}
				// Every outcome then clears the selection, reloads from the local table, returns
				// to show mode, tells the host with true, resets the button text and re-enables
				// pull-down and the button.
				Map<String, Map<String, String>> map  = friendAdapter.getDeleteMap();
				if(map != null){
					map.clear();
				}
				adapter.setItems(friendBO.getAllFriendList());
				friendAdapter.setMode(MyBaseAdapter.EDIT_MODE_SHOW);
				Message.obtain(handler, FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, true).sendToTarget();
				friendAdapter.notifyDataSetChanged();
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				mFriendPullDownListView.setPullDownAble(true);
				rightButton.setClickable(true);
			}

		}.execute();
	}
	
	/**
	 * 获取黑名单列表
	 */
	private void getBlacksFromBE() {
		// Same shape as getFriendsFromBE, but the adapter is refilled only on success, and the
		// success toast shows at once.
		new AsyncTask<Void, Void, NIGetBlackListResponse>(){

			private ProgressDialog progressDialog = null;

			@Override
			protected void onPreExecute() {
				if(!isRefrash){
					progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_friend_blacklist_loading_string), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);
				}
			}

			@Override
			protected NIGetBlackListResponse doInBackground(Void... params) {
				NIGetBlackListRequest req = new NIGetBlackListRequest();
				req.getHeader().setTokenId(AppContext.getValue(AppContext.TOKEN_ID));
				return NIBlackService.getInstance().getBlackList(req);
			}

			@Override
			protected void onPostExecute(NIGetBlackListResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (result.getErrorCode() == 0) {
					List<NIBlack> blacklist = result.getBlackList();
					// The local blacklist is replaced only when the server sends a list; a null
					// list keeps the old rows, which are then shown.
					if(blacklist != null){
						blackBO.deleteAllBlacks();
						System.out.println("### blacklist "+ blacklist.size() );
						blackBO.saveBlackList(blacklist);
					}else{
						System.out.println("### blacklist "+ blacklist);
					}
					List<Map<String, String>> blacksList = blackBO.getAllBlackList();
					adapter.setItems(blacksList);
					if(adapter.getDeleteMap() != null){
						adapter.getDeleteMap().clear();
					}
					adapter.notifyDataSetChanged();
					//设置“编辑”按钮字体颜色
					Boolean listempty = null;
					if(adapter == friendAdapter){
						listempty = (adapter.getCount() == 1)?true:false;
					}else{
						listempty = (adapter.getCount() == 0)?true:false;
					}
					textcolorchage(listempty);
					Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_common_refresh_success_string), Toast.LENGTH_SHORT).show();
				} else {
					if(result.getErrorCode() == NIBusinessConstant.NET_ERROR){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else if(result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
					}else{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_common_refresh_fail_string), Toast.LENGTH_SHORT).show();						
					}
				}
				// Marked loaded after every finished fetch, failed ones included.
				AppContext.setValue(AppContext.HAS_LOAD_BLACKS, "true");
				
				if(isRefrash){
					mFriendPullDownListView.onRefreshComplete();
					rightButton.setClickable(true);
					final int gen = refreshGen;
					new Thread(){
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(gen == refreshGen) isRefrash = false;
						}
					}.start();
				}
			}
		}.execute();
	}
	
	/**
	 * 删除黑名单
	 * @param ids 需要删除的id
	 */
	private void deleteBlackFromBE(final List<String> ids) {
		// Mirrors deleteFriendFromBE for blacklist ids, using BlackBO and blackAdapter.
		new AsyncTask<Void, Void, NIDeleteBlackResponse>(){

			private ProgressDialog progressDialog = null;
			
			@Override
			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(mContext, mContext.getResources().getString(R.string.prompt_friend_deleteblack_loading_string), mContext.getResources().getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIDeleteBlackResponse doInBackground(Void... params) {
				NIDeleteBlackRequest req = new NIDeleteBlackRequest();
				NIDeleteBlackRequestData data = new NIDeleteBlackRequestData();
				data.setIds(ids);
				req.setData(data);
				return NIBlackService.getInstance().deleteBlack(req);
			}

			@Override
			protected void onPostExecute(NIDeleteBlackResponse result) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				
				// As with friends, local and adapter rows go only on code 0, and a null result
				// counts as failure.
				if (result != null && result.getErrorCode() == 0 ) {
					blackBO.deleteBlacksByIds(ids);
					
					for (int i = 0; i < ids.size(); i++) {
						String idString = ids.get(i);
						blackAdapter.removeItemById(idString);
					}
					Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_friend_delete_blacklist_success_string), Toast.LENGTH_SHORT).show();
				} else {
					if(result != null && result.getErrorCode() == NIBusinessConstant.NET_ERROR){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
					}else if(result != null && result.getErrorCode() == NIBusinessConstant.NAVINFO_TOKENID_INVALID){
						((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
					}else{
						Toast.makeText(mContext, mContext.getResources().getString(R.string.prompt_friend_delete_blacklist_fail_string), Toast.LENGTH_SHORT).show();
					}
				}
				// Reloaded from the local table in every case, so a failed delete leaves the rows
				// in place.
				List<Map<String, String>> blacksList = blackBO.getAllBlackList();
				adapter.setItems(blacksList);
				Map<String, Map<String, String>> map  = blackAdapter.getDeleteMap();
				if(map != null){
					map.clear();
				}
				blackAdapter.setMode(MyBaseAdapter.EDIT_MODE_SHOW);
				Message.obtain(handler, FriendMainActivity.FriendHandler.SET_ADD_LOAD_VIEW, true).sendToTarget();
				blackAdapter.notifyDataSetChanged();
				rightButton.setText(R.string.common_rightbutton_edittext_string);
				mFriendPullDownListView.setPullDownAble(true);
				rightButton.setClickable(true);
			}
		}.execute();
	}
	
	/**
	 * 外部点击通知跳转
	 */
	public void jumLocation(String friendUserId) {
		// Scrolls the list to a friend by user id. Positions are the item index plus one, the
		// offset itemjump uses. When several rows match, the last one wins; when none does,
		// position 0 is selected. Example: a match at index 2 selects position 3.
		List<Map<String, String>> friendList = friendBO.getAllFriendList();
		int position = 0;
		for(int i = 0 ; i < friendList.size(); i++){
			if(friendList.get(i).get("FRIEND_USER_ID") != null && friendList.get(i).get("FRIEND_USER_ID").toString().equals(friendUserId))
			{
				position = i+1;
			}
		}
		mFriendList.setSelection(position);
		mFriendList.setSelected(true);
		
	}
	
	/**
	 * 设置“编辑”按钮字体颜色
	 */
	private void textcolorchage(Boolean listempty){
		// Gray and unclickable for an empty list, white and clickable otherwise. This sets the
		// edit button's clickability after each load or delete that calls it.
		if(listempty){
			rightButton.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			rightButton.setClickable(false);
		}else{
			rightButton.setTextColor(mContext.getResources().getColor(R.color.white));
			rightButton.setClickable(true);
		}
	}
}
