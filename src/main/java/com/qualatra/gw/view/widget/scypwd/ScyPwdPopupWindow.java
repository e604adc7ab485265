/*
 * Pairs a CustomScyPwdView with a GridLayout keypad inside a focusable popup. Keypad buttons feed
 * their label's digit into the view, the delete key removes one digit, and the close icon clears,
 * dismisses and reports onClose. When the view reports a full password, its finish listener reads
 * the password, clears the view, dismisses, and only then passes the string on.
 */
package com.qualatra.gw.view.widget.scypwd;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import com.qualatra.gw.R;

/**
 * 输入安防密码的弹窗：6位密码框和数字键盘。输满6位后把密码交给监听器并关闭。
 * 全局一份（getInstance），登录、重新登录时 dismiss/reset。
 */
public class ScyPwdPopupWindow extends PopupWindow implements View.OnClickListener {

	private static ScyPwdPopupWindow instance;

	private final CustomScyPwdView pwdView;
	private OnPasswordTrueListener listener;
	/** 是否由车辆控制打开 */
	private boolean isFromControl = true;

	public ScyPwdPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_scy_pwd, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		View root = getContentView();
		pwdView = (CustomScyPwdView) root.findViewById(R.id.custom_scy_pwd_view);
		root.findViewById(R.id.iv_scy_pwd_close).setOnClickListener(this);
		GridLayout keyboard = (GridLayout) root.findViewById(R.id.gl_scy_pwd_keyboard);
		// Every grid child shares this click handler, and onClick tells them apart by id or type.
		for (int i = 0; i < keyboard.getChildCount(); i++) {
			keyboard.getChildAt(i).setOnClickListener(this);
		}
		pwdView.setOnScyPwdFinishListener(new CustomScyPwdView.OnScyPwdFinishListener() {
			@Override
			public void onFinish() {
				// Read before clear, because clearing empties the builder the password comes from.
				String pwd = pwdView.getPassword();
				pwdView.clear();
				dismiss();
				if (listener != null) {
					listener.onPasswordInput(pwd);
				}
			}
		});
	}

	public static ScyPwdPopupWindow getInstance(Context context) {
		// A new popup is built whenever the context differs from the one the current instance was
		// inflated with. The old popup is dismissed only after the replacement exists.
		if (instance == null || instance.getContentView().getContext() != context) {
			ScyPwdPopupWindow old = instance;
			instance = new ScyPwdPopupWindow(context);
			if (old != null) {
				old.dismiss();
			}
		}
		return instance;
	}

	/** 关闭弹窗并清空已输入的密码 */
	public void reset() {
		pwdView.clear();
		dismiss();
	}

	public boolean isFromControl() {
		return isFromControl;
	}

	public void setIsFromControl(boolean isFromControl) {
		this.isFromControl = isFromControl;
	}

	public void setOnPasswordIsTrueListener(OnPasswordTrueListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_scy_pwd_close) {
			reset();
			if (listener != null) {
				listener.onClose();
			}
		} else if (v.getId() == R.id.btn_scy_pwd_delete) {
			pwdView.delete();
		} else if (v instanceof Button) {
			// Uses the first character of the button label, and input ignores anything that is not
			// a digit.
			pwdView.input(((Button) v).getText().charAt(0));
		}
	}

	public interface OnPasswordTrueListener {
		void onPasswordInput(String password);

		void onClose();
	}
}
