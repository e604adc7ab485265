/*
 * Wraps a Bitmap in a BitmapDrawable built on the app context's resources, so the drawable takes
 * the device density. A null bitmap gives null.
 */
package com.qualatra.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qualatra.sdk.api.Const;

/** 图片格式转换。 */
public class NIImageFormat {
	public static Drawable bitmap2Drawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(Const.getAppContext().getResources(), bitmap);
	}
}
