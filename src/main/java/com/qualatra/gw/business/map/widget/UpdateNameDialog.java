/*
 * Dialog for entering a name, with an edit field, a cancel button and an OK button. Cancel clears
 * the field, dismisses the dialog and notifies the cancel listener. OK trims the text; an empty
 * result shows a toast and keeps the dialog open, while any other result goes to the OK listener
 * without dismissing. When shown, the dialog fills in the default name and asks for the soft
 * keyboard.
 */
package com.qualatra.gw.business.map.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.StringUtils;

public class UpdateNameDialog extends Dialog {

	public UpdateNameDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	private EditText mName;
	private Button mCancelBTN;
	private Button mOkBTN;
	private OnClickOkListener mOnClickOkListener;
	private OnClickCancelListener mOnClickCancelListener;
	private Context mContext;
	private String mDefaultName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_poidetail_edit_dialog_ui);
		mName = (EditText)findViewById(R.id.map_poidetail_edit_dialog_name_edittext);
		mCancelBTN = (Button)findViewById(R.id.map_poidetail_edit_dialog_cancel_button);
		mOkBTN = (Button)findViewById(R.id.map_poidetail_edit_dialog_ok_button);
		mCancelBTN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is cleared first so the dialog holds no leftover text if it is shown
				// again.
				mName.setText("");
				UpdateNameDialog.this.dismiss();
				if(mOnClickCancelListener!=null){
					mOnClickCancelListener.click();
				}
			}
		});
		
		mOkBTN.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This path never dismisses the dialog; closing it after a valid name is up to the
				// OK listener.
				String nameStr = mName.getText().toString();
				nameStr = nameStr.trim();
				// A name made only of spaces trims to empty and is rejected with a toast instead
				// of reaching the listener.
				if(StringUtils.isEmpty(nameStr)){
					Toast.makeText(mContext, R.string.prompt_map_poidetail_updatename_invalid_string, Toast.LENGTH_SHORT).show();
				}else{
					if(mOnClickOkListener!=null){
						mOnClickOkListener.click(nameStr);
					}
				}
			}
		});
		this.setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// The default name is read when the dialog is shown, so setDefaultName must be
				// called before show to take effect. The cursor is moved to the end of the text.
				if(mDefaultName!=null){
					mName.setText(mDefaultName);
					mName.setSelection(mName.length());
				}
				// SHOW_IMPLICIT asks for the keyboard on the name field as the dialog appears, so
				// the user can type straight away.
				InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mName, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}
	
	
	public OnClickOkListener getOnClickOkListener() {
		return mOnClickOkListener;
	}
	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.mOnClickOkListener = onClickOkListener;
	}
	public OnClickCancelListener getOnClickCancelListener() {
		return mOnClickCancelListener;
	}
	public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
		this.mOnClickCancelListener = onClickCancelListener;
	}


	public interface OnClickOkListener{
		public void click(String name);
	}
	public interface OnClickCancelListener{
		public void click();
	}


	public String getDefaultName() {
		return mDefaultName;
	}


	/**
	 * Stores the name for the next show; it does not change a field already on screen.
	 */
	public void setDefaultName(String defaultName) {
		this.mDefaultName = defaultName;
	}
	
	
	
}
