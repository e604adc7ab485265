/*
 * Decides which storage root and mount state the file caches use. A value set through a setter
 * wins. Otherwise a non-empty root from NativeEnv is used. Otherwise the platform Environment
 * answers. The cache root is that directory plus "/.mbcache".
 */
package com.ellaza.mapdal;

import android.os.Environment;

import java.io.File;

@Internal
public final class DataCacheEnvironment extends Environment {

    public static String getCacheRoot() {
        return getExternalStorageDirectory().getAbsolutePath() + "/.mbcache";
    }

    public static File getExternalStorageDirectory() {
        if (mRootDirectory != null) {
            // Builds a new File from the stored path on every call, so a later setter call takes
            // effect immediately.
            return new File(mRootDirectory);
        }
        String rootDirName = NativeEnv.getRootDirectory();
        if (rootDirName.equals("")) {
            return android.os.Environment.getExternalStorageDirectory().getAbsoluteFile();
        }
        return new File(rootDirName);
    }

    public static String getExternalStorageState() {
        if (mStatus != null) {
            return mStatus;
        }
        String rootDirName = NativeEnv.getRootDirectory();
        if (rootDirName.equals("")) {
            return android.os.Environment.getExternalStorageState();
        }
        // With a native root, the state comes from file permissions: writable gives MEDIA_MOUNTED,
        // readable-only gives MEDIA_MOUNTED_READ_ONLY, and anything else gives MEDIA_UNMOUNTED.
        File rootDir = new File(rootDirName);
        return rootDir.canWrite() ? MEDIA_MOUNTED : (rootDir.canRead() ? MEDIA_MOUNTED_READ_ONLY
                : MEDIA_UNMOUNTED);
    }
    
    public static String getPrefix() {
        return mPrefix;
    }

    public static void setExternalStorageDirectory(String rootDirectory) {
        mRootDirectory = rootDirectory;
    }

    public static void setExternalStorageState(String status) {
        mStatus = status;
    }
    
    private static final String TAG = "[DataCacheEnvironment]";
    private static String mRootDirectory = null;
    private static String mStatus = null;
    private static final String mPrefix = ".mbcache";
}//~ class DataCacheEnvironment
