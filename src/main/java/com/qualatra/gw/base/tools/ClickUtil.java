/*
 * Static helpers for navigation and button state: starting the login and SMS verification screens,
 * tying a button's clickability and background to whether an edit field holds text, and filtering
 * rapid repeated clicks through one timestamp shared by every caller in the process.
 */
package com.qualatra.gw.base.tools;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.view.login.LoginActivity;
import com.qualatra.gw.view.login.SmsVerificationActivity;

public class ClickUtil {

	private static long lastClickTime;
	
	//启动登录界面
    public static void startLoginActivity(final Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    //输入框为空时按钮不可点击，有内容时可点击
	public static void bindButtonToText(final EditText editText, final Button button){
		// Sets the state once for the current text, because the watcher below reacts only to later
		// edits.
		if(editText.getText().toString().isEmpty()){
			button.setClickable(false);
			button.setBackgroundResource(R.drawable.button_not_selector);
		}else{
			button.setClickable(true);
			button.setBackgroundResource(R.drawable.button_selector);
		}
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String s1 = s.toString();

				if (s.length()>0&&!s1.isEmpty()) {
					button.setClickable(true);
					button.setBackgroundResource(R.drawable.button_selector);
				} else {
					button.setClickable(false);
					button.setBackgroundResource(R.drawable.button_not_selector);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

    /**
     * 启动短信验证界面
     */
	public static void startSmsVerificationActivity(String phoneNumber, Context context,
			int type) {
		Intent intent = new Intent(context,SmsVerificationActivity.class);
		// The extras are stored under the keys phoneNumber and type, so the receiving screen has
		// to read those same keys.
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("type", type);
		context.startActivity(intent);
		
	}
	//500毫秒内的重复点击视为快速双击
	public static boolean isFastDoubleClick() {
	  long time = System.currentTimeMillis();   
	  long timeD = time - lastClickTime;   
	  // A rejected click does not update lastClickTime, so the window counts from the last
	  // accepted click: after one accepted at 1000 ms, a click at 1300 returns true and one at
	  // 1600 gives 600 and is accepted; a gap of 0 ms is accepted too.
	  if ( 0 < timeD && timeD < 500) {   
	    return true;   
	  }   
	  lastClickTime = time;   
	  return false;   
	}  
}
