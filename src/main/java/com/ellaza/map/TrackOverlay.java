/*
 * Wraps a native track overlay created from a track-source string and reads or writes its outline
 * colour and line width. Each call is guarded by a non-zero mHandle and made under
 * NativeEnv.SyncObject.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * <p>标题：TrackOverlay</p>
 * <p>描述: 轨迹图层对象。</p>
 */
public class TrackOverlay extends Overlay {

    private static final String TAG = "[TrackOverlay]";

    /**
     * Wraps an existing handle without setting mCreated.
     */
    private TrackOverlay(long handle) {
        super(handle);
    }

    /**
     * 用一个轨迹源构造一个轨迹图层对象。
     *
     * @param trackSource 轨迹源
     */
    public TrackOverlay(String trackSource) {
        // trackSource goes straight to the native create call, the superclass constructor takes
        // the returned handle, and mCreated is then set.
        super(nativeCreate(trackSource));
        mCreated = true;
    }

    private static native int nativeGetOutlineColor(long handle);

    private static native long nativeCreate(String trackSource);

    private static native float nativeGetWidth(long handle);

    private static native void nativeSetOutlineColor(long handle, int color);

    private static native void nativeSetWidth(long handle, float width);

    /**
     * 用于获取最外层的轮廓线的颜色，以ARGB格式表示。
     **/
    public int getOutlineColor() {
        // With no handle the result stays 0, and getWidth likewise returns 0.
        int color = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                color = nativeGetOutlineColor(mHandle);
            }
        }
        return color;
    }

    /**
     * 用于获取轨迹线的宽度，单位为屏幕的像素。
     **/
    public float getWidth() {
        float width = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                width = nativeGetWidth(mHandle);
            }
        }
        return width;
    }

    /**
     * 用于设置最外层的轮廓线的颜色，以ARGB格式表示。
     *
     * @param color 轮廓线的颜色。
     */
    public void setOutlineColor(int color) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetOutlineColor(mHandle, color);
            }
        }
    }

    /**
     * 设置轨迹线的宽度，单位为屏幕的像素。
     *
     * @param width 线的宽度。
     */
    public void setWidth(float width) {
        // Ignored when mHandle is 0, and width is not range-checked.
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetWidth(mHandle, width);
            }
        }
    }

}
