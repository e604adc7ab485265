/*
 * Tells the user they have been forced out and offers two choices: acknowledge, or log in again.
 * Each choice calls the matching listener method, if a listener is set, and then dismisses.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 强制退出的 dialog
 * 
 * */
public class ForceQuitDialog extends Dialog implements View.OnClickListener {

	/**
	 * Read at click time, so it can be set before or after the dialog is shown.
	 */
	private OnForceQuitClickListener listener ;
	private TextView loginView ;//重新登陆
	private TextView knowView ;
	
	public ForceQuitDialog(Context context, int theme) {
		super(context, theme);
	}

	
	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, so code inside it still sees the dialog showing.
		switch (v.getId()) {
		case R.id.tv_know:
			if(null != listener){
				listener.onKnowClick();
			}
			dismiss();
			break;
			
		case R.id.tv_login:
			if(null != listener){
				listener.onLoginClick();
			}
			dismiss();
			break;

		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_force_quit);
		
		// The views exist only after setContentView, so the lookups and wiring must stay below it.
		knowView = (TextView) findViewById(R.id.tv_know);
		loginView = (TextView) findViewById(R.id.tv_login);
		
		knowView.setOnClickListener(this);
		loginView.setOnClickListener(this);
		
	}
	
	public interface OnForceQuitClickListener{
		void onKnowClick();
		void onLoginClick();
	}
	
	public void setOnForceQuitClickListener(OnForceQuitClickListener listener){
		this.listener = listener;
	}

}
