/*
 * Bottom-tab host with two tabs, the friend list view and the add-friend view, which addTabList
 * builds and hands the same FriendHandler. Through that handler the views post messages back to
 * switch tabs, set the add view's loading state, refresh the list, or switch and then jump to a
 * given friend. onCreate styles the tabs and assigns the handler before calling super.onCreate.
 * onActivityResult reacts to child-screen result codes by refreshing the list and jumping to a
 * friend, or by storing contact fields returned with a cancelled result.
 */
package com.qualatra.gw.business.friend.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.ui.BottomTitleActivity;
import com.qualatra.gw.business.friend.bo.FriendActivityResultCode;
import com.qualatra.gw.business.friend.widget.AddFriendDialog;
import com.qualatra.gw.business.friend.widget.FriendAddView;
import com.qualatra.gw.business.friend.widget.FriendListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendMainActivity extends BottomTitleActivity { 
    /**
     * 好友添加界面
     */
    private FriendAddView friendAddView;
    /**
     * Created in addTabList; the handler and onActivityResult call into it.
     */
    FriendListView friendListView;
    private Handler handler = null;
    /**
     * name, phone and address are set only when a cancelled child result carries extras; otherwise
     * they keep their previous values.
     */
    public String name;
    public String phone;
    public String address;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Resources rs = getResources();//对tabhost进行设置
        setTabView(
                R.layout.common_bottomtitle_button_ui,
                R.drawable.common_bottomtitle_tab_mouse_over_2,
                0,
                rs.getColor(R.color.common_tab_selected),
                rs.getColor(R.color.common_tab));

        // Assigned before super.onCreate so it already exists when addTabList passes it to the
        // views.
        handler = new FriendHandler(FriendMainActivity.this);

        super.onCreate(savedInstanceState);

        AddFriendDialog.setData();
    }

    @Override
    protected void onResume() {

        if (AppContext.USER_DEMO.equals(AppContext
                .getValue(AppContext.USER_TYPE))) {

        } else {

        }
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static and holding only a weak reference, so queued or delayed messages do not keep a
     * destroyed activity alive; if the activity is gone the message is dropped.
     */
    public static final class FriendHandler extends Handler {
        WeakReference<FriendMainActivity> mWeakActivity;
        public static final int CHANGE_TAB = 0;
        public static final int SET_ADD_LOAD_VIEW = 1;
        public static final int REFRESH_FRIEND_FROM_BE = 2;
        public static final int ADD_FRIEND_DIRECET = 3;
         /**
          * Overwritten by each ADD_FRIEND_DIRECET message; the delayed runnable reads it when it
          * runs, not when it was posted.
          */
         String FRIEND_USER_ID;
        public FriendHandler(FriendMainActivity activity) {
            mWeakActivity = new WeakReference<FriendMainActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            
            super.handleMessage(msg);
            final FriendMainActivity activity = mWeakActivity.get();
            if (activity != null) {
                if (msg.what == CHANGE_TAB) {
                    // The tab index comes in arg1.
                    activity.setCurrentTab(msg.arg1);
                        activity.friendListView.postFriendClick(
                                false);
                } else if (SET_ADD_LOAD_VIEW == msg.what) {
                    // obj must be a Boolean; it is unboxed into the add view's loading state.
                    activity.friendAddView.setLoadView((Boolean) msg.obj);
                }else if(REFRESH_FRIEND_FROM_BE == msg.what) {
                    AppContext.removeValue(AppContext.HAS_LOAD_FRIENDS);
                    activity.friendListView.postFriendRefresh();
                }else if(ADD_FRIEND_DIRECET == msg.what) {
                    // The friend id comes in obj and is read with toString.
                    FRIEND_USER_ID=msg.obj.toString();
                    activity.setCurrentTab(1);
                    activity.friendListView.postFriendClick(
                            false);
                       
                    // Refresh and jump wait 500 ms after the tab switch; the refresh is requested
                    // before the jump to the friend.
                    activity.handler.postDelayed(new Runnable() {
                        public void run() {
                            activity.friendListView
                            .postFriendRefresh();
                            if(FRIEND_USER_ID!=null){
                                activity.friendListView
                                .jumLocation(FRIEND_USER_ID);
                            }
                    
                        }
                    }, 500);
                } 
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 跳转到好友列表界面并刷新
        super.onActivityResult(requestCode, resultCode, data);
        // SYNC_ADDRESS switches tabs and refreshes after 500 ms. UPDATE_REMARK refreshes at once and
        // jumps to the returned friend, which needs data to be non-null.
        if (resultCode == FriendActivityResultCode.SYNC_ADDRESS) {
                   
                    setCurrentTab(1);
                    friendListView.postFriendClick(false);
                    
                    // Same 500 ms delay as the ADD_FRIEND_DIRECET message, but with no jump to a
                    // friend.
                    handler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            friendListView.postFriendRefresh();
                        }
                    }, 500L);

        }
        if (resultCode == FriendActivityResultCode.UPDATE_REMARK) {
            friendListView.postFriendRefresh();

            String s = null;
            // The jump happens only when the result carries a FRIEND_USER_ID extra.
            if (data.getStringExtra("FRIEND_USER_ID") != null) {
                s = data.getStringExtra("FRIEND_USER_ID").toString();
                if (s != null) {
                    friendListView.jumLocation(s);
                }
            }

        }
        
        // A cancelled result with no intent or no extras leaves the three fields unchanged.
        if(resultCode == RESULT_CANCELED){
        	if(data != null){    		
        		Bundle mBundle = data.getExtras();
        		if(mBundle != null){
        			name = mBundle.getString("name");
        			phone = mBundle.getString("phone");
        			address = mBundle.getString("address");
        		}
        	}
        }

    }
    
   

    @Override
    public List<MyTab> addTabList() {
        List<MyTab> myTabList = new ArrayList();
        // Both views share the activity's handler; the order they are added fixes the tab order,
        // list first and add-friend second.
        friendListView = new FriendListView(this, handler);
        friendAddView = new FriendAddView(this, handler);

        MyTabTextAttr textAttr = new MyTabTextAttr();
        textAttr.setTextSize(getResources().getDimensionPixelSize(
                R.dimen.common_tab_text_size));
        textAttr.setPaddingLeft(getResources().getDimensionPixelSize(
                R.dimen.common_tab_image_PaddingLeft));

        myTabList.add(new MyTab(R.drawable.friend_list_tab_unclick_button,
                R.drawable.friend_list_tab_button,
                this.getString(R.string.friend_list_view_tab_title), friendListView,
                BottomTitleActivity.HORIZONTAL, textAttr));
        
            myTabList.add(new MyTab(R.drawable.friend_add_tab_unclick_button,
                    R.drawable.friend_add_tab_button,
                    this.getString(R.string.friend_add_view_tab_title),
                    friendAddView, BottomTitleActivity.HORIZONTAL, textAttr));

        return myTabList;
    }
    /**
     * The null check covers calls made before addTabList has created the add view.
     */
    public void dismissSyncDialog() {
        if(friendAddView!=null){
            friendAddView.dismissSyncDialog();
        }
    }

}
