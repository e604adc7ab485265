/*
 * Subclass of MapZoomoutView that changes only the two hooks buttonName and viewId; construction
 * and the image setter are the parent's.
 */
package com.qualatra.sdk.mapapi.map.subview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * The zoom-in button: the zoom-out button with the zoom-in images, reporting view_zoomin.
 */
public class MapZoominView extends MapZoomoutView {

    public MapZoominView(Context context, int nMapViewCode) {
        super(context, nMapViewCode);
    }

    public MapZoominView(Context context, AttributeSet attrs, int nMapViewCode) {
        super(context, attrs, nMapViewCode);
    }

    public MapZoominView(Context context, AttributeSet attrs, int defStyle, int nMapViewCode) {
        super(context, attrs, defStyle, nMapViewCode);
    }

    @Override
    protected String buttonName() {
        // Overrides the parent's hook, so any parent logic that reads buttonName() gets "zoomin".
        return "zoomin";
    }

    @Override
    protected int viewId() {
        // Overrides the parent's hook, so any parent logic that reads viewId() gets the zoom-in
        // ID.
        return SubViewEvent.view_zoomin;
    }

    public void setZoominSelfDraw(Drawable up, Drawable down, Drawable unavailable) {
        // Passes the normal, pressed and unavailable images to the parent's setter unchanged.
        setZoomoutSelfDraw(up, down, unavailable);
    }
}
