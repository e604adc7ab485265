/*
 * Lets the native engine open, measure, read and close files from Java. Library paths that start
 * with "fs0:/" are mapped into the app's files folder. Each instance holds at most one open
 * RandomAccessFile, which sys_fopen sets and sys_fclose releases, so sys_fread works only between
 * those two calls.
 */
package com.qualatra.sdk.api;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 引擎的文件接口: "fs0:/" 开头的库路径对应应用的 files 目录。
 */
public class FileClass {

	private static final String FS0 = "fs0:/";

	private RandomAccessFile mFile = null;

	/** 库路径转为 Java 路径; 不以 fs0:/ 开头的路径原样返回。 */
	public static String libToJavaPath(String path) {
		if (path != null && path.startsWith(FS0)) {
			// For example, "fs0:/maps/a.dat" becomes "<files folder>/maps/a.dat"; the app context
			// must be set first.
			return new File(Const.getAppContext().getFilesDir(), path.substring(FS0.length())).getPath();
		}
		return path;
	}

	/** 文件大小, 不存在时为 0。 */
	public static int sys_fgetsize(String path) {
		// File.length() returns 0 for a missing file, which is why "not found" and "empty" look
		// the same here.
		return (int) new File(libToJavaPath(path)).length();
	}

	/** mode 0 只读, 其余读写; 成功返回 1, 失败返回 0。 */
	public int sys_fopen(String path, int mode) {
		try {
			// In "rw" mode RandomAccessFile creates the file if it is missing; "r" fails when it
			// is missing, which returns 0.
			mFile = new RandomAccessFile(libToJavaPath(path), mode == 0 ? "r" : "rw");
			return 1;
		} catch (Exception e) {
			mFile = null;
			return 0;
		}
	}

	/** 读入 size 字节, 返回读到的字节数。 */
	public int sys_fread(byte[] data, int size) {
		int read = 0;
		try {
			// A single read may return fewer bytes than asked, so the loop keeps reading until
			// size is reached or the end of the file. For example, asking for 100 bytes with only
			// 60 left returns 60.
			while (read < size) {
				int n = mFile.read(data, read, size - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} catch (Exception e) {
			// An I/O error, or a read with no file open, returns -1 and discards any count already
			// read.
			return -1;
		}
		return read;
	}

	public void sys_fclose() {
		try {
			if (mFile != null) {
				mFile.close();
			}
		} catch (Exception e) {
		}
		// Reset in every case, so calling close twice does no harm.
		mFile = null;
	}
}
