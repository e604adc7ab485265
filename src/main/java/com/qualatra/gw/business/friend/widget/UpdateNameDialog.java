/*
 * Shows a dialog that asks for a name, with a hint for editing or for adding depending on the
 * isEdit flag. Every change to the text field is copied into a static field that all instances
 * share, so the next dialog starts with the last text typed until setNameString() clears it. OK
 * passes a non-empty name to the OK listener, while an empty name makes the host activity show a
 * toast. Cancel dismisses the dialog and then notifies its listener. setDefaultName must be called
 * before onCreate runs, and its value replaces the remembered text.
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
import android.widget.TextView;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.friend.ui.FriendDetailOtherActivity;
import com.qualatra.gw.business.message.ui.MessageFriendRequestActivity;
import com.qualatra.gw.business.message.ui.MessageSendToCarActivity;

public class UpdateNameDialog extends Dialog {
	/**
	 * Receives the name typed in the field, and only when it is not empty.
	 */
	public interface OnClickOkListener {
		void click(String string);

	}

	public interface OnClickCancelListener {
		void click();
	}

	private Context mContext;
	private EditText mName;
	private Button cancel;
	private Button ok;
	private OnClickOkListener onClickOkListener;
	private OnClickCancelListener onClickCancelListener;
	private String defaultName;

	/**
	 * Read once in onCreate to pick the hint: true gives the edit prompt and false gives the add
	 * prompt.
	 */
	private boolean isEdit = true;// 默认为修改

	/**
	 * isEdit is stored here because onCreate reads it when the view is built, so changing it
	 * afterward has no effect.
	 */
	public UpdateNameDialog(Context context, int theme, boolean isEdit) {
		super(context, theme);
		mContext = context;
		this.isEdit = isEdit;
	}

	// 保留上次输入的名称，跨对话框实例共享
	private static String nameString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_detail_other_dialog_ui);

		TextView tv = (TextView) findViewById(R.id.friend_detail_other_dialog_hint_textview);
		if (isEdit) {
			tv.setText(R.string.friend_detail_other_dialog_edit_string);
		} else// add
		{
			tv.setText(R.string.friend_detail_other_dialog_add_string);
		}

		mName = (EditText) findViewById(R.id.friend_detail_other_dialog_name_edittext);
		cancel = (Button) findViewById(R.id.friend_detail_other_dialog_cancel_button);
		ok = (Button) findViewById(R.id.frienddetail_other_dialog_ok_button);

		mName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change, including the setText calls in onCreate, so the shared
				// static copy always matches the field.
				nameString = s.toString();
			}
		});

		// Restores text left by an earlier instance; the watcher then writes the same value back.
		mName.setText(nameString);

		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, so the cancel listener runs with the dialog already closed.
				dismiss();
				if (onClickCancelListener != null)
					onClickCancelListener.click();
			}

		});

		ok.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nameStr = mName.getText().toString();
				// The toast goes through whichever host activity created the dialog: the first two
				// checks match the friend-detail and friend-request screens, and the last branch
				// handles any other context.
				if (StringUtils.isEmpty(nameStr))

				{
					if (mContext instanceof FriendDetailOtherActivity) {
						((FriendDetailOtherActivity) mContext)
								.showToast(
										mContext,
										R.string.prompt_message_addfriend_failed_nameerror,
										Toast.LENGTH_SHORT);
					} else if (mContext instanceof MessageFriendRequestActivity) {
						((MessageFriendRequestActivity) mContext)
								.showToast(
										mContext,
										R.string.prompt_message_addfriend_failed_nameerror,
										Toast.LENGTH_SHORT);
					} else {
						((MessageSendToCarActivity) mContext)
								.showToast(
										mContext,
										R.string.prompt_message_addfriend_failed_nameerror,
										Toast.LENGTH_SHORT);
					}
				} else {
					// Unlike cancel, this path never calls dismiss(), so the listener decides
					// whether the dialog closes.
					if (onClickOkListener != null)
						onClickOkListener.click(nameStr);

				}
			}
		});

		setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Asks for the soft keyboard on the name field only once the dialog is shown;
				// SHOW_IMPLICIT makes it a non-forced request.
				imm.showSoftInput(mName, InputMethodManager.SHOW_IMPLICIT);

			}
		});

		// A default name overrides the remembered text and, through the watcher, also replaces the
		// shared static value; the cursor is placed at the end.
		if (defaultName != null) {
			mName.setText(defaultName);
			mName.setSelection(mName.length());
		}
	}

	public OnClickOkListener getOnClickOkListener() {
		return onClickOkListener;
	}

	/**
	 * The click handler reads this field at click time, so it may be set before or after the
	 * dialog is shown.
	 */
	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}

	public OnClickCancelListener getOnClickCancelListener() {
		return onClickCancelListener;
	}

	public void setOnClickCancelListener(
			OnClickCancelListener onClickCancelListener) {
		this.onClickCancelListener = onClickCancelListener;
	}

	public String getDefaultName() {
		return defaultName;
	}

	/**
	 * Only read in onCreate, so it must be set before the dialog is first shown.
	 */
	public void setDefaultName(String defaultName) {
		this.defaultName = defaultName;
	}

	/**
	 * Empties the text shared across instances, so the next dialog opens blank unless a default
	 * name is given.
	 */
	public static void setNameString() {
		nameString = "";
	}
}
