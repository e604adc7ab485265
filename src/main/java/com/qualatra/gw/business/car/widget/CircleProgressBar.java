package com.qualatra.gw.business.car.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualatra.gw.R;

/**
 * 圆形进度条：在背景圆环上绘制0-360度的进度弧，可在中心绘制一张图片，
 * 用Animator实现进度动画
 */
public class CircleProgressBar extends View {
    /**
     * Called once the animation started by startProgress ends, after the final progress value has
     * been set.
     */
    public interface ProgressEndListener {
        /**
		 * 进度结束回调.
		 */
        void onEnd();
    }

    /** The bmp. */
    private Bitmap bmp;
    /** The progress paint. */
    private Paint progressPaint;
    /** The backgroud paint. */
    private Paint backgroudPaint;
    /** The radius. */
    private int radius = 60;
    /** The c x. */
    private int cX = 100;
    /** The c y. */
    private int cY = 100;
    /** The progress. */
    private float progress;
    /** The p color. */
    private int pColor;// progress color
    /** The bg color. */
    private int bgColor; // background color
    /** The stroke width. */
    private float strokeWidth = 4f;

    /** The mProgress bar animator. */
    private ObjectAnimator mProgressBarAnimator;

    /** The oval. */
    private RectF oval;
    /** The outer diameter. */
    private int outerDiameter;
    /** The duration. */
    private int duration = 1000;
    /** The end progress. */
    private float endProgress = 0;

    /**
	 * Instantiates a new circle progress bar.
	 *
	 * @param context the context
	 */
    public CircleProgressBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
	 * Instantiates a new circle progress bar.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
	 * Instantiates a new circle progress bar.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyleAttr the def style attr
	 */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
	 * Inits the.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyleAttr the def style attr
	 */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults used when no attributes are given or when an attribute is absent from the XML.
        bgColor = Color.parseColor("#DFE0E1");
        pColor = Color.parseColor("#47B216");
        if (null != attrs) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
                // Indices 0-3 are positions in the CircleProgressBar styleable array, so
                // reordering its attributes changes which value each read gets.
                pColor = typedArray.getColor(0, pColor);
                bgColor = typedArray.getColor(1, bgColor);
                strokeWidth = typedArray.getDimension(2, strokeWidth);
                // Floor of 4 because the background ring is drawn 2 narrower than this width, so
                // it stays at least 2 wide.
                if (strokeWidth < 4.0f) {
                    strokeWidth = 4.0f;
                }
                int imgSrc = typedArray.getResourceId(3, 0);
                if (imgSrc > 0) {
                    bmp = BitmapFactory.decodeResource(context.getResources(), imgSrc);
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even when a read throws.
                if (null != typedArray) {
                    typedArray.recycle();
                }
            }
        }
        initProgressPaint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The image is drawn first, centered on (cX, cY), so both rings paint over it.
        if (null != bmp) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(cX - bmp.getWidth() / 2, cY - bmp.getHeight() / 2);
            canvas.drawBitmap(bmp, matrix, null);
        }
        canvas.drawCircle(cX, cY, radius, backgroudPaint);
        // Start angle 270 is the top of the circle; progress is the clockwise sweep in degrees.
        canvas.drawArc(oval, 270, progress, false, progressPaint);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // outerDiameter is the shorter content side, and radius pulls in by strokeWidth so the stroke fits.
        // E.g. 200x150 content with stroke 4 gives outerDiameter=150 and radius=71.
        outerDiameter = Math.min(w, h);
        radius = (int) ((outerDiameter / 2) - strokeWidth);
        cX = getMeasuredWidth() / 2;
        cY = getMeasuredHeight() / 2;
        // onDraw uses oval and the measured center, so drawing relies on a measure pass having run
        // first.
        oval = new RectF(cX - radius, cY - radius, cX + radius, cY + radius);
    }

    /**
	 * Inits the progress paint.
	 */
    private void initProgressPaint() {
        progressPaint = new Paint();
        progressPaint.setColor(pColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        backgroudPaint = new Paint();
        backgroudPaint.setColor(bgColor);
        backgroudPaint.setStrokeWidth(strokeWidth - 2.0f);
        backgroudPaint.setStyle(Paint.Style.STROKE);
        backgroudPaint.setAntiAlias(true);
    }

    /**
	 * To circle bitmap.
	 *
	 * @param bitmap the bitmap
	 * @return the bitmap
	 */
    public Bitmap toCircleBitmap(Bitmap bitmap) {
        // Output side equals the inner diameter, e.g. outerDiameter=150 and stroke 4 give 142 = 2*71. Before
        // onMeasure outerDiameter is 0, which makes w negative.
        int w = (int) (outerDiameter - 2.0f * strokeWidth);
        Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, radius * 2, radius * 2);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(radius, radius, radius, paint);

        // SRC_IN keeps bitmap pixels only where the circle was drawn, cropping the image round;
        // only its top-left 2*radius square is used.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
	 * Sets the progress.
	 *
	 * @param progress the progress
	 */
    public void setProgress(float progress) {
        // progress 进度值，0-360;
        this.progress = progress;
        // Values in (360, 720] wrap once; larger values stay above 360 and negative values are
        // kept as given.
        if (this.progress > 360) {
            this.progress = this.progress - 360;
        }
        invalidate();
    }

    /**
	 * Start progress.
	 *
	 * @param progress the progress
	 */
    public void startProgress(final float progress) {
        startProgress(progress, null);
    }

    public void startProgress(final float progress, final ProgressEndListener listener) {
        // The property name must match setProgress, which the animator calls by name.
        mProgressBarAnimator = ObjectAnimator.ofFloat(this, "progress", progress);
        mProgressBarAnimator.setDuration(duration);
        mProgressBarAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the target once more so the view ends exactly on it, then notifies the
                // listener.
                setProgress(progress);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                setProgress(progress);
            }
        });
        mProgressBarAnimator.start();
    }

    public float getEndProgress() {
        return endProgress;
    }
}
