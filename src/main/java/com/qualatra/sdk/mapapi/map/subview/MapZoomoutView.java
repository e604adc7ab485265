/*
 * Draws a map zoom-out button as one of three images (up, pressed, unavailable) and reports taps
 * through SubViewEvent. The constructors load the images from assets and size the view to the up
 * image, and setZoomoutSelfDraw can swap in caller-supplied images later. onTouchEvent and
 * setEnable change the current image in mDrawable and post a redraw, and onDraw paints that image
 * at the offset set by setButtonLeft and setButtonTop. A release inside the image while enabled
 * calls SubViewEvent.notice with viewId() as the event code, sent only to the listener registered
 * under the map view code given at construction.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualatra.sdk.tools.Resource;

public class MapZoomoutView extends View {
    private Context mContext;
    private Drawable mDrawable;
    /**
     * Key under which the owning map's SubViewEvent listener is registered; only that listener
     * receives this button's taps.
     */
    private int mMapViewCode = 0;

    private float zoomratio;

    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Offset of the image inside the view, shared by onDraw and the hit test in onTouchEvent.
     */
    private int mLeft = 0;
    private int mTop = 0;

    private Drawable mUpDrawable;
    private Drawable mDownDrawable;
    private Drawable mInvalidDrawable;

    /**
     * True from a press inside the image until its release or cancel, so moving outside restores
     * the up image once.
     */
    private boolean bTouch = false;
    private boolean bEnalbed = true;
    public MapZoomoutView(Context context, int nMapViewCode) {
        super(context);
        mContext = context;
        mMapViewCode = nMapViewCode;

        LoadImageResource();
    }

    public MapZoomoutView(Context context, AttributeSet attrs, int nMapViewCode) {
        super(context, attrs);
        mContext = context;
        mMapViewCode = nMapViewCode;

        LoadImageResource();
    }

    public MapZoomoutView(Context context, AttributeSet attrs,
            int defStyle, int nMapViewCode) {
        super(context, attrs, defStyle);
        mContext = context;
        mMapViewCode = nMapViewCode;

        LoadImageResource();
    }

    private void LoadImageResource()
    {
        // buttonName() runs here during construction, before any subclass fields are set, so an
        // override must return a value that depends on none of them.
        mUpDrawable = Resource.getDrawableFromAssets(mContext,
                "res/image/map_btn_" + buttonName() + "_up_horizontal_square.png");
        mDownDrawable = Resource.getDrawableFromAssets(mContext,
                "res/image/map_btn_" + buttonName() + "_down_horizontal_square.png");
        mInvalidDrawable = Resource.getDrawableFromAssets(mContext,
                "res/image/map_btn_" + buttonName() + "_unavailable_horizontal_square.png");
        mDrawable = mUpDrawable;
         mWidth = Resource.getWidth(mDrawable);
         mHeight = Resource.getHeight(mDrawable);
    }
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always exactly the size of the current up image; the parent's measure specs
        // are ignored.
        setMeasuredDimension(mWidth, mHeight);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mDrawable.setBounds(mLeft, mTop, mLeft+mWidth, mTop+mHeight);
        mDrawable.draw(canvas);
    }

    /** Image name part and SubViewEvent view id; MapZoominView uses the zoom-in ones. */
    protected String buttonName() {
        return "zoomout";
    }

    protected int viewId() {
        return SubViewEvent.view_zoomout;
    }

    public int getButtonWidth()
    {
        return mWidth;
    }

    public int getButtonHeight()
    {
        return mHeight;
    }

    public void setButtonTop(int top)
    {
        mTop = top;
    }

    public void setButtonLeft(int left)
    {
        mLeft = left;
    }

    public void setZoomoutSelfDraw(Drawable mapBtnZoomoutUp, Drawable mapBtnZoomoutDown,
            Drawable mapBtnZoomoutEnable) {
        float density = mContext.getResources().getDisplayMetrics().density;
        zoomratio = density / 3;
        mUpDrawable = mapBtnZoomoutUp;
        mDownDrawable = mapBtnZoomoutDown;
        mInvalidDrawable = mapBtnZoomoutEnable;
        // A disabled button keeps showing the unavailable image after its images are replaced.
        mDrawable = bEnalbed ? mUpDrawable : mInvalidDrawable;
        mWidth = Resource.getWidth(mUpDrawable);
        mHeight = Resource.getHeight(mUpDrawable);
    }

    public void setEnable(boolean enable)
    {
        // Setting the state it already has does nothing, so no redraw is posted.
        if (bEnalbed!=enable)
        {
            if (!enable)
            {
                mDrawable = mInvalidDrawable;
            }
            else
            {
                mDrawable = mUpDrawable;
            }
            bEnalbed = enable;
            postInvalidate();
        }
    }
    public boolean onTouchEvent(MotionEvent event) {
        boolean inside = true;
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();

        // Strict comparisons leave the border pixels outside: with mLeft 0 and mWidth 60, only x
        // strictly between 0 and 60 counts as a hit.
        if (x>mLeft && x<mLeft+mWidth && y>mTop && y<mTop+mHeight){
            if (bEnalbed)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    mDrawable = mDownDrawable;
                    bTouch = true;
                }
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    mDrawable = mUpDrawable;
                    bTouch = false;
                    // A release inside the image fires the tap; a release outside only restores
                    // the up image below.
                    SubViewEvent.notice(viewId(), 0, "", mMapViewCode);
                }
                if(event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    mDrawable = mUpDrawable;
                    bTouch = false;
                }
                postInvalidate();
            }
        }
        else{
            if (bTouch)
            {
                mDrawable = mUpDrawable;
                postInvalidate();
                bTouch = false;
            }

            // Returning false for an ACTION_DOWN outside the image tells Android this view does
            // not take the rest of that gesture, while a touch inside returns true even when
            // disabled.
            inside = false;
        }

        return inside;
    }
}
