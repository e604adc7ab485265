/*
 * Tells the user that the given phone number has already completed its first login and offers only
 * a close action. Close dismisses the dialog; there is no listener.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

public class HintAlreadyRegisterDialog extends Dialog implements View.OnClickListener{
	private TextView closeView ;
	private String phone;
	public HintAlreadyRegisterDialog(Context context, int theme,String phone) {
		super(context, theme);
		this.phone = phone;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			dismiss();
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_already_register);
        closeView = (TextView) findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        
        // The phone is joined as given, so a null phone appears as the text "null".
        String contentText = "手机号"+phone+"已进行过首次登录，请直接登录";
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(contentText);
    }

}
