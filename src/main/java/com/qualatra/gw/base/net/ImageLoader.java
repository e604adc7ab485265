/*
 * Shared image loader that checks a soft-reference map, then an external-storage directory, then
 * downloads through an AsyncTask and hands the result to a per-call OnLoadedListener. loadImage
 * answers at once with a cached bitmap or null. On a miss while mAllowable is true, it starts a
 * task whose background step fetches and caches the image in both layers. The task's onPostExecute
 * releases the id in taskMap and calls the listener, even with a null bitmap.
 */
package com.qualatra.gw.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.business.other.NIOtherService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static ImageLoader imageLoader = new ImageLoader();

    private Map<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    /**
     * When false, misses return null without a download or any callback.
     */
    public boolean mAllowable = true;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return imageLoader;
    }

    /**
     * Pending ids; loadImage, onPreExecute and onPostExecute all run on the main thread when
     * loadImage is called from it, as AsyncTask.execute requires.
     */
    private Map<String, Void> taskMap = new HashMap<String, Void>();

    public Bitmap loadImage(final String fileId, final OnLoadedListener listener) {
        Bitmap bm = null;

        if (!StringUtils.isEmpty(fileId)) {
            if (imageCache.containsKey(fileId)) {
                SoftReference<Bitmap> softReference = imageCache.get(fileId);
                // A cleared reference leaves bm null and the stale key in place, so the disk is
                // checked next.
                bm = softReference.get();
            }

            if (bm == null) {
                // A disk hit is returned without being added to imageCache.
                bm = ExternalStorageImageCache.getBitmap(fileId);
            }

            if (bm == null && mAllowable) {
                // A repeated request returns null and its listener is never called; only the
                // listener of the first request is notified.
                if (taskMap.containsKey(fileId)) {
                    return null;
                }

                AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {

                    @Override
                    protected void onPreExecute() {
                        // onPreExecute runs inside execute before loadImage returns, so a call
                        // made right after already sees the id as pending.
                        taskMap.put(fileId, null);
                    }

                    @Override
                    protected Bitmap doInBackground(String... params) {
                        // Only the first parameter is read; the token passed to execute is unused
                        // here.
                        String fileId = params[0];
                        Bitmap bm = NIOtherService.getInstance().getImage(fileId);
                        if (bm != null) {
                            // An entry that is already cached is kept rather than replaced.
                            if (!imageCache.containsKey(fileId)) {
                                imageCache.put(fileId, new SoftReference<Bitmap>(bm));
                            }
                            ExternalStorageImageCache.putBitmap(fileId, bm);
                        }
                        return bm;
                    }

                    @Override
                    protected void onPostExecute(Bitmap result) {
                        // The id is released before the callback, so the listener can request it
                        // again, for example after a null result.
                        taskMap.remove(fileId);

                        // Gets null when the download fails, so the listener must handle a missing
                        // bitmap.
                        listener.loadImage(fileId, result);
                    }
                };

                task.execute(fileId, AppContext.getValue(AppContext.TOKEN_ID));
            }
        }

        return bm;
    }

    public interface OnLoadedListener {
        public void loadImage(String fileId, Bitmap bm);
    }

    /**
     * Uses the same directory as AsynImageLoader's cache, so both loaders read and write the same
     * files.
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
            // Read once at class load; a later mount does not enable the cache.
            hasExternalStorage = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            File sdcardDir = Environment.getExternalStorageDirectory();
            String path = sdcardDir.getPath() + "/dianxin/images";
            imagesDir = new File(path);
            if (!imagesDir.exists()) {
                imagesDir.mkdirs();
            }
        }

        public static Bitmap getBitmap(String fileId) {
            if (hasExternalStorage) {
                File imageFile = new File(imagesDir, fileId);
                if (imageFile.exists()) {
                    return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                }
            }
            return null;
        }

        public static void putBitmap(String fileId, Bitmap bm) {
            if (hasExternalStorage) {
                File imageFile = new File(imagesDir, fileId);
                // An existing file is kept, so the first stored copy for an id wins.
                if (!imageFile.exists()) {
                    try {
                        FileOutputStream fos = new FileOutputStream(imageFile);
                        try {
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
         * Deletes the top-level files, then recreates the directory so it is left empty; it runs
         * even when storage was unmounted at load.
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
