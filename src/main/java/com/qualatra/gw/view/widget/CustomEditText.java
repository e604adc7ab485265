/*
 * An EditText with a padded background that shows a clear icon at its right end while it holds
 * text. It empties itself when a touch ends in its rightmost 40 dp. A TextWatcher toggles the icon
 * on every change, and onTouchEvent checks the release point before passing the event on to normal
 * handling.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.DisplayUtil;

public class CustomEditText extends EditText {

	private Context context;
	private Drawable clearDrawable;
	private Drawable touchClearDrawable;

	public CustomEditText(Context context){
		super(context);
		this.context=context;
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context=context;
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context=context;
		init();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private void init(){
		setPadding(25, 5, 30, 5);
		setBackgroundResource(R.drawable.edittext_bg);
		// clearDrawable is drawn as the icon; touchClearDrawable is only checked for null before
		// the clear-area test.
		clearDrawable = context.getResources().getDrawable(R.drawable.setting_4_clear);
		touchClearDrawable = context.getResources().getDrawable(R.drawable.setting_4_clear);
		addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text shows the icon; becoming empty, including after a clear, hides it.
				if(s.length()>0){
					showClearIcon();
				}else{
					hideClearIcon();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void hideClearIcon(){
		this.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
	}

	private void showClearIcon(){
		this.setCompoundDrawablesWithIntrinsicBounds(null,null,clearDrawable,null);
		this.setCompoundDrawablePadding(20);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(touchClearDrawable != null) {
			if(event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				// Raw event coordinates are compared with the view's global visible rect, not its
				// local bounds.
				Rect rect = new Rect();
				getGlobalVisibleRect(rect);
				// 右侧40dp区域视为清除按钮
				rect.left = rect.right - DisplayUtil.dip2px(context,40);
				// Text is cleared even when the icon is hidden, and the event still reaches
				// EditText's own handling.
				if(rect.contains(x, y)) {
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
