/*
 * Subclasses UltimateRefreshView from the ultilviewlib library and adds no behaviour. Both
 * constructors only pass their arguments to the matching superclass constructor.
 */
package com.qualatra.gw.view.serve.elecfence.wieget;

import android.content.Context;
import android.util.AttributeSet;

import com.sak.ultilviewlib.UltimateRefreshView;

/**
 * 电子围栏列表的下拉刷新容器
 */
public class MyUltimateRefreshView extends UltimateRefreshView {

    public MyUltimateRefreshView(Context context) {
        super(context);
    }

    public MyUltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
