/*
 * Lets the user add friends one at a time through a name-and-phone dialog, or in bulk by uploading
 * the phone's contacts to the server, and reports each outcome to the hosting activity through its
 * Handler. Demo users never reach the server. A single friend is saved locally with generated ids,
 * and a contacts sync reads the contacts but sends nothing. For other users the single add runs in
 * an AsyncTask. The sync instead posts the contacts in pages of 500 through chained AsyncTasks,
 * and each page is started from the previous page's onPostExecute. The fields isSuccess, synctotal
 * and syncSuccesstotal carry sync state across those pages and are reset when the last page
 * finishes.
 */
package com.qualatra.gw.business.friend.widget;

import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.PinYinUtils;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.base.ui.BaseView;
import com.qualatra.gw.business.bean.NITspContacts;
import com.qualatra.gw.business.bean.NITspFriend;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequest;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendRequestData;
import com.qualatra.gw.business.friend.addfriend.NIaddFriendResponse;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.sync.NISyncContactsRequest;
import com.qualatra.gw.business.friend.sync.NISyncContactsRequestData;
import com.qualatra.gw.business.friend.sync.NISyncContactsResponse;
import com.qualatra.gw.business.friend.ui.FriendMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tab view for adding friends, either by typing a name and phone or by uploading the phone's
 * contacts. It reports to the activity through the handler: what ADD_FRIEND_DIRECET after one friend
 * is added, what CHANGE_TAB when a sync starts, and what REFRESH_FRIEND_FROM_BE to refresh the friend
 * list.
 */
public class FriendAddView extends BaseView{

	/**
	 * Owning activity, used for resources, toasts, the content resolver and runOnUiThread.
	 */
	private FriendMainActivity mContext;
	/**
	 * Root of the layout inflated in init and returned unchanged by getView.
	 */
	private ViewGroup mViewGroup;
	
	private View createFriendDirect; //Creating friendship directly
	private View syncAddress; //sync Maillist
	
	private Button friendButton; //list of friends's Button 
	private Button blackButton; //black list Button
	
	private TextView mTitle;
	
	/**
	 * Starts true; returned by isLoadView and changed only through setLoadView.
	 */
	private boolean isLoadView = true;
	/**
	 * Activity handler that receives the ADD_FRIEND_DIRECET, CHANGE_TAB and REFRESH_FRIEND_FROM_BE
	 * messages.
	 */
	private Handler handler;
	
	/**
	 * Becomes true once any page of the current sync returns error code 0; after the last page it
	 * decides between refreshing the friend list and just closing the dialog.
	 */
	private boolean isSuccess = false;
	
	/**
	 * Contact count of the current sync, set from the list size as each page answers and zeroed
	 * when the sync ends or finds no contacts.
	 */
	private int	synctotal;
	/**
	 * Running sum of result.getTotal() over successful pages, e.g. pages reporting 500 and 120
	 * give 620 for the final toast.
	 */
	private int syncSuccesstotal;
	
	/**
	 * Rebuilt on every tap; sendAddFriendRequest dismisses it only after a successful add.
	 */
	private	AddFriendDialog addFriendDialog = null;
	
	/**
	 * Created lazily once and then reused for every new dialog.
	 */
	private AddFriendDialog.OnClickOkListener onClickOkListener = null;
	
	/**
	 * Shared by all chained page tasks: closed on a network or token failure or at the end without
	 * success, and retitled by changeSyncDialog after a successful sync.
	 */
	private ProgressDialog syncProgressDialog = null;
	
	private FriendBO friendBO;
	
	/**
	 * Inflates the view in the constructor through init, so getView returns a ready view straight
	 * away.
	 */
	public FriendAddView(FriendMainActivity context, Handler handler) {
		mContext = context;
		this.handler = handler;
		friendBO = new FriendBO(context);
		init();
	}

	@Override
	public ViewGroup getView(Context context) {
		return mViewGroup;
	}

	@Override
	public void setJumpView(int requestCode) {
	}

	@Override
	public void setJumpView(int requestCode, Map<String, Object> params) {
	}

	/**
	 * Hides the two shared title-bar buttons and shows this tab's title; vg must contain all of
	 * these ids.
	 */
	@Override
	public void loadView(Context context, ViewGroup vg) {
		friendButton = (Button)vg.findViewById(R.id.map_poidetail_lookup_map_btn);
		blackButton = (Button)vg.findViewById(R.id.map_poidetail_circumsearch_btn);
		friendButton.setVisibility(View.GONE);
		blackButton.setVisibility(View.GONE);
		
		Button rightButton = (Button)vg.findViewById(R.id.common_toptitle_title_right_button);
		
		mTitle = (TextView)vg.findViewById(R.id.friend_title);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(mContext.getResources().getString(R.string.friend_add_view_tab_title));
		// INVISIBLE rather than GONE keeps the button's space in the title bar.
		rightButton.setVisibility(View.INVISIBLE);
		
		
		
	}

	@Override
	public Boolean isLoadView() {
		return isLoadView;
	}

	public void setLoadView(boolean isLoadView){
		this.isLoadView = isLoadView;
	}
	
	private void init() {
		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.friend_add_view_ui, null);
		
		createFriendDirect = mViewGroup.findViewById(R.id.friend_addview_create_layout);
		syncAddress = mViewGroup.findViewById(R.id.friend_addview_syncaddress_layout);
		
		createFriendDirect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The double-click guard stops a quick second tap from opening a second dialog.
				if(!ClickUtil.isFastDoubleClick()){
					addFriendDirect();
				}
			}
		});
		
		syncAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!ClickUtil.isFastDoubleClick()){
					// Same guard, so one tap cannot start two overlapping syncs.
					syncContacts();
				}
			}
		});
	}
	
	
	/**
	 * Creating friendship directly
	 */
	private void addFriendDirect(){
		addFriendDialog = new AddFriendDialog(mContext, R.style.FrieidAddDialog);
		if(onClickOkListener==null){
			onClickOkListener = new AddFriendDialog.OnClickOkListener() {
				
				@Override
				public void click(String userName, String userPhone) {
					if(!ClickUtil.isFastDoubleClick()){
						// Guarded again because the dialog's OK button can also be tapped twice in
						// quick succession.
						sendAddFriendRequest(userName,userPhone);
					}
				}
			};
		}
		
		addFriendDialog.setOnClickOkListener(onClickOkListener);
		addFriendDialog.show();
	}
	
	/**
	 * Send to add friends request
	 * @param userName
	 * @param userPhone
	 */
	private void sendAddFriendRequest(final String userName, final String userPhone){
		// Demo users are handled entirely offline against the local friend store.
		if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {
			Map<String, String> telFriend = friendBO.getFriendInfoByTel(userPhone);
			// A phone that already exists locally only shows a toast; the dialog stays open for a
			// correction.
			if(null != telFriend && telFriend.size()>0){
				mContext.showToast(mContext, R.string.prompt_friend_add_exist_string, Toast.LENGTH_SHORT);
				return;
			}
			List<NITspFriend> mList = new ArrayList<NITspFriend>();
			NITspFriend mFriendInfo = new NITspFriend();
			// Both the row id and the friend user id are fresh UUIDs, because no server assigns
			// them in this branch.
			mFriendInfo.setId(UUIDGenerator.getUUID());
			mFriendInfo.setName(userName);
			mFriendInfo.setFriendUserId(UUIDGenerator.getUUID());
			mFriendInfo.setMobile(userPhone);
			mFriendInfo.setPinyin(PinYinUtils.toPinyin(userName));
			mList.add(mFriendInfo);
			friendBO.saveFriendList(mList);
			mContext.showToast(mContext, R.string.prompt_friend_addfriend_success_string,
					Toast.LENGTH_SHORT);
			addFriendDialog.dismiss();
			// what ADD_FRIEND_DIRECET, arg1 1, obj is the new friend user id.
			Message.obtain(handler, FriendMainActivity.FriendHandler.ADD_FRIEND_DIRECET, 1,0,mFriendInfo.getFriendUserId()).sendToTarget();
			return;
		}
		
		// For other users the request runs off the UI thread, and the outcome is handled on it.
		new AsyncTask<String, Void, NIaddFriendResponse>() {
			
			private	ProgressDialog	progressDialog = null;
			
			@Override
			protected void onPreExecute() {
				// The dialog is indeterminate and cannot be cancelled, so the user waits for the
				// answer.
				progressDialog = ProgressDialog.show(
						mContext,
						mContext.getResources()
								.getString(R.string.prompt_friend_addfriend_loading_string),
						mContext.getResources().getString(R.string.prompt_common_wait_string),
						true, false);
			}
			
			@Override
			protected NIaddFriendResponse doInBackground(String... params) {
				NIaddFriendRequest req = new NIaddFriendRequest();
				NIaddFriendRequestData data = new NIaddFriendRequestData();
				// params[0] is the name and params[1] the phone, in the same order as the execute
				// call below.
				data.setName(params[0]);
				data.setTelNo(params[1]);
				req.setData(data);
				req.getHeader().setTokenId(
						AppContext.getValue(AppContext.TOKEN_ID));
				
				return NIFriendService.getInstance().sendAddFriendRequest(req);
			}
			
			@Override
			protected void onPostExecute(NIaddFriendResponse result) {
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// Error code 0 means success; the record saved locally is the one the server
				// returns, not the typed values.
				if(0 == result.getErrorCode()){
					List<NITspFriend> mList = new ArrayList<NITspFriend>();
					NITspFriend mMineInfo = new NITspFriend();
					mMineInfo.setId(result.getId());
					mMineInfo.setName(result.getName());
					mMineInfo.setFriendUserId(result.getFriendUserId());
					mMineInfo.setMobile(result.getMobile());
					mMineInfo.setPinyin(result.getPinyin());
					mList.add(mMineInfo);
					friendBO.saveFriendList(mList);
					
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.prompt_friend_addfriend_success_string),
							Toast.LENGTH_SHORT).show();
					addFriendDialog.dismiss();
					AddFriendDialog.setData();
					// The same message is sent as in the demo branch, carrying the server's friend
					// user id.
					Message.obtain(handler, FriendMainActivity.FriendHandler.ADD_FRIEND_DIRECET, 
							1,0,mMineInfo.getFriendUserId()).sendToTarget();
				}else if(NIBusinessConstant.NET_ERROR == result.getErrorCode()){//Network disconnection
					mContext.showToast(mContext, R.string.prompt_common_net_error_string,
							Toast.LENGTH_SHORT);
				}else if(NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode() ){
					mContext.showToast(mContext, R.string.prompt_common_session_timeout_string, Toast.LENGTH_SHORT);
				}else if(NIBusinessConstant.NAVINFO_FRIEND_ADD_EXIST == result.getErrorCode()){
					Toast.makeText(
							mContext,
							R.string.prompt_friend_add_exist_string,
							Toast.LENGTH_SHORT).show();
				}else if(NIBusinessConstant.NAVINFO_FRIEND_ADD_NO_T_SERVER == result.getErrorCode()){//T-Server user not exist
					Toast.makeText(
							mContext,
							R.string.prompt_friend_add_no_t_server_exist_string,
							Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.prompt_friend_addfriend_fail_string),
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(userName,userPhone);
	}
	
	/**
	 * Synchronous address book
	 */
	private void syncContacts(){
		// what CHANGE_TAB, arg1 1, tells the activity a sync has begun, before the progress dialog shows.
		Message.obtain(handler, FriendMainActivity.FriendHandler.CHANGE_TAB, 1,0).
		sendToTarget();
	
		// The progress dialog goes up before the contacts are read, and getLocalContacts then runs
		// synchronously on the UI thread.
		syncProgressDialog = ProgressDialog.show(
				mContext,
				mContext.getResources().getString(R.string.prompt_friend_syn_dialog_string),
				mContext.getResources().getString(R.string.prompt_common_wait_string), 
				true, false);
		
		// This is null when the query returns no rows.
		final List<NITspContacts> contacts = getLocalContacts();	//local address book
		// For demo users the upload is skipped and only the toasts are shown.
		if (AppContext.USER_DEMO
				.equals(AppContext.getValue(AppContext.USER_TYPE))) {
			String content = mContext.getResources().getString(
					R.string.prompt_friend_syn_success_string,syncSuccesstotal);
			mContext.showToast(mContext, content, Toast.LENGTH_SHORT);

			final Timer t = new Timer();
			// The TimerTask runs on the timer's own thread, so the second toast is posted back to
			// the UI thread after 500 ms; cancel() ends the timer after this single run.
			t.schedule(new TimerTask() {
				public void run() {
					t.cancel();
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							mContext.showToast(mContext,
									R.string.prompt_common_refresh_success_string,
									Toast.LENGTH_SHORT);
						}
					});
				}
			}, 500);
			syncProgressDialog.dismiss();
			return;
		}
		// With no contacts the counters are zeroed and no request is sent.
		if(contacts==null||contacts.isEmpty()){
			syncProgressDialog.dismiss();
			synctotal = 0;
			syncSuccesstotal = 0;
			String content = mContext.getResources().getString(R.string.prompt_friend_syn_nodata_string);
			mContext.showToast(mContext, content, Toast.LENGTH_SHORT);
			return;
		}
		
		// Sends in pages of 500; for example 1,234 contacts go as 0–499, 500–999 and 1000–1233.
		int pageSize = 500;	//first pagesize=500
		System.out.println("### contacts size "+contacts.size());
		
		syncContactsToBE(contacts,0,pageSize);
	}
	
	
	private List<NITspContacts> testContacts() {
		List<NITspContacts>	result = new ArrayList<NITspContacts>();
		for (int i = 0; i < 1000; i++) {
			NITspContacts itemContacts = new NITspContacts();
			itemContacts.setAddress("test addr "+i);
			itemContacts.setHomePhone("5555555");
			itemContacts.setName("\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57\u6c49\u5b57"+i);
			itemContacts.setRemark("");
			itemContacts.setTelNo("1111111");
			result.add(itemContacts);
		}
		return result;
	}
	
	
	/**
	 * Gets the contact
	 * @return
	 */
	private List<NITspContacts> getLocalContacts(){
		//新建一个联系人实例  
        NITspContacts temp = null;  
        
        //联系人集合
        List<NITspContacts> contacts = null;  
          
        //获取内容解析者  
        ContentResolver resolver = mContext.getContentResolver();  
        // The cursor is closed in finally, even if reading a row throws.
        Cursor cursor = null;
        try{
	        //获取查询字段  
	         String[]columns = new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.NUMBER};  
	         // Querying phone data rows gives one entry per number, so a contact with two numbers
	         // appears twice.
	         cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
	        		columns, null, null, null);  
	           
	        //解析查到的数据集  
	        if(null != cursor && cursor.getCount()>0) {
	            contacts = new ArrayList<NITspContacts>();  
	            while(cursor.moveToNext()) {  
	                temp = new NITspContacts();  
	                //Name
	                temp.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));  
	                //phone
	                String mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	                // Normalises the number: non-digits are stripped, then a leading 86, then a
	                // leading 0; for example "+86 123-4567-8901" becomes "8612345678901" and then
	                // "12345678901".
	                if(!StringUtils.isEmpty(mobile)){
	                	/**
	                	 * TrimLeading reserved numbers ，"^86"，"^0"
	                	 */
	                	mobile = mobile.replaceAll("\\D", "").
	                			replaceAll("^86(\\d+)$", "$1").
	                			replaceAll("^0(\\d+)$", "$1");
	                	
	                }
	                // Drops the entry whose normalised number equals the logged-in account;
	                // entries with an empty or null number are kept.
	                if(!AppContext.getValue(AppContext.ACCOUNT).equals(mobile)){//Filter own phone
	                	temp.setTelNo(mobile);
	                	contacts.add(temp);  
	                }
	            }  
	        }  
        }finally{
        	if(cursor!=null){
        		cursor.close();
        	}
        }
        return contacts;
	}
	
	
	/**
	 * Uploads the page starting at startIndex, then starts the next page from onPostExecute, so
	 * pages go one at a time and in order.
	 */
	private void syncContactsToBE(final List<NITspContacts> list,final int startIndex,final int pageSize){
		new AsyncTask<Void, Void, NISyncContactsResponse>() {
			
			@Override
			protected NISyncContactsResponse doInBackground(Void... params) {
				NISyncContactsRequest req = new NISyncContactsRequest();
				NISyncContactsRequestData data = new NISyncContactsRequestData();
				
				int size = list.size();
				// The last page is clipped to the list end, e.g. size 1234 and start 1000 send
				// subList(1000, 1234).
				if(startIndex+pageSize>size){
					/**
					 * startIndex 到 size
					 */
					data.setTspContactList(list.subList(startIndex, size));
				}else{
					/**
					 * startIndex 到 startIndex + pageSize
					 */
					data.setTspContactList(list.subList(startIndex, startIndex+pageSize));
				}
				req.setData(data);
				req.getHeader().setTokenId(
						AppContext.getValue(AppContext.TOKEN_ID));
				
				return NIFriendService.getInstance().syncContacts(req);
			}
			
			@Override
			protected void onPostExecute(NISyncContactsResponse result) {
				
				synctotal = list.size();
			
				//Synchronization
				System.out.println("### result code "+result.getErrorCode());
				if (result != null && 0 == result.getErrorCode()) {

					syncSuccesstotal = syncSuccesstotal + result.getTotal();
					isSuccess = true;
				}else{
					// A network error or an invalid token ends the whole sync: the dialog closes
					// and no further pages are sent.
					if (result != null &&  NIBusinessConstant.NET_ERROR == result.getErrorCode()) {
						mContext.showToast(mContext, R.string.prompt_common_net_error_string,
								Toast.LENGTH_SHORT);
						if(syncProgressDialog!=null){
							syncProgressDialog.dismiss();
						}
						isSuccess = false;
						return;
					}
					
					if ( result != null && NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()) {
						mContext.showToast(mContext, R.string.prompt_common_session_timeout_string,
								Toast.LENGTH_SHORT);
						if(syncProgressDialog!=null){
							syncProgressDialog.dismiss();
						}
						isSuccess = false;
						return;
					}
					
					// Any other failure only shows a toast, and the loop goes on to the next page.
					Toast.makeText(mContext, R.string.prompt_friend_syn_failed_string, Toast.LENGTH_SHORT)
					.show();
				}
				/**
				 * Synchronize the next page of data
				 */
				int newStartIndex = startIndex + pageSize;
				if(newStartIndex<list.size()){		//Synchronize the next page of data
					syncContactsToBE(list, newStartIndex, pageSize);
				}else{	//Synchronization complete
					
					String content = mContext.getResources().getString(
							R.string.prompt_friend_syn_success_string,syncSuccesstotal);
					// If any page succeeded the friend list is refreshed and the dialog stays open
					// with new text; otherwise the dialog simply closes.
					if(isSuccess){//Friends list to refresh List
						refreshFriend();
					}else{
						dismissSyncDialog();
					}
					
					// The counters are reset so the next sync starts from zero.
					syncSuccesstotal = 0;
					synctotal = 0;
					isSuccess = false;
					mContext.showToast(mContext, content, Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}
	
	/**
	 * Friends list of refresh
	 */
	private void refreshFriend(){
		// what REFRESH_FRIEND_FROM_BE, arg1 1, asks the activity to reload the friend list.
		Message.obtain(handler, FriendMainActivity.FriendHandler.REFRESH_FRIEND_FROM_BE, 1,0).
		sendToTarget();
		// The dialog is left showing with the friend-list loading title; dismissSyncDialog is the
		// public way to close it.
		changeSyncDialog();
	}
	
	/**
	 * Off synchronize the progress bar dialog
	 */
	public void dismissSyncDialog(){
		if(syncProgressDialog != null){
			syncProgressDialog.dismiss();
		}
	}
	

	/**
	 * Change synchronize the progress bar dialog of text does not disappear
	 */
	private void changeSyncDialog(){
		if(syncProgressDialog != null){
			syncProgressDialog.setMessage(mContext.getResources().
					getString(R.string.prompt_common_wait_string));
			syncProgressDialog.setTitle(mContext.getResources().
					getString(R.string.prompt_friend_friendlist_loading_string));	}
	}
	
}
