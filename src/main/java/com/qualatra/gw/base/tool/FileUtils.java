/*
 * Gives the external storage root path and appends text to a file, creating any missing parent
 * directories before writing.
 */
package com.qualatra.gw.base.tool;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * SD卡路径与日志文件写入
 */
public class FileUtils {

    /** SD卡根目录 */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** 在文件末尾追加一行，目录不存在时创建 */
    public static void saveToFile(String path, String text) {
        File file = new File(path);
        File dir = file.getParentFile();
        // getParentFile is null for a bare file name, and the directory step is then skipped.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Each call opens and closes its own writer. An IOException is only printed, so callers
        // get no sign that the write failed.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
