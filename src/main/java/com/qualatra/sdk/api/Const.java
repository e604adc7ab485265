/*
 * Holds the application Context that the rest of the SDK reads, and copies asset files to disk.
 * setAppContext must run before copyAssetFile and before classes such as FileClass and
 * SensorHelper use getAppContext.
 */
package com.qualatra.sdk.api;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SDK 全局: 应用 Context 与 assets 拷贝。
 */
public class Const {

	private static Context sAppContext = null;

	public static void setAppContext(Context context) {
		// The application context is kept rather than an Activity; the given context is used only
		// when it has no application context.
		sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getAppContext() {
		return sAppContext;
	}

	/** 把 assets 中的文件拷贝到 path, 成功返回 true (asset 不存在时返回 false)。 */
	public static boolean copyAssetFile(String asset, String path) {
		File file = new File(path);
		// Creates missing parent folders; a path with no parent, such as a bare file name, skips
		// this step.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		// Try-with-resources closes both streams even when the copy fails partway.
		try (InputStream in = sAppContext.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (Exception e) {
			// Any failure returns false, including a missing asset, a null context or a write
			// error, and a partly written file may be left at the path.
			return false;
		}
	}
}
