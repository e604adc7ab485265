/*
 * Dialog that collects a name and phone for a new friend, validates them, and hands them to an OK
 * listener. Text typed into either field is mirrored into two static strings, so every instance
 * shares one draft. The draft survives between dialogs until cancel or setData clears it.
 * setDefaultValue can seed the draft before or after onCreate. Validation failures are shown as
 * toasts through the hosting FriendMainActivity.
 */
package com.qualatra.gw.business.friend.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.friend.ui.FriendMainActivity;

public class AddFriendDialog extends Dialog {
	private EditText mName , mPhone;
	private Button cancel , ok;
	/**
	 * Static, so the draft outlives this instance; onCreate copies both values back into the
	 * fields.
	 */
	private static String phoneString = "";
	private static String nameString = "";
	private Context mContext;
	
	private OnClickOkListener onClickOkListener;
	private OnClickCancelListener onClickCancelListener;
	
	public AddFriendDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}
	
	/**
	 * Before onCreate the views are still null, so only the statics are set, and onCreate later
	 * copies them into the fields. After onCreate, the fields are written directly and their
	 * watchers also update the statics.
	 */
	public void setDefaultValue(String nameS,String phoneS)
	{
		if(mName != null)
			mName.setText(nameS);	
		if(mPhone != null)
			mPhone.setText(phoneS);
		nameString = nameS;
		phoneString = phoneS;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_main_addview_dialog_ui);
		System.out.println("## adddialog oncreate");
		mName = (EditText) findViewById(R.id.friend_main_addview_name_edittext);
		mPhone = (EditText) findViewById(R.id.friend_main_addview_phone_edittext);
		cancel = (Button) findViewById(R.id.friend_main_addview_dialog_cancel_button);
		ok = (Button) findViewById(R.id.friend_main_addview_dialog_ok_button);
		// Keeps nameString equal to the name field after every edit; the phone watcher below does
		// the same for phoneString.
		mName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				nameString = s.toString();
			}
		});	
		mPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				phoneString = s.toString();
			}
		});	
		// Restores the shared draft. The watchers are already attached, so these setText calls
		// fire them and store the same values again.
		mName.setText(nameString);
		mPhone.setText(phoneString);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel dismisses and clears the draft before notifying the listener, so the next
				// dialog opens with empty fields.
				dismiss();
				phoneString = "";
				nameString = "";
				if(onClickCancelListener != null)
					onClickCancelListener.click();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nameStr = mName.getText().toString();
				String phoneStr = mPhone.getText().toString();
				nameStr = nameStr.trim();
				// Checks run in this order and stop at the first failure, showing one toast: empty
				// trimmed name, empty phone, a phone that is not exactly 11 characters that
				// StringUtils.isNumeric accepts, then a phone equal to the stored account. For
				// example, a 10-digit phone passes the empty check but fails the length check.
				if(StringUtils.isEmpty(nameStr))
					((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_addfriend_name_nodata_string, Toast.LENGTH_SHORT);
				else if(StringUtils.isEmpty(phoneStr))
					((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_addfriend_phone_error_string, Toast.LENGTH_SHORT);
				else if(!(phoneStr.length() == 11 && StringUtils.isNumeric(phoneStr)))
					((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_addfriend_phone_error_string, Toast.LENGTH_SHORT);
				else if(AppContext.getValue(AppContext.ACCOUNT).equals(phoneStr))
					((FriendMainActivity)mContext).showToast(mContext, R.string.prompt_friend_addfriend_name_equals_account_string, Toast.LENGTH_SHORT);
				else
				{					
					// The name is passed trimmed but the phone is not. OK neither dismisses the
					// dialog nor clears the draft; only cancel does that here.
					if(onClickOkListener != null)
						onClickOkListener.click(nameStr,phoneStr);

				}
			}
		});
		
		// Requests the soft keyboard for the name field once the dialog is actually showing.
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager)
				mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mName, InputMethodManager.SHOW_IMPLICIT);
			}
		});
		
	}

	public OnClickOkListener getOnClickOkListener() {
		return onClickOkListener;
	}

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}
	
	public OnClickCancelListener getOnClickCancelListener() {
		return onClickCancelListener;
	}

	public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
		this.onClickCancelListener = onClickCancelListener;
	}

	public interface OnClickOkListener
	{
		public void click(String name,String phone);
	}
	
	public interface OnClickCancelListener
	{
		public void click();
	}
	
	/**
	 * Clears the shared draft without needing an instance, so a dialog created afterwards starts
	 * with empty fields.
	 */
	public static void setData()
	{
		phoneString = "";
		nameString = "";
	}
}
