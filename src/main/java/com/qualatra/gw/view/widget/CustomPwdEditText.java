/*
 * init runs from every constructor and sets the background, the character and length filters, and
 * the masked input type. onTouchEvent flips showPassword when a finger lifts over the right-hand
 * strip and calls updateInputType. updateInputType rebuilds the input type from the flag, swaps
 * the right drawable to match, and moves the cursor to the end. isShowPassword exposes the same
 * flag.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.DisplayUtil;

/**
 * Password box: takes digits and letters only, 20 at most; the eye icon on the right shows or hides the password.
 */
public class CustomPwdEditText extends EditText {

    /** Longest password. */
    public static final int MAX_LENGTH = 20;

    private boolean showPassword = false;

    public CustomPwdEditText(Context context) {
        super(context);
        init();
    }

    public CustomPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.edittext_bg);
        // Filters run in array order, so characters other than ASCII letters and digits are
        // stripped before LengthFilter counts what is left.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        sb.append(c);
                    }
                }
                // Returning null keeps the input as typed when nothing was removed. Otherwise only
                // the kept characters are inserted; pasting "ab-1" inserts "ab1".
                return sb.length() == end - start ? null : sb;
            }
        }, new InputFilter.LengthFilter(MAX_LENGTH)});
        updateInputType();
    }

    private void updateInputType() {
        // Both branches keep TYPE_CLASS_TEXT and add the visible or masked password variation
        // chosen by showPassword.
        setInputType(InputType.TYPE_CLASS_TEXT | (showPassword
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, showPassword ? R.drawable.pwd_visible : R.drawable.pwd_invisible, 0);
        // Puts the cursor after the last character once the type and icon have changed.
        setSelection(getText().length());
    }

    /** Whether the password is shown as plain text. */
    public boolean isShowPassword() {
        return showPassword;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right 40 dp are the eye icon: lifting a finger there shows or hides the password
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The rectangle is in screen coordinates, so it is compared with getRawX/getRawY
            // rather than view-local coordinates. The 40 dp width is converted to pixels by
            // DisplayUtil.dip2px.
            rect.left = rect.right - DisplayUtil.dip2px(getContext(), 40);
            if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                showPassword = !showPassword;
                updateInputType();
            }
        }
        // The event is still passed on, so a release over the icon also reaches the normal
        // EditText handling.
        return super.onTouchEvent(event);
    }
}
