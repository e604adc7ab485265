/*
 * Draws a clockwise arc that grows from the top to a full circle over 1.2 seconds, then swaps in a
 * lock or unlock background and hides itself one second later. setDrawType should be called before
 * startCountdown, because it picks the arc colour and the background that onFinish applies. The
 * CountDownTimer's onTick updates sweepAngle and requests a redraw, and onDraw reads sweepAngle.
 * onFinish then schedules hideRunnable on the Handler.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.qualatra.log.LogUtils;
import com.qualatra.gw.R;

public class CustomLockAnimView extends View {

    private int defaultColor = Color.GREEN;
    private int strokeColor = Color.RED;
    private int strokeWidth = 20;

    private Context context;

    private Paint paint;
    private boolean paused = false;
    private long sweepAngle;
    private boolean locked;

    private Handler handler;

    public CustomLockAnimView(Context context) {
        this(context, null);
    }

    public CustomLockAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        handler = new Handler();

        this.context = context;
    }

    public CustomLockAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler();
        // The attributes come from the CustomLockAnimView styleable, matched by position: 0 is the
        // stroke width in pixels (default 20), 1 the default colour and 2 the stroke colour.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLockAnimView, defStyleAttr, 0);
        int index = array.getIndexCount();
        LogUtils.log("test", "自定义属性的个数：" + index);
        for (int i = 0; i < index; i++) {
            int attr = array.getIndex(i);
            LogUtils.log("test", "自定义的属性为:" + attr);
            switch (attr) {
                case 0:
                    strokeWidth = array.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
                    break;
                case 1:
                    defaultColor = array.getColor(attr, Color.RED);
                    break;
                case 2:
                    strokeColor = array.getColor(attr, Color.RED);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
        paint = new Paint();
    }

    /**
     * Ticks every 10 ms for 1200 ms, with angle = 360 - (remaining / 10) * 3. For example, 1200 ms
     * left gives 120 * 3 = 360, so the angle is 0. 600 ms left gives 180, and 10 ms left gives
     * 357. Integer division drops the remainder, so 605 ms also gives 180.
     */
    private CountDownTimer animTimer = new CountDownTimer(1200, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (sweepAngle <= 360) {
                sweepAngle = 360 - ((millisUntilFinished / 10) * 3);
                if (sweepAngle == 360) {
                }
                postInvalidate();
            }
        }

        @Override
        public void onFinish() {
            // 倒计时结束，设置图标应该在的值和初始角度
            sweepAngle = 0;
            if (locked) {
                // setBackground exists only from API 16, so on older versions the background stays
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(ContextCompat.getDrawable(context, R.drawable.key_6_btn_closing_2));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    setBackground(ContextCompat.getDrawable(context, R.drawable.key_6_btn_opening_2));
                }
            }

            // The hide is delayed 1000 ms so the final background stays visible. startCountdown
            // cancels it if a new run begins within that second.
            handler.postDelayed(hideRunnable, 1000);
        }
    };

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            // INVISIBLE hides the view but keeps its layout space, unlike GONE.
            setVisibility(View.INVISIBLE);

            clearAnimation();

        }
    };


    /**
     * Removing the pending hide first stops a previous run's runnable from hiding the view in the
     * middle of this animation.
     */
    public void startCountdown() {
        handler.removeCallbacks(hideRunnable);
        animTimer.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // Subtracting half the stroke keeps the stroke inside the bounds. For example, a 200×100
        // px view with a stroke of 20 gives centre (100,50) and radius 50 - 10 = 40, so the oval
        // runs from (60,10) to (140,90).
        int radius = Math.min(centerX, centerY) - strokeWidth / 2;

        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        RectF oval = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);// 用于定义的圆弧的形状和大小的界限

        if (!paused) {
            paint.setColor(defaultColor);
            paint.setColor(strokeColor);
            // A start angle of -90 is the top of the circle, and a positive sweep runs clockwise.
            canvas.drawArc(oval, -90, sweepAngle, false, paint); // 根据进度画圆弧
        }

    }

    /**
     * Only stores the state and colour: red-pink for locked, green for unlocked. The next onDraw
     * and onFinish use them.
     */
    public void setDrawType(boolean locked) {
        this.locked = locked;
        if (locked) {
            strokeColor = Color.rgb(255, 0, 89);
        } else {
            strokeColor = Color.rgb(8, 198, 0);
        }

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
    }
}
