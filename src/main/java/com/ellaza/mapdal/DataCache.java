/*
 * Static registry of file-backed caches keyed by cache type, where each type is a DataCacheImp.
 * init must run first: it creates the map and registers one cache for each subdirectory already
 * under the cache root. put creates missing types on demand. get treats an entry's cacheLimit as
 * an expiry time in epoch seconds and deletes expired entries on read. Most methods swallow
 * exceptions and report failure as null or false.
 */
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.ConcurrentHashMap;

@Internal
public final class DataCache {

    public static boolean contains(String cacheType, String key) {
        DataCacheImp dataCache = mDataCacheMap.get(cacheType);
        return dataCache != null ? dataCache.contains(key) : false;
    }

    /**
     * Clears every cache, then empties the map and sets it to null. After this, init must run
     * again before the map can be used.
     */
    public static void cleanup() {
        try {
            for (DataCacheImp cache : mDataCacheMap.values()) {
                cache.clear();
            }
        } catch (Exception e) {
            // pass
        }
        mDataCacheMap.clear();
        mDataCacheMap = null;
    }

    /**
     * Deletes the files but keeps the map entries, so the cache types stay registered.
     */
    public static void destroy() {
        try {
            for (DataCacheImp cache : mDataCacheMap.values()) {
                cache.deleteAllFiles();
            }
        } catch (Exception e) {
            // pass
        }
    }

    public static void destroy(String cacheType) {
        try {
            DataCacheImp cache = mDataCacheMap.get(cacheType);
            if (cache != null) {
                cache.deleteAllFiles();
            }
        } catch (Exception e) {
            // pass
        }
    }

    public static void destroyOldCache() {
        // Runs on its own thread, so the caller does not wait for file deletion.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reads the field into a local first, so a concurrent cleanup that sets it to null
                // cannot break the loop halfway.
                ConcurrentHashMap<String, DataCacheImp> map = mDataCacheMap;
                if (map != null) {
                    for (DataCacheImp cache : map.values()) {
                        cache.deleteOldFiles(CACHE_LIMIT);
                    }
                }
            }
        }).start();
    }

    public static byte[] get(String cacheType, String key) {
        DataCacheImp.CacheData cacheData = null;
        try {
            DataCacheImp cache = mDataCacheMap.get(cacheType);
            if (cache != null) {
                cacheData = cache.getContent(key);
                if (cacheData != null) {
                    // Compares in seconds. For example, an entry stored with cacheLimit 1000 read
                    // at time 1001 is deleted and null is returned.
                    long currentTime = System.currentTimeMillis() / 1000;
                    if (cacheData.cacheLimit < currentTime) {
                        cache.deleteFile(key);
                        cacheData = null;
                    }
                }
            }
        } catch (Exception e) {

        }
        return cacheData != null ? cacheData.data : null;
    }

    public static void init(Context context) {
        mDataCacheMap = new ConcurrentHashMap<String, DataCacheImp>();
        File file = new File(DataCacheEnvironment.getCacheRoot());
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] listFiles = file.listFiles(new FileFilter() {

                @Override
                public boolean accept(File file) {
                    return file.isDirectory();
                }
            });
            if (listFiles != null) {

                for (int i = 0; i < listFiles.length; i++) {
                    String name = listFiles[i].getName();
                    // Storage state is checked for each directory. Mounted storage uses the
                    // DataCacheEnvironment root; otherwise the cache is placed under the app's own
                    // cache directory.
                    if (DataCacheEnvironment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        mDataCacheMap.put(name, new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(),
                                name));
                    } else {
                        mDataCacheMap.put(name, new DataCacheImp(context.getCacheDir(), name));
                    }
                }
            }
        }
    }

    public static boolean put(String cacheType, String key, byte[] data, long cacheLimit) {
        boolean flag = false;
        try {
            DataCacheImp cache = mDataCacheMap.get(cacheType);
            if (cache == null) {
                // Unlike init, put always places a new cache under the DataCacheEnvironment root,
                // whatever the storage state.
                cache = new DataCacheImp(DataCacheEnvironment.getExternalStorageDirectory(), cacheType);
                // If another thread registered this type first, putIfAbsent returns that instance
                // and it is used instead, so one type never ends up with two caches.
                DataCacheImp temp = mDataCacheMap.putIfAbsent(cacheType, cache);
                if (temp != null) {
                    cache = temp;
                }
            }
            cache.saveFile(key, data, cacheLimit);
            flag = true;
        } catch (Exception e) {

        }
        return flag;
    }

    public static boolean remove(String cacheType, String key) {
        boolean flag = false;
        try {
            DataCacheImp cache = mDataCacheMap.get(cacheType);
            if (cache != null) {
                cache.deleteFile(key);
            }
            // Returns true even when the type has no cache, as long as nothing threw.
            flag = true;
        } catch (Exception e) {

        }
        return flag;

    }

    /**
     * 604800 seconds is 7 × 24 × 3600, so destroyOldCache removes files older than seven days.
     */
    private static final long CACHE_LIMIT = 604800;

    private static final String TAG = "[DataCache]";

    private static ConcurrentHashMap<String, DataCacheImp> mDataCacheMap = null;
    
    public static Object SynObject = new Object();
}//~ class DataCache
