/*
 * Reads android:maxLength from the XML attributes and, when it is positive, installs
 * ByteLengthFilter in place of the usual filters. byteLength weighs a character range, counting
 * each char below 128 as 1 and every other as 2. The filter uses byteLength to find how much
 * weight the surviving text leaves and cuts incoming text to fit.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制长度的输入框：android:maxLength 按字节计，汉字等非ASCII字符算2个。
 */
public class MaxLengthEditText extends EditText {

    public MaxLengthEditText(Context context) {
        this(context, null);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes, or without maxLength, the value is -1 and no filter is set.
        int maxLength = attrs == null ? -1
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new ByteLengthFilter(maxLength)});
        }
    }

    static int byteLength(CharSequence s, int start, int end) {
        int len = 0;
        for (int i = start; i < end; i++) {
            len += s.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /** 按字节截断超出部分 */
    static class ByteLengthFilter implements InputFilter {
        private final int max;

        ByteLengthFilter(int max) {
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is max minus the weight of the text that stays. The range dest[dstart,
            // dend) is subtracted because the insertion overwrites it. Example: max 10 and dest
            // "ab汉" (weight 4) with an insert at the end gives keep 6.
            int keep = max - (byteLength(dest, 0, dest.length()) - byteLength(dest, dstart, dend));
            int i = start;
            // Takes characters while each still fits. With keep 3 and source "汉汉", the first one
            // fits (3-2=1) and the second does not, so only "汉" is inserted.
            while (i < end && keep - (source.charAt(i) < 128 ? 1 : 2) >= 0) {
                keep -= source.charAt(i) < 128 ? 1 : 2;
                i++;
            }
            // null tells the framework that the whole source fits and is inserted unchanged.
            return i == end ? null : source.subSequence(start, i);
        }
    }
}
