/*
 * Builds a polyline overlay whose native object is created either from a segment id with a
 * shape-point count or from lists of integer coordinates, and reads and writes its outline colour,
 * stroke style and width through that native handle. Each constructor runs a static create helper
 * inside the super call, lets the superclass constructor take the returned handle, then calls
 * setLayer(0) and sets mCreated. Every getter and setter checks that mHandle is non-zero and holds
 * NativeEnv.SyncObject for the native call. With no handle the setters do nothing and the getters
 * return 0.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;
import com.ellaza.navi.SegmentGrabInfo;

/**
 * <p>标题：PolylineOverlay</p>
 * <p>描述: 多义线图层对象类，用于在图层上显示由点序列构成的折线覆盖物。</p>
 */
public class PolylineOverlay extends Overlay {

    private static final String TAG = "[PolylineOverlay]";

    protected PolylineOverlay(long handle) {
        super(handle);
    }

    /**
     * 用分段信息创建多义线图层对象
     *
     * @param segmentGrabInfo 分段信息
     * @param isClosed        为true时表示点序列是封闭的，即终点需要与起点相连。
     */
    public PolylineOverlay(SegmentGrabInfo segmentGrabInfo, boolean isClosed) {
        // segmentGrabInfo must be non-null, because its dSegmentId and getShapePointsNum() are
        // read before the superclass constructor runs.
        super(create(segmentGrabInfo.dSegmentId, segmentGrabInfo.getShapePointsNum(), isClosed));
        setLayer(0);
        mCreated = true;
    }

    /**
     * 用已知坐标点创建多义线图层对象
     *
     * @param points   点对象，Point数组。
     * @param isClosed 为true时表示点序列是封闭的，即终点需要与起点相连。
     */
    public PolylineOverlay(Point[] points, boolean isClosed) {
        super(create(points, isClosed));
        setLayer(0);
        mCreated = true;
    }

    /**
     * 用已知坐标点创建多义线图层对象
     *
     * @param points   点对象，NdsPoint数组。
     * @param isClosed 为true时表示点序列是封闭的，即终点需要与起点相连。
     */
    public PolylineOverlay(NdsPoint[] points, boolean isClosed) {
        super(create(points, isClosed));
        setLayer(0);
        mCreated = true;
    }

    /**
     * Static so it can be evaluated as the argument of super(...), where Java allows no instance
     * access.
     */
    private static long create(long segmentId, int shapeCount, boolean isClosed) {
        return nativeCreateWithSegmentInfo(segmentId, shapeCount, isClosed);
    }

    /**
     * Splits the points into parallel x and y arrays of equal length: {(1,2),(3,4)} gives x={1,3}
     * and y={2,4}. A null array or null element throws NullPointerException, and an empty array
     * passes two empty arrays on. isNDS is false here.
     */
    private static long create(Point[] points, boolean isClosed) {
        int[] x = new int[points.length];
        int[] y = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            x[i] = points[i].x;
            y[i] = points[i].y;
        }
        return nativeCreate(x, y, isClosed, false);
    }

    /**
     * Same split as the Point version, but isNDS is passed as true so the native call is told
     * these are NdsPoint coordinates.
     */
    private static long create(NdsPoint[] points, boolean isClosed) {
        int[] x = new int[points.length];
        int[] y = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            x[i] = points[i].x;
            y[i] = points[i].y;
        }
        return nativeCreate(x, y, isClosed, true);
    }

    private static native long nativeCreate(int[] x, int[] y, boolean isClosed, boolean isNDS);

    private static native long nativeCreateWithSegmentInfo(long bzId, int shapeCount, boolean isClosed);

    private static native int nativeGetOutlineColor(long handle);

    private static native int nativeGetStrokeStyle(long handle);

    private static native float nativeGetWidth(long handle);

    private static native void nativeSetOutlineColor(long handle, int color);

    private static native void nativeSetStrokeStyle(long handle, int style);

    private static native void nativeSetWidth(long handle, float width);

    /**
     * 用于获取最外层的轮廓线的颜色，以ARGB格式表示。
     */
    public int getOutlineColor() {
        int color = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                color = nativeGetOutlineColor(mHandle);
            }
        }
        return color;
    }

    /**
     * 用于返回POLYLINE的线型。
     */
    public int getStrokeStyle() {
        int style = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                style = nativeGetStrokeStyle(mHandle);
            }
        }
        return style;
    }

    /**
     * 用于获取线的宽度。
     */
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
     * 用于设置POLYLINE的线型。
     *
     * @param style 线型。
     */
    public void setStrokeStyle(int style) {
        // style reaches the native call without any range check.
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetStrokeStyle(mHandle, style);
            }
        }
    }

    /**
     * 用于设置线的宽度，单位为屏幕的像素。
     *
     * @param width 线的宽度。
     */
    public void setWidth(float width) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetWidth(mHandle, width);
            }
        }
    }

}
