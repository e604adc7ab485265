/*
 * Gives a TextView a bold condensed sans-serif typeface, set in the constructor used for XML
 * inflation. Nothing else is changed.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示数值的 TextView，用窄体粗字。
 */
public class ReznorTextView extends TextView {

    public ReznorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
