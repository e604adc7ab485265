/*
 * Prepares one file in a GW_APK folder under the directory from FileLogger.getRootDir() when
 * external storage is mounted, and reports the outcome through static fields that callers read
 * after prepareAppFile. storageReady ends true only when storage is mounted and the file already
 * existed or was created.
 */
package com.qualatra.gw.base.tools;

import android.os.Environment;

import com.qualatra.log.FileLogger;

import java.io.File;
import java.io.IOException;

/**
 * SD卡文件设置
 */
public class FileUtil {

    public static boolean storageReady = false;
    public static File appDir = null;
    public static File appFile = null;

    /**
     * Built once, when the class loads.
     */
    private static final String appDirPath = FileLogger.getRootDir() + "/GW_APK";

    /**
     * SD卡目录设置，无SD卡时storageReady为false
     */
    public static void prepareAppFile(String fileName) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageReady = true;
            // 有SD卡
            appDir = new File(appDirPath);

            appFile = new File(appDir + "/" + fileName);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            if (!appFile.exists()) {
                try {
                    appFile.createNewFile();
                } catch (IOException e) {
                    storageReady = false;
                    e.printStackTrace();
                }
            }
        } else {
            storageReady = false;
            // 无SD卡
        }

    }
}
