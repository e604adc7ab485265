/*
 * Wraps a native route overlay created from a RouteBase and exposes its drawing options: arrows
 * with their colour and interval factor, TMC colouring, draw style, outline and passed-route
 * colours, and width. The public constructor passes the long from routeBase.getRouteBase() to
 * nativeCreate and hands the resulting handle to the superclass constructor. It then sets
 * mCreated. Every accessor skips the native call when mHandle is zero; otherwise it makes the call
 * while holding NativeEnv.SyncObject, so native calls from different threads are serialised on
 * that lock. Unlike PolylineOverlay, no layer is set at construction.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.navi.RouteBase;

/**
 * <p>标题：RouteOverlay</p>
 * <p>描述: 路线图层对象，通过一个RouteBase对象可以构造一个RouteOverlay对象。</p>
 */
public class RouteOverlay extends Overlay {

    private static final String TAG = "[RouteOverlay]";

    /**
     * 路线绘制类型。<br>
     * normal：按照默认样式绘制<br>
     * dimPassedRoute：淡化绘制已走路线
     */
    public static class DrawStyle {
        /**
         * Plain int codes for setDrawStyle and getDrawStyle rather than an enum, so any int can be
         * passed.
         */
        public static final int normal = 0;
        public static final int dimPassedRoute = 1;
    }

    /**
     * Wraps an existing handle without setting mCreated, and being private it can only be used
     * from inside this class.
     */
    private RouteOverlay(long handle) {
        super(handle);
    }

    /**
     * 用RouteBase对象构造路线图层对象
     *
     * @param routeBase 路径对象
     */
    public RouteOverlay(RouteBase routeBase) {
        // routeBase must be non-null, because getRouteBase() is read before the superclass
        // constructor runs.
        super(nativeCreate(routeBase.getRouteBase()));
        mCreated = true;
    }

    private static native long nativeCreate(long routeBase);

    private static native void nativeEnableArrow(long handle, boolean isEnable);

    private static native void nativeEnableTmcColors(long handle, boolean isEnable);

    private static native int nativeGetArrowColor(long handle);

    private static native float nativeGetArrowIntervalFactor(long handle);

    private static native int nativeGetDrawStyle(long handle);

    private static native int nativeGetOutlineColor(long handle);

    private static native int nativeGetPassedColor(long handle);

    private static native float nativeGetWidth(long handle);

    private static native boolean nativeIsArrowEnabled(long handle);

    private static native boolean nativeIsTmcColorsEnabled(long handle);

    private static native void nativeSetArrowColor(long handle, int arrowColor);

    private static native void nativeSetArrowIntervalFactor(long handle, float factor);

    private static native void nativeSetDrawStyle(long handle, int drawStyle);

    private static native void nativeSetOutlineColor(long handle, int outlineColor);

    private static native void nativeSetPassedColor(long handle, int passedColor);

    private static native void nativeSetWidth(long handle, float width);

    /**
     * 启用或禁用箭头图标。
     *
     * @param isEnable 是否启用
     */
    public void enableArrow(boolean isEnable) {
        // When there is no native handle the request is dropped, not stored for later.
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeEnableArrow(mHandle, isEnable);
            }
        }
    }

    /**
     * 启用或禁用 TMC 配色。
     *
     * @param isEnable 是否启用
     */
    public void enableTmcColors(boolean isEnable) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeEnableTmcColors(mHandle, isEnable);
            }
        }
    }

    /**
     * 获取箭头图标颜色。
     */
    public int getArrowColor() {
        // Returns 0 without a handle, which as an ARGB value is fully transparent black.
        int color = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                color = nativeGetArrowColor(mHandle);
            }
        }
        return color;
    }

    /**
     * 获取箭头图标间隔因子。
     */
    public float getArrowIntervalFactor() {
        float factor = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                factor = nativeGetArrowIntervalFactor(mHandle);
            }
        }
        return factor;
    }

    /**
     * 获取路线绘制类型，取值见 {@link DrawStyle}。
     *
     * @return 路线绘制类型
     */
    public int getDrawStyle() {
        // Without a handle the result is 0, the same value as DrawStyle.normal, so this value
        // alone does not show whether a handle exists.
        int style = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                style = nativeGetDrawStyle(mHandle);
            }
        }
        return style;
    }

    /**
     * 获取路线 Outline 颜色。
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
     * 获取路线已走部分颜色。
     */
    public int getPassedColor() {
        int color = 0;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                color = nativeGetPassedColor(mHandle);
            }
        }
        return color;
    }

    /**
     * 获取路线宽度。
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
     * 判断箭头图标是否启用。
     */
    public boolean isArrowEnabled() {
        // Returns false without a handle, which looks the same as arrows being disabled.
        boolean isEnabled = false;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                isEnabled = nativeIsArrowEnabled(mHandle);
            }
        }
        return isEnabled;
    }

    /**
     * 判断是否启用 TMC 配色。
     */
    public boolean isTmcColorsEnabled() {
        boolean isEnabled = false;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                isEnabled = nativeIsTmcColorsEnabled(mHandle);
            }
        }
        return isEnabled;
    }

    /**
     * 设置箭头图标颜色。
     *
     * @param color 箭头图标颜色，以ARGB格式表示。
     */
    public void setArrowColor(int color) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetArrowColor(mHandle, color);
            }
        }
    }

    /**
     * 设置箭头图标间隔因子。
     */
    public void setArrowIntervalFactor(float factor) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                // factor is passed on unchecked, including zero or negative values.
                nativeSetArrowIntervalFactor(mHandle, factor);
            }
        }
    }

    /**
     * 设置路线绘制类型，取值见 {@link DrawStyle}。
     *
     * @param drawStyle 路线绘制类型
     */
    public void setDrawStyle(int drawStyle) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                // drawStyle is not checked against DrawStyle, so values other than normal and
                // dimPassedRoute reach the native call unchanged.
                nativeSetDrawStyle(mHandle, drawStyle);
            }
        }
    }

    /**
     * 设置路线outline颜色。
     *
     * @param color 颜色，以ARGB格式表示。
     */
    public void setOutlineColor(int color) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetOutlineColor(mHandle, color);
            }
        }
    }

    /**
     * 设置路线已走部分颜色。
     *
     * @param color 颜色，以ARGB格式表示。
     */
    public void setPassedColor(int color) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetPassedColor(mHandle, color);
            }
        }
    }

    /**
     * 设置路线宽度
     *
     * @param width 路线宽度
     */
    public void setWidth(float width) {
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                nativeSetWidth(mHandle, width);
            }
        }
    }
}
