/*
 * Builds a centred LinearLayout strip with a pale background and a single TextView showing the
 * no_network_hint string. It has no logic of its own, so visibility is left to the containing
 * screen.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.gw.R;

/**
 * 无网络提示条，页面根据 AppConfig 的联网标记显示或隐藏
 */
public class NoNetworkHintView extends LinearLayout {

    public NoNetworkHintView(Context context) {
        this(context, null);
    }

    public NoNetworkHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF3CD"));
        TextView hint = new TextView(context);
        hint.setText(R.string.no_network_hint);
        hint.setTextColor(Color.parseColor("#5D4200"));
        // Padding values are raw pixels, not dp.
        hint.setPadding(0, 20, 0, 20);
        addView(hint);
    }
}
