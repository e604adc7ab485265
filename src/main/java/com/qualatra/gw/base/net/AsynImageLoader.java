/*
 * Looks up bitmaps by id first in a map of soft references, then as files in a directory on
 * external storage, and finally downloads them on a pool of five threads. loadBitmap answers at
 * once with whatever the caches hold, or null. A download stores the bitmap in both caches and
 * posts a message to the constructor's handler: what 0, obj the bitmap, and the id under "fileId"
 * in its data bundle. taskMap keeps a second download for the same id from being queued while one
 * is pending. lock() ends downloads started by loadBitmap and result delivery, and unlock()
 * restores delivery only.
 */
package com.qualatra.gw.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.other.NIOtherService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载类.
 *
 * <p>加载图片使用三级缓存
 * 1.SoftReference
 * 2.SDCard Cache
 * 3.Load from the Net
 */
public final class AsynImageLoader {

    /**
     * The VM may clear these references under memory pressure, so a present key can still yield a
     * null bitmap; that case falls through to the disk cache.
     */
    private Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * Five fixed threads are created in the constructor; after shutdown() the pool accepts no
     * further downloads.
     */
    private ExecutorService executorService = null;

    /**
     * 第一次装载图片标志位.
     */
    private boolean mFirstLoad = true;

    /**
     * 是否开启图片获取线程.
     */
    private boolean mAllowable = true;

    /**
     * 下载线程列表.
     */
    private Map<String, Void> taskMap = Collections.synchronizedMap(new HashMap<String, Void>());

    /**
     * 图片加载完成后通知界面刷新的Handler.
     */
    private Handler handler;

    /**
     * The handler receives results from pool threads, so its code runs on the handler's own looper
     * thread rather than the download thread.
     */
    public AsynImageLoader(Handler handler) {
        this.handler = handler;
        executorService = Executors.newFixedThreadPool(5);
    }

    /**
     * 加锁.
     */
    public void lock() {
        // Nothing in this class sets mFirstLoad back to true, so after the first lock() loadBitmap
        // never starts a download again.
        mFirstLoad = false;
        mAllowable = false;
        // Messages that workers have already posted but the handler has not yet processed are
        // dropped; the bitmaps stay cached.
        handler.removeMessages(0);
    }

    /**
     * 解锁.
     */
    public void unlock() {
        // Only result delivery comes back; downloads can still be started by calling
        // loadImageFromNet directly.
        mAllowable = true;
    }

    /**
     * 加载图片.
     *
     * @param fileId 图片ID
     * @return 从缓存中获取到的图片对象
     */
    public Bitmap loadBitmap(final String fileId) {
        // Stays null for an empty id and for a miss in both caches, in which case the caller must
        // wait for the handler message.
        Bitmap bm = null;
        if (!StringUtils.isEmpty(fileId)) {
            if (imageCache.containsKey(fileId)) { // 直接从softReference内存缓存中读取
                SoftReference<Bitmap> softReference = imageCache.get(fileId);
                bm = softReference.get();

                if (bm == null) { // 如果获取失败，从SDCard中获取
                    bm = ExternalStorageImageCache.getBitmap(fileId);

                    if (bm == null) { // 如果SDCard缓存中没有则删除软引用的实体
                        imageCache.remove(fileId);
                    } else { // 如果从sdcard缓存中找到图片，则重新加入软引用缓存中
                        imageCache.put(fileId, new SoftReference<Bitmap>(bm));
                    }

                    imageCache.remove(fileId);
                }
            } else { // 从SDCard缓存中读取图片
                // A disk hit on this path is returned without being added to imageCache, so each
                // such call decodes the file again.
                bm = ExternalStorageImageCache.getBitmap(fileId);
            }

            // Example: the first call for "a" with both caches empty returns null and queues a
            // download; a later call finds "a" in imageCache or on disk.
            if (bm == null && mFirstLoad) {
                loadImageFromNet(fileId); // 从网上加载该图片
            }
        }

        return bm;
    }

    /**
     * 在线程池中从网络下载图片，完成后缓存并通知Handler.
     */
    public void loadImageFromNet(final String fileId) {
        // An id with a pending download is ignored, so several misses for one id start only one
        // network fetch.
        if (taskMap.containsKey(fileId)) {
            return;
        }
        // A null value is fine in a HashMap; containsKey still reports the id as pending.
        taskMap.put(fileId, null);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = NIOtherService.getInstance().getImage(fileId);
                if (bm != null) {
                    // A bitmap already cached for this id is kept rather than replaced.
                    if (!imageCache.containsKey(fileId)) {
                        imageCache.put(fileId, new SoftReference<Bitmap>(bm));
                    }
                    ExternalStorageImageCache.putBitmap(fileId, bm);
                    // mAllowable is read when the download finishes, so a lock() during a fetch
                    // suppresses the message but the bitmap remains cached.
                    if (mAllowable) {
                        // what 0 matches the removeMessages(0) call in lock().
                        Message message = Message.obtain(handler, 0, bm);
                        Bundle data = message.getData();
                        data.putString("fileId", fileId);
                        message.sendToTarget();
                    }
                }
                // The id is released after a null result too, so a later call can retry it.
                taskMap.remove(fileId);
            }
        });
    }

    /**
     * 关闭线程池.
     */
    public void shutdown() {
        // shutdownNow interrupts running downloads and discards queued ones.
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.shutdown();
        super.finalize();
    }

    /**
     * Stores one file per id, named by the id, in a fixed directory under the external storage
     * root.
     */
    public static class ExternalStorageImageCache {
        /**
         * sdcard标志
         */
        private static boolean hasExternalStorage = false;

        /**
         * 默认目录
         */
        private static File imagesDir;

        static {
            // Storage state is read once at class load; if media is mounted later, the cache stays
            // disabled until the process restarts.
            hasExternalStorage = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = sdcardDir.getPath() + "/dianxin/images";
            imagesDir = new File(path);
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
        }

        /**
         * Returns null when storage was unmounted at load time or the file is absent;
         * BitmapFactory also returns null for a file it cannot decode.
         */
        public static Bitmap getBitmap(String fileId) {
            if (hasExternalStorage) {
                File imageFile = new File(imagesDir, fileId);
                if (imageFile.exists()) {
                    return BitmapFactory.decodeFile(imageFile .getAbsolutePath());
                }
            }
            return null;
        }

        public static void putBitmap(String fileId, Bitmap bm) {
            if (hasExternalStorage) {
                File imageFile = new File(imagesDir, fileId);
                // An existing file is never overwritten, so the first stored copy for an id wins.
                if (!imageFile.exists()) {
                    try {
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        try {
                            // PNG is lossless and ignores the quality value of 100.
                            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } finally {
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public static void delBitmap(String fileId) {
            if (hasExternalStorage) {
                File imageFile = new File(imagesDir, fileId);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
        }

        /**
         * clear() does not check hasExternalStorage; it deletes only top-level files, then removes
         * and recreates the directory so it is left empty.
         */
        public static void clear() {
            if (imagesDir.exists()) {
                File[] files = imagesDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                imagesDir.delete();
                imagesDir.mkdirs();
            }
        }
    }
}
