/*
 * A FrameLayout with no behavior of its own; the two constructors cover creation from code and
 * inflation from XML.
 */
package com.qualatra.gw.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 地图页面中承载搜索面板的容器。
 */
public class MyFrameLayout extends FrameLayout {

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
