/*
 * A plain view that draws a fixed line of black, anti-aliased text at size 32 with its left end at
 * (100, 100) each time it is drawn.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class PopupView extends View {
    Paint mPaint = new Paint();

    public PopupView(Context context) {
        super(context);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setARGB(255, 0, 0, 0);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(32);
        mPaint.setAntiAlias(true);
        canvas.drawText("wcccccccc", 100, 100, mPaint);
    }

}
