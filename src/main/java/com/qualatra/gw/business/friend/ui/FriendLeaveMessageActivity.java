/*
 * Screen where the user types an optional message to attach to a request for a friend's car
 * location, then sends it. onCreate loads the friend once using the "friendId" extra, reads the
 * "isSendtocarSwitchOn" extra, wires a live character counter and brings up the keyboard. On send,
 * the user type stored in AppContext picks the path: demo users only record the request time and
 * close; vehicle users record the time and call NIFriendService on an AsyncTask, closing only on
 * error code 0; any other type gets a refusal toast. The task's progress dialog is also kept in
 * mProgressDialog so onDestroy can dismiss it if the screen closes first.
 */
package com.qualatra.gw.business.friend.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.exception.NIBusinessConstant;
import com.qualatra.gw.base.tools.ClickUtil;
import com.qualatra.gw.base.ui.TopTitleActivity;
import com.qualatra.gw.business.friend.NIFriendService;
import com.qualatra.gw.business.friend.bo.FriendBO;
import com.qualatra.gw.business.friend.locationrequest.NIcarLocationRequestData;
import com.qualatra.gw.business.friend.locationrequest.NIcarLocationRequestRequest;
import com.qualatra.gw.business.friend.locationrequest.NIcarLocationRequestResponse;

import java.util.Map;

/**
 * 描述：请求车辆位置-输入捆绑消息界面
 * 
 */
public class FriendLeaveMessageActivity extends TopTitleActivity{
   
    /**
     * Holds the optional message; its text is read only when the background task builds the
     * request.
     */
    private EditText leaveMessageEdit;
    private Button leaveMessageButton;
    /**
     * Shows the character count, formatted by a string resource that takes the length as its
     * argument.
     */
    private TextView progressTextView;
    //车辆开关是否打开
    private boolean isSendtocarSwitchOn;
    /**
     * Friend row keyed by column name: "ID" keys the saved request time and "FRIEND_USER_ID"
     * becomes the request's recipient. Loaded once in onCreate and reused by every later send.
     */
    private Map<String, String> friend;
    /**
     * Second reference to the running task's dialog, so onDestroy can dismiss it when the activity
     * ends before onPostExecute.
     */
    private ProgressDialog mProgressDialog;
    private FriendBO friendBO;  
    /**
     * The activity itself, used by the anonymous listeners and the task to build toasts and
     * dialogs.
     */
    private Context mContext;   
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.friend_leave_message_ui);
        
        mContext = this;
        
        //初始化标题
        initTitle();
        
        //初始化数据
        leaveMessageEdit = (EditText)findViewById(R.id.friend_leave_message_edittext);
        leaveMessageButton = (Button)findViewById(R.id.friend_leave_message_send_button);
        progressTextView = (TextView)findViewById(R.id.friend_leave_message_progress_textview);
        // Starts the counter at 0 before any text exists; afterTextChanged keeps it current from
        // then on.
        progressTextView.setText(getResources().getString(R.string.friend_leave_message_edit_progress_string, 0));
        leaveMessageEdit.addTextChangedListener(mTextWatcher);
        leaveMessageEdit.setCursorVisible(true);
        // With select-all on focus, the focus request in onResume highlights text that is already
        // there, so new typing replaces it.
        leaveMessageEdit.setSelectAllOnFocus(true);
        //发送请求
        leaveMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are filtered, so one press cannot start two location requests.
                if (!ClickUtil.isFastDoubleClick()) {
                    sendRequestForFriendLoc();
                }
            }
        });
        
        //用friendID查询好友获取好友数据
        friendBO = new FriendBO(this);
        friend = friendBO.getFriendInfoById(getIntent().getStringExtra("friendId"));
        
        //车辆开关是否打开
        isSendtocarSwitchOn = getIntent().getBooleanExtra("isSendtocarSwitchOn", false);
        
        //打开键盘用来控制输入法
        leaveMessageEdit.setFocusable(true);        
        leaveMessageEdit.setFocusableInTouchMode(true);
        leaveMessageEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls bring up the keyboard as the screen opens; onPause hides it again through
        // collapseSoftInputMethod.
        imm.showSoftInput(leaveMessageEdit, InputMethodManager.SHOW_FORCED);//强制显示输入法
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);//切换输入法
    }

    /*
     * functional description:初始化标题
     * @param NA
     * @return NA
    */
    private void initTitle(){
       
        Button leftButton = (Button)findViewById(R.id.common_toptitle_title_left_button);
        leftButton.setText(R.string.common_goback_goback_string);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // Closes the screen without sending anything.
                    finish();
                }
            }
        });

        //右侧按钮隐藏
        Button rightButton = (Button)findViewById(R.id.common_toptitle_title_right_button);
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout around the title is
        // unchanged.
        rightButton.setVisibility(View.INVISIBLE);
        
        //标题居中显示
        TextView titleText = (TextView)findViewById(R.id.common_toptitle_title_middle_text);
        titleText.setText(R.string.friend_leave_message_string);
        
    }
    
    /*
     * functional description:监听输入字数
     * @param NA
     * @return NA
    */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // nothing to do.            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            // nothing to do.           
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so pastes and deletions update the count too; typing "hello"
            // shows 5.
            progressTextView.setText(
                    getResources().getString(R.string.friend_leave_message_edit_progress_string, s.length()));
        }
    };
    
    /**
     * functional description:请求车辆位置
     * @param NA
     * @return NA
     */
    private void sendRequestForFriendLoc() {
        // A user type matching neither constant falls through to the refusal toast at the end.
        if (AppContext.USER_DEMO.equals(AppContext.getValue(AppContext.USER_TYPE))) {            
            //样例显示发送提示，并保存发送时间
            friendBO.saveSendLocationReqTime(friend.get("ID"));
            showToast(mContext, R.string.prompt_friend_getlocation_success_string, Toast.LENGTH_SHORT);
            goBack();
        } else if (AppContext.USER_VEHICLE.equals(AppContext.getValue(AppContext.USER_TYPE))) {
            // The time is saved before the network call, so it is recorded even when the request
            // later fails.
            friendBO.saveSendLocationReqTime(friend.get("ID"));
            AsyncTask<Void, Void, NIcarLocationRequestResponse> locationRequestTask = 
                    new AsyncTask<Void, Void, NIcarLocationRequestResponse>(){
                        // The task's own handle on its dialog, used in onPostExecute;
                        // mProgressDialog points to the same dialog.
                        private ProgressDialog progressDialog = null;
                        @Override
                        protected void onPreExecute() {
                            // Indeterminate and not cancelable, so the user cannot dismiss it
                            // while the request runs.
                            mProgressDialog = progressDialog = ProgressDialog.show(mContext,
                                    mContext.getResources().getString(R.string.prompt_friend_detail_request_location_string),
                                    getResources().getString(R.string.prompt_common_wait_string),
                                    true, false);                           
                        }
                    
                        @Override
                        protected NIcarLocationRequestResponse doInBackground(Void... params) {
                            NIcarLocationRequestRequest req = new NIcarLocationRequestRequest();
                            NIcarLocationRequestData data =  new NIcarLocationRequestData();
                            data.setRpUserId(friend.get("FRIEND_USER_ID"));
                            
                            //设置s2c字段
                            data.setS2c(isSendtocarSwitchOn);
                            String rqDesc = leaveMessageEdit.getText().toString();
                            // An empty message leaves rqDesc unset instead of sending an empty
                            // string.
                            if(!TextUtils.isEmpty(rqDesc)) {
                                data.setRqDesc(rqDesc);
                            }
                            req.setData(data);
                            // Blocking call on the worker thread; onPostExecute reads the
                            // response's error code.
                            return NIFriendService.getInstance().carLocationRequest(req);
                        }
                    
                        @Override
                        protected void onPostExecute(NIcarLocationRequestResponse result) {
                            // isShowing guards against dismissing a dialog that has already been
                            // closed.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Only code 0 closes the screen; every other code leaves the typed
                            // message in place for another try.
                            if (result.getErrorCode() == 0) {
                                Toast.makeText(mContext, 
                                        getResources().getString(R.string.prompt_friend_getlocation_success_string),
                                        Toast.LENGTH_SHORT).show();
                                goBack();
                            } else if(NIBusinessConstant.NET_ERROR == result.getErrorCode()){
                                showToast(mContext, R.string.prompt_common_net_error_string,
                                        Toast.LENGTH_SHORT);
                            } else if(NIBusinessConstant.NAVINFO_TOKENID_INVALID == result.getErrorCode()){
                                showToast(mContext, R.string.prompt_common_session_timeout_string,
                                        Toast.LENGTH_SHORT);
                            } else if(NIBusinessConstant.NAVINFO_FRIEND_REQUEST_FREQUENT == result.getErrorCode()) {
                                Toast.makeText(mContext, 
                                        getResources().getString(R.string.prompt_friend_delete_wait_sendlocation_request),
                                        Toast.LENGTH_SHORT).show();
                            }
                            else if(NIBusinessConstant.NAVINFO_FRIEND_REQUEST_NOCAR == result.getErrorCode()){
                                //您的好友未绑定车机
                                Toast.makeText(mContext, 
                                        getResources().getString(R.string.prompt_friend_reqloc_nocar),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Catches every error code not matched above.
                                Toast.makeText(mContext, 
                                        getResources().getString(R.string.prompt_friend_getlocation_fail_string),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }                    
                    };
                    // execute runs onPreExecute on the UI thread, doInBackground off it, then
                    // onPostExecute back on the UI thread.
                    locationRequestTask.execute(new Void[0]);
        } else {
            // The refusal uses LENGTH_LONG; no request time is saved on this path.
            showToast(mContext, R.string.prompt_friend_detail_getlocation_refuse_string, Toast.LENGTH_LONG);
            return;
        }
    
    }
    
    /**
     * functional description:返回好友详细信息界面
     * @param NA
     * @return NA
     */
    private void goBack() {
        // Finishes the activity, returning to the screen that started it.
        finish();
    }
    
    /*
     * 关闭软键盘
     * @param NA
     * @return NA
    */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The decor view's window token is used, so the keyboard hides whichever view holds focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    
    @Override
    protected void onPause() {
        // The keyboard is hidden before super.onPause, so it does not stay up over the next
        // screen.
        collapseSoftInputMethod();
        super.onPause();
    }
    
    /**
     * Focus goes back to the message box each time the screen returns, which with select-all
     * highlights any existing text.
     */
    @Override
    protected void onResume() {
        //将焦点给输入发送信息框
        leaveMessageEdit.requestFocus();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog the task has not dismissed yet, so the window is not left open when the
        // activity is destroyed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
