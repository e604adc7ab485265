/*
 * EditText that shows a clear icon at its right edge while it holds text, and empties itself when
 * a touch is released over its rightmost strip. A TextWatcher added in initView switches the
 * compound drawable on each text change. onTouchEvent does the hit test, and getMaxLength reads
 * the limit set by a length input filter.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.qualatra.gw.R;
import com.qualatra.gw.base.tools.DisplayUtil;

import java.lang.reflect.Field;

/**
 * 带清除
 */
public class ElcfenceEdiText extends EditText {

    private Context context;

    /**
     * clearIconStart is the drawable that is shown. clearIconEnd is only tested for non-null
     * before the tap check in onTouchEvent.
     */
    private Drawable clearIconEnd, clearIconStart;

    public ElcfenceEdiText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ElcfenceEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ElcfenceEdiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {

        clearIconStart = context.getResources().getDrawable(
                R.drawable.clear);
        clearIconEnd = context.getResources().getDrawable(
                R.drawable.clear);

        this.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any non-empty text shows the icon, so setting empty text in onTouchEvent hides
                // it again through this same watcher.
                if (s.length() > 0) {
                    showClearIcon();
                } else {
                    hideClearIcon();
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

    private void hideClearIcon() {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void showClearIcon() {
        // The third argument is the right-side slot, so the icon sits after the text at its
        // intrinsic size.
        setCompoundDrawablesWithIntrinsicBounds(null, null, clearIconStart,
                null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Reads the private mMax field of InputFilter.LengthFilter by reflection. It returns 0 when no
     * such filter is set or reflection throws. With several length filters, the last one wins.
     */
    public int getMaxLength() {
        int length = 0;
        try {
            InputFilter[] filters = getFilters();
            for (InputFilter inputFilter : filters) {
                @SuppressWarnings("rawtypes")
                Class filter = inputFilter.getClass();// 获得该过滤器对应的class对象
                // Matches the exact class name, so subclasses of LengthFilter are skipped.
                if (filter.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = filter.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            length = (Integer) field
                                    .get(inputFilter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates and the global visible rect are both in screen space. Example: a visible
        // right edge of 1080 and dip2px(40)=120 give a left edge of 960, so a release at x 1000
        // inside the view's vertical span clears the text. Rect.contains excludes x 1080 itself.
        if (clearIconEnd != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - DisplayUtil.dip2px(context, 40);
            if (rect.contains(x, y)) {
                setText("");
            }
        }
        // The event still reaches EditText, so cursor placement and focus handling keep working.
        return super.onTouchEvent(event);
    }
}
