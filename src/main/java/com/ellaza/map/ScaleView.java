/*
 * Draws a map scale bar at the top right of the view, with a label above it. When inch mode is on,
 * it also draws a second bar and a second label below. updateScale does the work: it clamps the
 * level and fetches the MapRenderer from the MapView on first use. It then picks label and length
 * tables by the renderer's zoom-level range and turns the length and the renderer's traditional
 * map scale into a pixel width using screen density. Finally it derives the second bar's width and
 * posts a redraw. onDraw lays out mScaleRect from the text size, spacing and width, draws the
 * labels, then draws either a nine-patch image or stroked lines.
 */
package com.ellaza.map;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ellaza.mapdal.ResourceManager;

public class ScaleView extends View {
    /**
     * Indexed by the clamped integer level from updateScale, and entries at the same index in
     * SCALE_DESCS, SCALE_DESCS_INCH and SCALE_VALUE belong together.
     */
    private static final String[] SCALE_DESCS = {
            "500km", "250km", "100km", "50km", "25km", "10km", "5km", "2.5km", "1km",
            "500m", "250m", "100m", "50m", "25m", "10m", "5m", "1m", "0.5m",
    };

    private static final String[] SCALE_DESCS_INCH = {
            "250mi", "125mi", "50mi", "25mi", "12.5mi", "5mi", "2.5mi", "1mi", "0.5mi",
            "1000ft", "500ft", "200ft", "100ft", "50ft", "20ft", "10ft", "2ft", "1ft",
    };

    private static final int[] SCALE_VALUE = {
            1000000, 500000, 200000, 100000, 50000, 20000, 10000, 5000, 2000,
            1000, 500, 200, 100, 50, 20, 10, 2, 1,
    };


    /**
     * Alternate 20-entry tables, chosen when the zoom-level range's Y is neither 14 nor 17, though
     * updateScale still clamps the index to 0..17.
     */
    private static final String[] SCALE_DESCS_N = {
            "1048km", "524km", "262km", "130km", "65km", "32km", "16km", "8km", "4km", "2km",
            "1km", "512m", "256m", "128m", "64m", "32m", "16m", "8m", "4m", "2m",
    };

    private static final int[] SCALE_VALUE_N = {
            1048576, 524288, 262144, 131072, 65536, 32768, 16384, 8192, 4096, 2048,
            1024, 512, 256, 128, 64, 32, 16, 8, 4, 2,
    };
    private MapView mMapView = null;
    private Paint mPaint = null;
    private NinePatch mNinePatch = null;
    private Context mContext = null;

    /**
     * 比例尺宽度
     */
    private int mScaleWidth = 0;
    /**
     * Pixel width of the second bar, derived from mScaleWidth in updateScale.
     */
    private int mScaleWidthInch = 0;

    /**
     * 比例尺高度
     */
    private int mScaleHeight = 6;
    /**
     * 文字颜色
     */
    private int mTextColor = Color.BLACK;

    /**
     * 文字内容
     */
    private String mText = null;
    private String mTextInch = null;

    /**
     * 文字大小
     */
    private int mTextSize = 19;
    /**
     * 刻度与文字的距离
     */
    private int mScaleSpace = 8;

    /**
     * 比例尺边框的颜色
     */
    private int mScaleBorderColor = Color.BLACK;
    /**
     * 比例尺颜色
     */
    private int mScaleColor = Color.WHITE;

    /**
     * Holds an Align value, and any value other than center or left is drawn right-aligned.
     */
    private int mTextAlign = ScaleView.Align.center;

    private boolean mIsInchEnable = false;

    public static class Align {
        static final int center = 0;
        static final int right = 1;
        static final int left = 2;
    }

    private MapRenderer mMapRenderer = null;

    /**
     * Fetched on first use by the table helpers and kept, so a later change in the renderer's
     * zoom-level range is not picked up.
     */
    private Vector2DF mZoomLevelRange = null;

    /**
     * Reused on every draw instead of allocating new rects and points each frame.
     */
    private Rect mClipRect = new Rect();
    private Rect mScaleRect = new Rect();
    private Rect mScaleLineRect = new Rect();

    private PointF mPoint1 = new PointF();
    private PointF mPoint2 = new PointF();
    private PointF mPoint3 = new PointF();
    private PointF mPoint4 = new PointF();

    private final static float In2Cm = 2.54f;
    private final static float TwoFt2Meter = 0.6096f;
    private final static float Miles2TwoKm = 0.805f;

    public ScaleView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    /**
     * Draws an open-top U made of a left vertical, a bottom edge and a right vertical. Only
     * rect.left, rect.top and rect.right are read, and height sets the depth. The right side is
     * pulled in by width/2 so a thick stroke stays inside rect.right, and the verticals reach
     * width/2 past the bottom to fill the corners. Example: left 237, top 27, right 300, height 8,
     * width 7 puts verticals at x=237 and x=296.5 joined at y=35.
     */
    private void drawScale(Canvas canvas, Rect rect, int height, float width) {
        mPoint1.set(rect.left, rect.top);
        mPoint2.set(rect.left, rect.top + height);
        mPoint3.set(rect.right - width / 2, rect.top + height);
        mPoint4.set(rect.right - width / 2, rect.top);

        mPaint.setStrokeWidth((int) width);
        canvas.drawLine(mPoint1.x, mPoint1.y, mPoint2.x, mPoint2.y + width / 2, mPaint);
        canvas.drawLine(mPoint2.x, mPoint2.y, mPoint3.x, mPoint3.y, mPaint);
        canvas.drawLine(mPoint3.x, mPoint3.y + width / 2, mPoint4.x, mPoint4.y, mPaint);
    }

    /**
     * 只绘制两端竖线，不绘制底边
     */
    private void drawScaleDef(Canvas canvas, Rect rect, int height, float width) {
        mPoint1.set(rect.left, rect.top);
        mPoint2.set(rect.left, rect.top + height);
        mPoint3.set(rect.right - width / 2, rect.top + height);

        mPoint4.set(rect.right - width / 2, rect.top);

        mPaint.setStrokeWidth((int) width);
        canvas.drawLine(mPoint1.x, mPoint1.y, mPoint2.x, mPoint2.y + width / 2, mPaint);
        canvas.drawLine(mPoint3.x, mPoint3.y + width / 2, mPoint4.x, mPoint4.y, mPaint);
    }

    /**
     * Needs mMapRenderer to be set already, which updateScale does first. A Y of 14 or 17 selects
     * the decimal table, and any other value selects the alternate one.
     */
    private int getScale(int index) {
        if (mZoomLevelRange == null)
            mZoomLevelRange = mMapRenderer.getZoomLevelRange();
        if (mZoomLevelRange.getY() == 14 || mZoomLevelRange.getY() == 17) {
            return SCALE_VALUE[index];
        }
        return SCALE_VALUE_N[index];
    }

    private String getScaleDesc(int index) {
        if (mZoomLevelRange == null)
            mZoomLevelRange = mMapRenderer.getZoomLevelRange();
        if (mZoomLevelRange.getY() == 14 || mZoomLevelRange.getY() == 17) {
            return SCALE_DESCS[index];
        }
        return SCALE_DESCS_N[index];
    }

    /**
     * Outside 14 and 17 this returns entries from SCALE_DESCS_N, the same table getScaleDesc uses
     * in that case.
     */
    private String getScaleDescInch(int index) {
        if (mZoomLevelRange == null)
            mZoomLevelRange = mMapRenderer.getZoomLevelRange();
        if (mZoomLevelRange.getY() == 14 || mZoomLevelRange.getY() == 17) {
            return SCALE_DESCS_INCH[index];
        }
        return SCALE_DESCS_N[index];
    }

    private void init(Context context) {
        mPaint = new Paint();
    }

    public void enableInchScale(boolean enable) {
        mIsInchEnable = enable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mText stays null until the first updateScale that gets past its map-view check, so
        // nothing is drawn before then.
        if (mText == null) {
            return;
        }

        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);

        mPaint.setTextSize(mTextSize);
        mPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        canvas.getClipBounds(mClipRect);
        // Anchors the bar to the clip's right edge. A clip width of 300 with mScaleWidth 63 gives
        // start 237, and with the defaults (text 19, space 8, height 6) mScaleRect becomes (237,
        // 27, 300, 33).
        int start = mClipRect.width() - mScaleWidth;

        //初始化比例尺的位置
        mScaleRect.set(start, mTextSize + mScaleSpace, start + mScaleWidth,
                mTextSize + mScaleSpace + mScaleHeight);
        int x, y;
        if (mTextAlign == Align.center) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            //文字居中
            x = (mScaleRect.left + mScaleRect.right) / 2;
            y = mTextSize + 8;
            canvas.drawText(mText, x, y, mPaint);
            if (mIsInchEnable) {
                // Centres the inch label over the second bar, which spans from left to right +
                // (mScaleWidthInch - mScaleWidth). For example 237, 300 and a difference of -13
                // give (237 + 300 - 13) / 2 = 262.
                int cm = (mScaleRect.left + mScaleRect.right + (mScaleWidthInch - mScaleWidth)
                ) / 2;
                // Puts the baseline below the first bar, at 2 * 33 - 27 + 18 = 57 with the
                // defaults, and every alignment branch uses this same value.
                int foot = mScaleRect.bottom * 2 - mScaleRect.top + 18;
                canvas.drawText(mTextInch, cm, foot, mPaint);
            }
        } else if (mTextAlign == ScaleView.Align.left) {
            //文字左对齐
            mPaint.setTextAlign(Paint.Align.LEFT);
            x = mScaleRect.left + 20;
            y = mTextSize + 8;
            canvas.drawText(mText, x, y, mPaint);
            if (mIsInchEnable) {
                int cm = mScaleRect.left + 20;
                int foot = mScaleRect.bottom * 2 - mScaleRect.top + 18;
                canvas.drawText(mTextInch, cm, foot, mPaint);
            }
        } else {
            //文字右对齐
            mPaint.setTextAlign(Paint.Align.RIGHT);
            x = mScaleRect.right - 20;
            y = mTextSize + 8;
            canvas.drawText(mText, x, y, mPaint);
            if (mIsInchEnable) {
                // Shifts the right-aligned inch label by the width difference so it ends near the
                // second bar's right end.
                int cm = mScaleRect.right - 20 + (mScaleWidthInch - mScaleWidth);
                int foot = mScaleRect.bottom * 2 - mScaleRect.top + 18;
                canvas.drawText(mTextInch, cm, foot, mPaint);
            }
        }

        //是否设置了比例尺图片
        if (mNinePatch != null) {
            // With an image set, it is stretched to mScaleRect and the second bar is not drawn.
            mNinePatch.draw(canvas, mScaleRect);
        }
        //用线条绘制比例尺
        else {
            // A radius of 0 removes any shadow layer from the shared paint before the lines are
            // drawn.
            mPaint.setShadowLayer(0, 0, 0, Color.WHITE);
            mPaint.setColor(mScaleBorderColor);
            //绘制比例尺的边框
            int strokeWidth = 2;
            // Border pass with a 7-px stroke 8 deep. The later 5-px pass in mScaleColor covers its
            // middle, leaving the border colour as an outline.
            drawScale(canvas, mScaleRect, 8, 5 + strokeWidth);

            if (mIsInchEnable) {
                // The second bar hangs from the first bar's bottom, and its width follows
                // mScaleWidthInch.
                mScaleLineRect.set(mScaleRect.left, mScaleRect.bottom,
                        mScaleRect.right + (mScaleWidthInch - mScaleWidth), mScaleRect.bottom * 2 - mScaleRect.top - 5);
                drawScaleDef(canvas, mScaleLineRect, 8, 5 + strokeWidth);
            }

            mPaint.setColor(mScaleColor);
            //绘制比例尺
            mScaleLineRect.set(mScaleRect.left, mScaleRect.top + 1,
                    mScaleRect.right - 1, mScaleRect.bottom);
            // Insets the fill by 1 px at top and right and makes it 7 deep instead of 8, keeping
            // it inside the border.
            drawScale(canvas, mScaleLineRect, 7, 5);

            if (mIsInchEnable) {
                mScaleLineRect.set(mScaleRect.left, mScaleRect.bottom,
                        mScaleRect.right + (mScaleWidthInch - mScaleWidth) - 1, mScaleRect.bottom * 2 - mScaleRect.top);
                drawScaleDef(canvas, mScaleLineRect, 8, 5);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Overridden so a background resource becomes the scale image instead of the view's
        // background.
        setScaleResource(resid);
    }

    /**
     * 设置地图视图对象
     *
     * @param mapView 地图视图对象
     */
    public void setMapView(MapView mapView) {
        mMapView = mapView;
    }

    /**
     * 设置比例尺边框的颜色
     *
     * @param color 颜色的值
     */
    public void setScaleBorderColor(int color) {
        // Colour setters request no redraw, so the change shows at the next draw.
        mScaleBorderColor = color;
    }

    /**
     * 设置比例尺的颜色
     *
     * @param color 颜色的值
     */
    public void setScaleColor(int color) {
        mScaleColor = color;
    }

    /**
     * 设置以图片的方式绘制比例尺
     *
     * @param drawableId 图片的ID
     */
    public void setScaleResource(int drawableId) {
        Resources res = ResourceManager.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(res, drawableId);
        // A failed decode leaves mNinePatch null, and onDraw then falls back to drawn lines.
        mNinePatch = bmp == null ? null : new NinePatch(bmp, bmp.getNinePatchChunk(), null);
        invalidate();
    }

    /**
     * 设置文字对齐方式
     * ScaleView.Align.
     */
    public void setTextAlign(int align) {
        mTextAlign = align;
    }

    /**
     * 更新比例尺的信息在此函数被调用时，比例尺会立刻更新
     *
     * @param scale 当前地图比例尺
     */
    public void updateScale(float scale) {
        // Returns without any change until setMapView has supplied a map view.
        if (mMapView == null) {
            return;
        }
        // Clamps the level to 0..17, and the later int casts drop the fraction, so 8.9 uses index
        // 8.
        if (scale < 0) {
            scale = 0;
        }
        if (scale >= SCALE_DESCS.length) {
            scale = SCALE_DESCS.length - 1;
        }

        //获取地图信息
        if (mMapRenderer == null) {
            mMapRenderer = mMapView.getMapRenderer();
        }

        //计算应该显示的文字
        mText = getScaleDesc((int) scale);

        mTextInch = getScaleDescInch((int) scale);


        // The view's context must be an Activity, or this cast throws ClassCastException.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int dpi = displayMetrics.densityDpi;

        // Pixels in half a centimetre, since dpi counts dots per inch and an inch is 2.54 cm: 320
        // dpi gives about 63.0.
        float orginalWidth = dpi / 2.54f / 2;
        float traditionalMapScale = mMapRenderer.getTraditionalMapScale();
        int scaleLength = getScale((int) scale);
        // Example: scaleLength = 1000 with a traditional scale of 100000 gives 1000 / 100000 * 100 * 63 ≈ 63
        // px. Widths of 400 or more are dropped and the previous width is kept, which is 0 before
        // the first accepted value.
        float scaleWidth = scaleLength / traditionalMapScale * 100 * orginalWidth;
        if (scaleWidth < 400) {
            mScaleWidth = (int) scaleWidth;
        }
        // Example for a first bar of width 100: the second bar is 80 below level 7 and at level 8,
        // 64 at level 7 and 60 above level 8.
        if ((int) scale < 7 || (int) scale == 8) {
            mScaleWidthInch = (int) (mScaleWidth * Miles2TwoKm);
        } else if ((int) scale == 7) {
            mScaleWidthInch = (int) (mScaleWidth * Miles2TwoKm * 0.8);
        } else {
            mScaleWidthInch = (int) (mScaleWidth * TwoFt2Meter);
        }
        // postInvalidate schedules the redraw and, unlike invalidate, may be called from a non-UI
        // thread.
        postInvalidate();
    }

    /**
     * 更新比例尺的文字颜色
     *
     * @param color 颜色的值
     */
    public void updateScaleTextColor(int color) {
        mTextColor = color;
        // Requests a redraw so the new colour shows without waiting for updateScale.
        invalidate();
    }
}
