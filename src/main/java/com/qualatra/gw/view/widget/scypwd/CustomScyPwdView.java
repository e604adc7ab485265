/*
 * Shows a row of LENGTH TextViews as dots for a digit PIN. The digits are kept in a StringBuilder,
 * and box i shows a filled dot exactly when i is below its length. input and delete each change
 * one character and one box, keeping that match. The listener fires when a digit brings the length
 * to LENGTH.
 */
package com.qualatra.gw.view.widget.scypwd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位安防密码的显示框：每输入一位显示一个圆点，输满6位回调 onFinish。
 */
public class CustomScyPwdView extends LinearLayout {

	/** 安防密码位数 */
	public static final int LENGTH = 6;

	private final StringBuilder password = new StringBuilder();
	private final TextView[] boxes = new TextView[LENGTH];
	private OnScyPwdFinishListener listener;

	public CustomScyPwdView(Context context) {
		this(context, null);
	}

	public CustomScyPwdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < LENGTH; i++) {
			boxes[i] = new TextView(context);
			boxes[i].setGravity(Gravity.CENTER);
			boxes[i].setText("○");
			addView(boxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** 输入一位数字，已满6位时忽略 */
	public void input(char digit) {
		// Non-digits are also dropped, so the text never holds anything but up to LENGTH digits.
		if (password.length() >= LENGTH || digit < '0' || digit > '9') {
			return;
		}
		password.append(digit);
		boxes[password.length() - 1].setText("●");
		if (password.length() == LENGTH && listener != null) {
			listener.onFinish();
		}
	}

	/** 删除最后一位 */
	public void delete() {
		if (password.length() > 0) {
			password.deleteCharAt(password.length() - 1);
			// After removal, the length equals the index of the box that held the last filled dot.
			boxes[password.length()].setText("○");
		}
	}

	public void clear() {
		while (password.length() > 0) {
			// Repeated delete keeps the boxes and the text in step. The finish listener is not
			// called.
			delete();
		}
	}

	public String getPassword() {
		return password.toString();
	}

	public void setOnScyPwdFinishListener(OnScyPwdFinishListener listener) {
		this.listener = listener;
	}

	public interface OnScyPwdFinishListener {
		void onFinish();
	}
}
