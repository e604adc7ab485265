/*
 * Shows a message supplied by the caller with two actions, tv_recome and tv_forget. Each action
 * calls the matching listener method, if a listener is set, and then dismisses. onCreate looks up
 * both views, points them at this class's onClick and fills the content view from the constructor
 * argument.
 */
package com.qualatra.gw.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatra.gw.R;

public class HintScypwdErroDialog extends Dialog implements View.OnClickListener{
    private String content;
    private TextView forgetView ;
    private TextView recomeView ;
    private OnHintScypwdErroListener listener;
    public HintScypwdErroDialog(Context context, int theme,String content) {
        super(context, theme);
        this.content = content;
    }
    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so the listener still sees the dialog showing.
        switch (v.getId()) {
		case R.id.tv_recome:
			if(null != listener){
				listener.onRecomeClick();
			}
			dismiss();
			break;
		case R.id.tv_forget:
			if(null != listener){
				listener.onForgetClick();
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
        setContentView(R.layout.dialog_hint_scypwd_error);
        forgetView = (TextView) findViewById(R.id.tv_forget);
        recomeView = (TextView) findViewById(R.id.tv_recome);
        recomeView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // The content comes only from the constructor and is applied once, here.
        tvContent.setText(content);
    }
    
	public interface OnHintScypwdErroListener{
		void onRecomeClick();
		void onForgetClick();
	}
	
	/**
	 * Despite its name, this method registers the OnHintScypwdErroListener, and it is the only
	 * setter for it in this class.
	 */
	public void setOnForceQuitClickListener(OnHintScypwdErroListener listener){
		this.listener = listener;
	}
}
