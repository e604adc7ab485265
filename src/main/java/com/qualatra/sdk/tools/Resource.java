/*
 * Static helpers over the app's assets. They read a text asset as UTF-8, copy matching files from
 * an asset folder into a library directory, load an asset image, and measure drawables, scaling
 * from density-3 artwork to the device. Failures are absorbed: a failed text read returns an empty
 * string, a failed listing ends the copy quietly, and a failed image load returns null.
 */
package com.qualatra.sdk.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.api.Const;
import com.qualatra.sdk.api.FileClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * 读取 SDK 的 assets 资源 (图片为 3 倍密度绘制)。
 */
public class Resource {

	/** asset 文本, 不存在时为 ""。 */
	public static String getAssetString(String name, Context context) {
		try (InputStream in = context.getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// All bytes are collected before decoding, so a multi-byte UTF-8 character split
			// across two 4096-byte reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			// Every failure ends up here, including an unsupported charset, so callers cannot tell
			// a missing asset from an empty one.
			return "";
		}
	}

	/**
	 * 把 assets 目录 assetDir 下扩展名为 ext 的文件拷贝到库路径 libDir; overwrite 为 false 时保留已有文件。
	 */
	public static void copyAssetsDir(Context context, String assetDir, String libDir, String ext, boolean overwrite) {
		// Stripping one trailing slash keeps the source path from doubling it: "fonts/" becomes
		// "fonts", and a file inside it becomes "fonts/a.ttf".
		String dir = assetDir.endsWith("/") ? assetDir.substring(0, assetDir.length() - 1) : assetDir;
		String[] names;
		try {
			names = context.getAssets().list(dir);
		} catch (Exception e) {
			return;
		}
		if (names == null) {
			return;
		}
		String target = FileClass.libToJavaPath(libDir);
		for (String name : names) {
			File file = new File(target, name);
			// ext is a plain suffix match, so "ttf" also matches "a.xttf". With overwrite false,
			// any file that already exists at the target path is skipped.
			if (name.endsWith(ext) && (overwrite || !file.exists())) {
				Const.copyAssetFile(dir + "/" + name, file.getPath());
			}
		}
	}

	/** assets 中的图片, 不存在时为 null。 */
	public static Drawable getDrawableFromAssets(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			// Only an exception returns null. Data that BitmapFactory cannot decode still yields a
			// BitmapDrawable object.
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The one-argument forms always scale.
	 */
	public static int getWidth(Drawable drawable) {
		return getWidth(drawable, true);
	}

	public static int getHeight(Drawable drawable) {
		return getHeight(drawable, true);
	}

	/** scale 为 true 时按屏幕密度 (图片以密度 3 绘制) 缩放。 */
	public static int getWidth(Drawable drawable, boolean scale) {
		return drawable == null ? 0 : scaled(drawable.getIntrinsicWidth(), scale);
	}

	public static int getHeight(Drawable drawable, boolean scale) {
		return drawable == null ? 0 : scaled(drawable.getIntrinsicHeight(), scale);
	}

	private static int scaled(int size, boolean scale) {
		// Example: on a density-2 screen, an intrinsic width of 90 becomes 90*2/3 = 60. The cast
		// truncates, so 100 becomes 66, not 67.
		return scale ? (int) (size * Const.getAppContext().getResources().getDisplayMetrics().density / 3) : size;
	}
}
