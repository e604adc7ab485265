/*
 * Shows the user's favorite POIs in a list and drives the title-bar buttons that go back, toggle
 * edit mode and sync with the server. loadView must run after construction: it binds the title
 * buttons first, because textcolorchage, reached from the data load, uses titleBtn2; it then binds
 * the list listeners and fills poiFavorites from POIFavoritesBO through a FavoritesAdapter.
 * bIsEdit is shared by the buttons, the list listeners and setListAdapter: while it is true, item
 * taps are ignored and deletions collect in the adapter until the edit button is pressed again.
 * Deletes and syncs split by user type: demo users touch only the local store, while others mark
 * rows as deleted and push pending changes through NIFavoriteService, then replace the local store
 * with the server's list.
 */
package com.qualatra.gw.business.map.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.base.widget.NIDeleteDialog;
import com.qualatra.gw.business.bean.NITspPoi;
import com.qualatra.gw.business.map.bo.POIFavoritesBO;
import com.qualatra.gw.business.map.favorite.NIFavoriteService;
import com.qualatra.gw.business.map.favorite.NIsyncListRequest;
import com.qualatra.gw.business.map.favorite.NIsyncListRequestData;
import com.qualatra.gw.business.map.favorite.NIsyncListResponse;
import com.qualatra.gw.business.map.ui.MapMainActivity;
import com.qualatra.gw.business.map.ui.POIDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Title: FavoritesView Description: POI 收藏 功能View
 * 
 */
public class FavoritesView extends BaseView {

	Context mContext;
	private LinearLayout mLayout;
	private TextView titleTv;
	private TextView titleTv2;
	private Button titleBtn1, titleBtn2, titleBtn3;
	Resources mResources;
	LayoutInflater mInflater;

	private FavoritesAdapter mAdapter;
	private ListView listView;
	/**
	 * Row data shared with mAdapter, because the same list instance is handed to the adapter.
	 * Several paths replace it with a new list, and each of them then passes that new list to the
	 * adapter.
	 */
	private List<Map<String, Object>> poiFavorites = null;

	private POIFavoritesBO poiFavoritesBO = null;

	/**
	 * Edit-mode flag, also read each time setListAdapter builds an adapter so the delete icons
	 * match the current mode.
	 */
	private Boolean bIsEdit = false;
	/**
	 * POI list from the last successful sync response.
	 */
	private List<NITspPoi> mPoiList = null;
	
	/**
	 * Target for the SET_CIRCUMSEARCH_VIEW and SET_POI_SEARCH_VIEW messages; false is sent when
	 * edit mode is entered and true when it is left.
	 */
	private Handler mainHandler = null;

	public FavoritesView(Context context,Handler mainHandler) {
		super();
		this.mContext = context;
		this.mainHandler = mainHandler;
		mResources = context.getResources();
		mInflater = LayoutInflater.from(context);
		// Only creates the list and the business object and inflates the layout; no rows are
		// loaded until loadView.
		init(context);
	}

	private void init(Context context) {
		poiFavorites = new ArrayList<Map<String, Object>>();
		poiFavoritesBO = new POIFavoritesBO(mContext);
		initViews();
	}

	/**
	 * 初期化View控件
	 */
	public void initViews() {

		mLayout = (LinearLayout) mInflater.inflate(R.layout.map_favorites_poilist_ui, null);
		listView = (ListView) mLayout.findViewById(R.id.map_favorites_poilist_list_lv);
	}

	/**
	 * 初始化View里面数据
	 */
	private void initDatas() {
		getLocalPoiFavorites();
	}

	/**
	 * 绑定本地POI收藏列表
	 */
	private void getLocalPoiFavorites() {
		// setListAdapter swaps in a fresh empty list and a new adapter, so the reload below never
		// starts from the previous rows.
		setListAdapter();
		poiFavorites.clear();
		poiFavorites.addAll(poiFavoritesBO.getPOIFavorites());
		mAdapter.setItems(poiFavorites);
		mAdapter.notifyDataSetChanged();
		// An empty result greys out the edit button and makes it unclickable through
		// textcolorchage.
		Boolean listempty=mAdapter.getCount()==0;
		textcolorchage(listempty);
	}
	
	/**设置listview适配器**/
	private void setListAdapter() {
		// poiFavorites is replaced before the adapter is created, so the adapter and this view
		// share the new instance.
		poiFavorites = new ArrayList<Map<String, Object>>();
		mAdapter = new FavoritesAdapter(mContext, poiFavorites);
		listView.setAdapter(mAdapter);

		// 列表的状态是否为编辑状态
		if (bIsEdit) {
			// Reapplies the current mode to the new adapter; without this, a list rebuilt while
			// editing would hide the delete icons.
			mAdapter.displayDelItem();
		} else {
			mAdapter.unDisplayDelItem();
		}
	}

	/**
	 * 绑定相关事件处理
	 */
	private void setBindListeners() {
		// List ITEM 选择模式 点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// A tap opens POIDetailActivity only outside edit mode, copying each string field of
			// the row into the extras; a row without a phone number also gets poi_flag "noPhone".
			// The activity is started from MapMainActivity with request code 2012, so mContext
			// must be that activity.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				
				// 防止双击事件，回车查询
				if (ClickUtil.isFastDoubleClick())
					return;
				// 若列表不可编辑点击事件，可编辑 点击事件无效
				if (!bIsEdit) {

					// Indexing poiFavorites directly works because the adapter shows this same
					// list in the same order.
					Map<String, Object> poi = poiFavorites.get(postion);

					Intent intent = new Intent();
					Bundle bData = new Bundle();
					bData.putString("fpoi_id", (String) poi.get("fpoi_id"));
					bData.putString("poi_name", (String) poi.get("poi_name"));
					bData.putString("poi_address", (String) poi.get("poi_address"));
					bData.putString("poi_phone", (String) poi.get("poi_phone"));
					bData.putString("poi_lon", (String) poi.get("poi_lon"));
					bData.putString("poi_lat", (String) poi.get("poi_lat"));
					bData.putString("poi_desc", (String) poi.get("poi_desc"));
					bData.putString("poi_createTime", (String) poi.get("poi_createTime"));
					bData.putString("poi_id", (String) poi.get("poi_id"));
					bData.putString("post_code", (String) poi.get("post_code"));
					bData.putString("level", (String) poi.get("level"));
					bData.putString("flag", (String) poi.get("flag"));
					if (TextUtils.isEmpty((String) poi.get("poi_phone"))) {
						bData.putString("poi_flag", "noPhone");
					}

					intent.setClass(mContext, POIDetailActivity.class);
					intent.putExtras(bData);
					((MapMainActivity)mContext).startActivityForResult(intent,2012);
				}
			}
		});

		// 长类编辑列表状态
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			// Held by this listener and read by the dialog's OK handler, so it still holds the
			// pressed id when OK is tapped later.
			ArrayList<String> delList = new ArrayList<String>();
			
			/** 删除对话框 **/
			NIDeleteDialog deleteDialog = null;

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Long presses are ignored on an empty list and in edit mode. Returning true in
				// every case consumes the event, so no item click follows.
				if (null != poiFavorites && 0 < poiFavorites.size()) {

					// 添加编辑状态判断，编辑状态禁用
					if (!bIsEdit) {
							// The dialog is shown before delList is refilled; that order works
							// because the OK handler reads delList only when it is tapped.
							onDialog(1);
							// 只删除本次长按的项
							delList.clear();
							delList.add((String) poiFavorites.get(position).get("fpoi_id"));
							Message.obtain(mainHandler, MapMainActivity.SET_CIRCUMSEARCH_VIEW, true).sendToTarget();
							Message.obtain(mainHandler, MapMainActivity.SET_POI_SEARCH_VIEW, true).sendToTarget();
					}
				}
				return true;
			}
			
			/**
			 * 初始化显示删除对话框
			 * 
			 * @param id
			 */
			protected void onDialog(final int id) {
				// The dialog is created once and reused; its listeners are set again on each show,
				// and all of them read the shared delList.
				if (deleteDialog == null) {
					deleteDialog = new NIDeleteDialog(mContext,R.style.common_delete_dialog);
				}
				deleteDialog.setOnClickOkListener(new NIDeleteDialog.OnClickOkListener() {

					@Override
					public void onClick() {
						if (ClickUtil.isFastDoubleClick())
							return;
						// Demo users delete straight from the local store; all other users go
						// through delLocationPois, which also updates the deletion state in the
						// store.
						if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {
							demoUserdelPOI(delList);
						} else {
							delLocationPois(delList);
						}
						deleteDialog.dismiss();
					}
				});
				deleteDialog.setOnClickCancelListener(new NIDeleteDialog.OnClickCancelListener() {

					@Override
					public void onClick() {
						if (ClickUtil.isFastDoubleClick())
							return;
						deleteDialog.dismiss();
					}
				});
				deleteDialog.show();
			}
		});

	}

	/**
	 * 绑定主界面上方的按钮操作
	 * 
	 * @param topContentLayout
	 */
	public void displayTopTitle(ViewGroup topContentLayout) {
		// The controls are looked up and their listeners rebound on every call.
		titleTv = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle_text);
		titleTv2 = (TextView) topContentLayout.findViewById(R.id.common_toptitle_title_middle2_text);
		titleBtn1 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_left_button);
		titleBtn3 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button);
		titleBtn2 = (Button) topContentLayout.findViewById(R.id.common_toptitle_title_right_button2);

		if (bIsEdit) {
			// 表示编辑状态 点击完成
			titleBtn2.setText(R.string.common_rightbutton_suretext_string);
		} else {
			titleBtn2.setText(R.string.common_rightbutton_edittext_string);
		}

		titleTv2.setVisibility(View.GONE);
		titleTv.setText(R.string.map_favorites_poilist_toptitle_strings);

		titleBtn1.setText(R.string.common_goback_homepage_string);
		titleBtn1.setVisibility(Button.VISIBLE);
		titleBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (ClickUtil.isFastDoubleClick())
					return;
				((MapMainActivity)mContext).finish();
			}
		});
		//编辑按钮可用
		titleBtn2.setBackgroundResource(R.drawable.common_right_button1_2_img);
		titleBtn2.setVisibility(Button.VISIBLE);
		titleBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (ClickUtil.isFastDoubleClick())
					return;
				titleBtn2.setBackgroundResource(R.drawable.common_right_button1_2_img);
				titleBtn3.setBackgroundResource(R.drawable.common_right_button2_1_img);
				
				// The toggle works while rows remain or while deletions are pending. The second
				// case lets the user leave edit mode and commit after deleting every row: with one
				// row deleted in edit mode, poiFavorites has size 0 but delItemList has size 1, so
				// "done" still commits.
				if ((null != poiFavorites && 0 < poiFavorites.size()) 
						|| (null != mAdapter && null != mAdapter.getDelItemList() && 0 < mAdapter.getDelItemList().size())) {
					if (!bIsEdit) {
						//列表处于非编辑状态，如果该列表无项，则编辑功能不可用
						bIsEdit = true;
						// Entering edit mode shows the delete icons and sends false to both
						// handler messages.
						mAdapter.displayDelItem();
						Message.obtain(mainHandler, MapMainActivity.SET_CIRCUMSEARCH_VIEW, false).sendToTarget();
						Message.obtain(mainHandler, MapMainActivity.SET_POI_SEARCH_VIEW, false).sendToTarget();// 禁止左右滑动====
						titleBtn2.setText(R.string.common_rightbutton_suretext_string);
						titleBtn3.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
					} else {
						bIsEdit = false;
						mAdapter.unDisplayDelItem();
						Message.obtain(mainHandler, MapMainActivity.SET_CIRCUMSEARCH_VIEW, true).sendToTarget();
						Message.obtain(mainHandler, MapMainActivity.SET_POI_SEARCH_VIEW, true).sendToTarget();// 允许左右滑动====
						titleBtn2.setText(R.string.common_rightbutton_edittext_string);
						titleBtn3.setTextColor(mContext.getResources().getColor(R.color.white));
						// Leaving edit mode commits the rows removed while editing. Both delete
						// paths refresh the list and then clear delItemList, so the same ids are
						// not sent again on the next "done".
						if (null != mAdapter.getDelItemList() && 0 < mAdapter.getDelItemList().size()) {
							if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {
								demoUserdelPOI(mAdapter.getDelItemList());
							} else {
								delLocationPois(mAdapter.getDelItemList());
							}
						}
					}
				}

			}
		});
		titleBtn3.setText(R.string.common_sych_string);
		titleBtn3.setBackgroundResource(R.drawable.common_right_button2_1_img);
		titleBtn3.setVisibility(Button.VISIBLE);
		// Sync acts only outside edit mode, so rows pending deletion are never synced before they
		// are committed.
		titleBtn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick())
					return;
				// 非编辑同步，同步完成后重新刷新本地内存数据，列表显示
				if (!bIsEdit) {
					titleBtn2.setBackgroundResource(R.drawable.common_right_button1_1_img);
					titleBtn3.setBackgroundResource(R.drawable.common_right_button2_2_img);
					// 同步，如果是GUEST用户 不发起到网络请求
					if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {
						// Demo users never reach the network: the local sync state is updated,
						// then poiFavorites is replaced by the store's list and handed to the
						// adapter, so both still share one list.
						if (poiFavoritesBO.updatePOIFavoritesSyncState(poiFavorites)) {
							poiFavorites = poiFavoritesBO.getPOIFavorites();
							mAdapter.setItems(poiFavorites);
							mAdapter.notifyDataSetChanged();
							((MapMainActivity)mContext).showToast(mContext,
									R.string.prompt_map_favorites_poilist_synch_succeed_string, Toast.LENGTH_SHORT);
						} else {
							((MapMainActivity)mContext).showToast(mContext,
									R.string.prompt_map_favorites_poilist_synch_fail_string, Toast.LENGTH_SHORT);
						}
					} else {
						// 同步未删除的POI。
						sychPois();
					}
				} 
			}
		});
	}

	/**
	 * 删除POI(本地数据库 单机模式)
	 * 
	 * @param delItemList
	 */
	private void demoUserdelPOI(ArrayList<String> delItemList) {
		// Only the result of delPois chooses the toast; the list is refreshed either way.
		Boolean flag = false;
		if (poiFavoritesBO.delPois(delItemList)) {
			flag = true;
		}

		if (flag) {
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_delete_succeed_string, Toast.LENGTH_SHORT);
		} else {
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_delete_fail_string, Toast.LENGTH_SHORT);
		}
		// 刷新此view
		refreshView();
		// Cleared after the refresh, so ids already committed are not sent again.
		if (null != mAdapter.getDelItemList()) {
			mAdapter.getDelItemList().clear();
		}
	}

	/**
	 * 删除POI(本地删除，并标记为待同步删除)
	 */
	private void delLocationPois(ArrayList<String> delItemList) {
		Boolean delFlag = false;

		// Deletion runs in two steps, and only the result of updateFavoritesDelState decides which
		// toast is shown.
		poiFavoritesBO.delUnFavorites(delItemList);

		if (poiFavoritesBO.updateFavoritesDelState(delItemList)) {
			delFlag = true;
		} else {
			delFlag = false;
		}

		if (delFlag) {
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_delete_succeed_string, Toast.LENGTH_SHORT);
		} else {
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_delete_fail_string, Toast.LENGTH_SHORT);
		}
		// 刷新此view
		refreshView();
		if (null != mAdapter.getDelItemList()) {
			mAdapter.getDelItemList().clear();
		}
	}

	/**
	 * 与服务器同步收藏POI
	 */
	private void sychPois() {
		// The unsynced changes come back as three lists under the keys delList, addList and
		// updateList; each must be present, since addAll throws on null. They are copied into
		// final locals so the background task can read them.
		Map<String, Object> mPoiData = poiFavoritesBO.getUNSyncPOIFavorites();
		final List<String> delList = new ArrayList<String>();
		final List<NITspPoi> addList = new ArrayList<NITspPoi>();
		final List<NITspPoi> updateList = new ArrayList<NITspPoi>();
		delList.clear();
		addList.clear();
		updateList.clear();
		delList.addAll((List) mPoiData.get("delList"));
		addList.addAll((List) mPoiData.get("addList"));
		updateList.addAll((List) mPoiData.get("updateList"));

		// The network call runs in doInBackground, off the UI thread; onPreExecute and
		// onPostExecute run on the UI thread and show, then dismiss, an indeterminate progress
		// dialog that cannot be cancelled.
		new AsyncTask<Void, Void, NIsyncListResponse>() {
			ProgressDialog progressDialog = null;

			protected void onPreExecute() {
				progressDialog = ProgressDialog.show(mContext,
						mResources.getString(R.string.prompt_map_favorites_poilist_synch_string),
						mResources.getString(R.string.prompt_common_wait_string), true, false);
			}

			@Override
			protected NIsyncListResponse doInBackground(Void... params) {
				NIsyncListRequest req = new NIsyncListRequest();
				NIsyncListRequestData data = new NIsyncListRequestData();

				data.setPoiIds(delList);
				data.setAddPois(addList);
				data.setUpdatePois(updateList);
				req.setData(data);

				return NIFavoriteService.getInstance().syncPoiList(req);
			}

			protected void onPostExecute(NIsyncListResponse result) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// Error code 0 is success. A null result or any other code falls through to the
				// network-error, session-timeout or generic-failure toast.
				if (null != result && 0 == result.getErrorCode()) {
					// 成功
					Boolean bflag = false;
					// A null POI list counts as failure. An empty list clears the local table and
					// empties the shown list. A non-empty list replaces the whole local table with
					// the server's rows.
					mPoiList = result.getData().getPois();
					if (null == mPoiList) {
						Toast.makeText(mContext, mResources.getString(R.string.prompt_map_favorites_poilist_synch_fail_string),
								Toast.LENGTH_SHORT).show();
					} else if (0 == mPoiList.size()) {
						bflag = true;
						poiFavoritesBO.clearAllPois();
						if(null != mAdapter){
							// If the adapter already shows no rows, the list and the edit button
							// are left as they are.
							if(0 < mAdapter.getCount()){
								poiFavorites = new ArrayList<Map<String, Object>>();
								mAdapter.setItems(poiFavorites);
								mAdapter.notifyDataSetChanged();
								Boolean listempty=mAdapter.getCount()==0;
								textcolorchage(listempty);
							}
						}
						Toast.makeText(mContext, mResources.getString(R.string.prompt_map_favorites_poilist_synch_succeed_string),
								Toast.LENGTH_SHORT).show();
					} else if (0 < mPoiList.size()) {
						bflag = true;
						// 删除本地数据库表poi收藏数据(全删)
						poiFavoritesBO.clearAllPois();
						// 保存网络同步数据到本地数据库
						if (poiFavoritesBO.savePOIFavorites(mPoiList)) {
							// 刷新arrayadpter数据
							setListAdapter();
							poiFavorites = poiFavoritesBO.getPOIFavorites();
							mAdapter.setItems(poiFavorites);
							mAdapter.notifyDataSetChanged();
							Boolean listempty=mAdapter.getCount()==0;
							textcolorchage(listempty);
							Toast.makeText(mContext, mResources.getString(R.string.prompt_map_favorites_poilist_synch_succeed_string),
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(mContext, mResources.getString(R.string.prompt_map_favorites_poilist_synch_fail_string),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (null != result && NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
					// ------------------------------------------------连接超时
					((MapMainActivity)mContext).showToast(mContext, R.string.prompt_common_net_error_string, Toast.LENGTH_SHORT);
				} else if (null != result && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
					// -----------------------------------------------身份超时
					Toast.makeText(mContext, mResources.getString(R.string.prompt_common_session_timeout_string), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, mResources.getString(R.string.prompt_map_favorites_poilist_synch_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();

	}

	//----------------------------------------Common function---------------------------------------------------------
	/**
	 * Desc: 显示View内容
	 * 
	 * @return View
	 */
	public ViewGroup getView(Context context) {
		return mLayout;
	}

	/**
	 * Desc: 加载Layout
	 * 
	 * @param context
	 * @param vg
	 */
	public void loadView(Context context, ViewGroup vg) {
		displayTopTitle(vg);
		setBindListeners();

		initDatas();
	}

	/**
	 * Desc:处理下个页面请求
	 * 
	 * @return boolean
	 */
	public Boolean isLoadView() {
		// Tourist users get a toast and false; every other user type returns true.
		Boolean bFlag = true;
		if (AppContext.USER_TOURIST.equals(AppContext.getValue(AppContext.USER_TYPE))) {
			bFlag = false;
			((MapMainActivity)mContext).showToast(mContext, R.string.prompt_main_tourist_string, Toast.LENGTH_SHORT);
		}
		return bFlag;
	}

	/**
	 * Desc:退出View
	 */
	public void closeView() {
	}
	
	public void refreshView(){
		// A new list and adapter are built only when the list is null or empty; otherwise the
		// existing list is cleared and refilled in place, which the adapter sees because it holds
		// the same list. When the list was null, setListAdapter creates it, and the clear below
		// depends on that.
		if(null == poiFavorites || 0 == poiFavorites.size()){
			setListAdapter();
		}
		poiFavorites.clear();
		poiFavorites.addAll(poiFavoritesBO.getPOIFavorites());
		mAdapter.setItems(poiFavorites);
		mAdapter.notifyDataSetChanged();
		Boolean listempty=mAdapter.getCount()==0;
		textcolorchage(listempty);
	}

	//修改字体颜色与是否可点击
	private void textcolorchage(Boolean emptylist)
	{
		// An empty list greys out the edit button and makes it unclickable; a non-empty list turns
		// it white and clickable again.
		if(emptylist)
		{
			titleBtn2.setTextColor(mContext.getResources().getColor(R.color.common_toptitle_editbtn_textcolor_gray));
			titleBtn2.setClickable(false);
		}
		else
		{
			
			titleBtn2.setTextColor(mContext.getResources().getColor(R.color.white));
			titleBtn2.setClickable(true);
		}
	}
	
}
