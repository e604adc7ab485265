/*
 * Holds the native handle of a styled map object and gets or sets the name of the style class it
 * refers to. Each native call is skipped when the handle is 0 and otherwise made under
 * NativeEnv.SyncObject.
 */
package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * <p>描述: 可设置样式类的对象的基类。</p>
 */
public abstract class StylizedObject {

    private static final String TAG = "[StylizedObject]";

    /**
     * Zero means no native object, and volatile makes a handle written on one thread visible to
     * others.
     */
    protected volatile long mHandle = 0;
    protected volatile boolean mCreated = false;

    private static native String nativeGetStyleClass(long handle);

    private static native boolean nativeSetStyleClass(long handle, String styleClass);

    /**
     * 返回对象所引用的样式类名称
     */
    public String getStyleClass() {
        String class1 = null;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                class1 = nativeGetStyleClass(mHandle);
            }
        }
        return class1;
    }

    /**
     * 设置对象自身的默认样式
     */
    public boolean setDefaultStyleClass() {
        boolean isSuccess = false;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                // Sets the fixed name "DEFAULT" through the same native setter as setStyleClass,
                // and returns false when there is no handle.
                isSuccess = nativeSetStyleClass(mHandle, "DEFAULT");
            }
        }
        return isSuccess;
    }

    /**
     * 设置对象引用的样式类
     *
     * @param styleClass 样式类名称
     */
    public boolean setStyleClass(String styleClass) {
        boolean isSuccess = false;
        if (mHandle != 0) {
            synchronized (NativeEnv.SyncObject) {
                isSuccess = nativeSetStyleClass(mHandle, styleClass);
            }
        }
        return isSuccess;
    }

}
