/*
 * Static switch between the application's own resources and resources loaded from an external
 * file, used for strings, colors, drawables, animations, interpolators and layout inflation. init
 * must run first: until it sets mInited, the getters return null or -1 and switchToResources
 * returns false. switchToResources either clears the custom state or builds the custom
 * AssetManager, Resources and Theme in that order. inflate briefly swaps a context's resources and
 * theme to the custom ones through reflection, inflates, and puts the saved pair back, while
 * mInflating keeps nested inflate calls from swapping again and overwriting the one saved pair.
 * cleanup returns everything to the uninitialised default state.
 */
package com.ellaza.mapdal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceManager {
	private static final String TAG = "[ResourceManager]";

	private static Context		mContext							= null;
	
	/**
	 * True makes every getter read from mContext; only switchToResources, given an existing path
	 * other than "default", sets it false.
	 */
	private static boolean		mUseDefault							= true;
	private static Resources	mCustomResources					= null;
	private static AssetManager	mCustomAssets						= null;
	private static Resources.Theme	mCustomTheme					= null;
	/**
	 * Path handed to addAssetPath when the custom AssetManager is built.
	 */
	private static String		mResourcesJarPath					= null;

	private static boolean		mInited								= false;
	/**
	 * Pair saved by switchToCustomResources before it installs the custom pair;
	 * restoreDefaultResources writes it back only while mDefaultResources is non-null and then
	 * nulls it, so a second restore does nothing.
	 */
	private static Resources	mDefaultResources					= null;
	private static Resources.Theme	mDefaultTheme					= null;

	/**
	 * Reflective handles on ContextThemeWrapper.mTheme and on ContextImpl's mTheme and mResources,
	 * looked up by init; a failed lookup leaves a handle null, and the switch and restore calls
	 * then fail inside their own try blocks.
	 */
	private static Field		mActivityThemeField					= null;
	private static Field		mContextThemeField					= null;
	private static Field		mContextResourcesField				= null;
	
	
	/**
	 * Set while a custom-resource inflate runs, so a nested inflate reads from the context as it
	 * stands instead of swapping again.
	 */
	private static boolean		mInflating							= false;

	private ResourceManager() {

	}

	/**
	 * 清理强引用的对象，防止内存泄露
	 */
	public static void cleanup() {
		NativeEnv.enforceMainThread();
		
		// Acts only after init; mDefaultResources, mDefaultTheme and the Field handles keep their
		// values, and the handles are looked up again by the next init.
		if (mInited) {

			mInited = false;

			mUseDefault = true;

			mResourcesJarPath = null;
			mCustomAssets = null;
			mCustomResources = null;
			mCustomTheme = null;

			mContext = null;
		}
	}

	private static Animation createAnimation(Context context, XmlPullParser parser) throws XmlPullParserException,
			IOException {
		return createAnimation(context, parser, null, Xml.asAttributeSet(parser));
	}

	/**
	 * Reads events until the END_TAG at the starting depth or the end of the document, skipping
	 * all but start tags. Each start tag builds one animation from attrs, which follows the
	 * parser's current position; a "set" recurses with itself as parent, so its children are
	 * consumed and attached to it. Example: <set><alpha/><scale/></set> creates the set, the
	 * recursion adds alpha and scale, and the outer call returns the set. At the top level the
	 * last animation built is returned, or null if none.
	 */
	private static Animation createAnimation(Context context, XmlPullParser parser, AnimationSet parent,
			AttributeSet attrs) throws XmlPullParserException, IOException {
		Animation animation = null;

		int depth = parser.getDepth();
		int type;

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();
			if (name.equals("set")) {
				animation = new AnimationSet(context, attrs);
				createAnimation(context, parser, (AnimationSet) animation, attrs);
			} else if (name.equals("alpha")) {
				animation = new AlphaAnimation(context, attrs);
			} else if (name.equals("scale")) {
				animation = new ScaleAnimation(context, attrs);
			} else if (name.equals("rotate")) {
				animation = new RotateAnimation(context, attrs);
			} else if (name.equals("translate")) {
				animation = new TranslateAnimation(context, attrs);
			} else {
				// This RuntimeException reaches the caller of loadAnimation unwrapped, since that
				// method catches only XML and I/O exceptions.
				throw new RuntimeException("Unknow animation name: " + name);
			}

			if (parent != null) {
				parent.addAnimation(animation);
			}
		}

		return animation;
	}

	/**
	 * Walks the tree like createAnimation but builds a fresh AttributeSet per tag; each start tag
	 * replaces the previous interpolator, so the last one in the subtree is returned, or null if
	 * there is none.
	 */
	private static Interpolator createInterpolator(Context context, XmlResourceParser parser) throws IOException,
			XmlPullParserException {
		BaseInterpolator interpolator = null;

		int depth = parser.getDepth();
		int type;

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			AttributeSet attrs = Xml.asAttributeSet(parser);

			String name = parser.getName();
			if (name.equals("linearInterpolator")) {
				interpolator = new LinearInterpolator(context, attrs);
			} else if (name.equals("accelerateInterpolator")) {
				interpolator = new AccelerateInterpolator(context, attrs);
			} else if (name.equals("decelerateInterpolator")) {
				interpolator = new DecelerateInterpolator(context, attrs);
			} else if (name.equals("accelerateDecelerateInterpolator")) {
				interpolator = new AccelerateDecelerateInterpolator(context, attrs);
			} else if (name.equals("cycleInterpolator")) {
				interpolator = new CycleInterpolator(context, attrs);
			} else if (name.equals("anticipateInterpolator")) {
				interpolator = new AnticipateInterpolator(context, attrs);
			} else if (name.equals("overshootInterpolator")) {
				interpolator = new OvershootInterpolator(context, attrs);
			} else if (name.equals("anticipateOvershootInterpolator")) {
				interpolator = new AnticipateOvershootInterpolator(context, attrs);
			} else if (name.equals("bounceInterpolator")) {
				interpolator = new BounceInterpolator(context, attrs);
			} else {
				throw new RuntimeException("Unknown interpolator name: " + name);
			}
		}

		return interpolator;
	}

	private static LayoutAnimationController createLayoutAnimation(Context context, XmlPullParser parser)
			throws XmlPullParserException, IOException {
		return createLayoutAnimation(context, parser, Xml.asAttributeSet(parser));
	}

	private static LayoutAnimationController createLayoutAnimation(Context context, XmlPullParser parser,
			AttributeSet attrs) throws XmlPullParserException, IOException {
		LayoutAnimationController controller = null;

		int depth = parser.getDepth();
		int type;

		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
				&& type != XmlPullParser.END_DOCUMENT) {

			if (type != XmlPullParser.START_TAG) {
				continue;
			}

			String name = parser.getName();
			if (!name.equals("layoutAnimation") && !name.equals("gridLayoutAnimation")) {
				throw new RuntimeException("Unknow layout animation name: " + name);
			}
		}

		return controller;
	}

	/**
	 * Replaces the theme held by the dialog's context by writing ContextThemeWrapper.mTheme
	 * through reflection. Returns false on any failure, including a missing field or a dialog
	 * context that isn't a ContextThemeWrapper (ClassCastException).
	 */
	public static boolean dialogApplyTheme(Dialog dialog, Resources.Theme theme) {
		boolean result = true;

		try {
			// 获取Dialog的mContext字段值
			Field contextField = Class.forName("android.app.Dialog").getDeclaredField("mContext");
			contextField.setAccessible(true);
			ContextThemeWrapper context = (ContextThemeWrapper) contextField.get(dialog);

			// 获取ContextThemeWrapper的mTheme字段
			Field themeField = Class.forName("android.view.ContextThemeWrapper").getDeclaredField("mTheme");
			themeField.setAccessible(true);
			// 设置Theme对象
			themeField.set(context, theme);
		} catch (Throwable e) {
			result = false;
		}

		return result;
	}

	/**
	 * Returns -1 before init; afterwards reads from the custom Resources only when mUseDefault is
	 * false and mCustomResources exists, otherwise from the application context. getDrawable,
	 * getString and getResources pick their source by the same rule.
	 */
	public static int getColor(int id) {
		int color = -1;

		if (mInited) {
			if (mUseDefault || mCustomResources == null) {
				color = mContext.getResources().getColor(id);
			} else {
				color = mCustomResources.getColor(id);
			}
		}

		return color;
	}

	/**
	 * With mUseDefault set, returns the application's AssetManager. Otherwise it builds a new
	 * AssetManager through its no-argument constructor and adds mResourcesJarPath with
	 * addAssetPath, both by reflection; any failure is swallowed, giving null if construction
	 * failed or an AssetManager without that path if only addAssetPath failed.
	 */
	private static AssetManager getCustomAssets() {
		AssetManager assets = null;

		if (mUseDefault) {
			assets = mContext.getAssets();
		} else {
			try {
				Class<?> assetManagerClass = Class.forName("android.content.res.AssetManager");
				assets = ((Constructor<AssetManager>) assetManagerClass.getConstructor((Class<?>[]) null))
						.newInstance((Object[]) null);
				Method method = assetManagerClass.getDeclaredMethod("addAssetPath", String.class);
				method.invoke(assets, mResourcesJarPath);
			} catch (Throwable e) {
			}
		}

		return assets;
	}

	/**
	 * Pairs mCustomAssets with default display metrics from setToDefaults and the application's
	 * current Configuration, so mCustomAssets must be set before this runs.
	 */
	private static Resources getCustomResources() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setToDefaults();
		Configuration config = mContext.getResources().getConfiguration();
		return new Resources(mCustomAssets, metrics, config);

	}

	/**
	 * Fills in missing assets and resources first, then applies the application's theme style;
	 * when that is not set (theme <= 0), it falls back to a platform style chosen by SDK level:
	 * Theme up to API 10, Theme_Holo up to API 13, Theme_DeviceDefault above that.
	 */
	private static Resources.Theme getCustomTheme() {
		if (mCustomAssets == null) {
			mCustomAssets = getCustomAssets();
		}
		if (mCustomResources == null) {
			mCustomResources = getCustomResources();
		}
		Resources.Theme customTheme = mCustomResources.newTheme();

		int style = mContext.getApplicationInfo().theme;
		if (style <= 0) {
			int version = Build.VERSION.SDK_INT;
			if (version <= Build.VERSION_CODES.GINGERBREAD_MR1) {
				style = getInnerRIdValue("com.android.internal.R.style.Theme");
			} else if (version <= Build.VERSION_CODES.HONEYCOMB_MR2) {
				style = getInnerRIdValue("com.android.internal.R.style.Theme_Holo");
			} else {
				style = getInnerRIdValue("com.android.internal.R.style.Theme_DeviceDefault");
			}
		}

		customTheme.applyStyle(style, true);
		return customTheme;
	}

	public static Drawable getDrawable(int id) {
		Drawable dr = null;

		if (mInited) {
			if (mUseDefault || mCustomResources == null) {
				dr = mContext.getResources().getDrawable(id);
			} else {
				dr = mCustomResources.getDrawable(id);
			}
		}

		return dr;
	}

	/**
	 * Resolves a dotted R constant by reflection and returns -1 before init or on any failure.
	 * Example: "com.android.internal.R.style.Theme" gives class path "com.android.internal.R" (cut
	 * just after the R of ".R."), field "Theme" and inner class "style", so it reads the static
	 * int com.android.internal.R$style.Theme.
	 */
	public static int getInnerRIdValue(String key) {
		int value = -1;

		if (mInited) {
			try {
				String classPath = key.substring(0, key.indexOf(".R.") + 2);

				int index = key.lastIndexOf(".");
				String fieldName = key.substring(index + 1, key.length());
				String innerClassName = key.substring(0, index);
				index = innerClassName.lastIndexOf(".");
				innerClassName = innerClassName.substring(index + 1, innerClassName.length());

				String finalClassPath = classPath + "$" + innerClassName;

				Class<?> clz = Class.forName(finalClassPath);

				Field fi = clz.getDeclaredField(fieldName);

				value = fi.getInt(null);
			} catch (Throwable e) {

			}
		}
		return value;
	}

	/**
	 * Returns null before init, so loadAnimation and loadLayoutAnimation then throw
	 * NullPointerException, while loadInterpolator catches it and returns null.
	 */
	public static Resources getResources() {
		Resources res = null;

		if (mInited) {
			if (mUseDefault || mCustomResources == null) {
				res = mContext.getResources();
			} else {
				res = mCustomResources;
			}
		}

		return res;
	}

	public static String getString(int id) {
		String str = null;

		if (mInited) {
			if (mUseDefault || mCustomResources == null) {
				str = mContext.getString(id);
			} else {
				str = mCustomResources.getString(id);
			}
		}

		return str;
	}

	
	/**
	 * Three routes: default mode inflates XML from the application resources; a call made during
	 * another custom inflate uses act.getResources() without swapping; otherwise the activity is
	 * switched to the custom resources and theme around the inflate.
	 */
	public static View inflate(Activity act, int resource, ViewGroup root) {
		View view = null;
		if (mUseDefault) {
			view = LayoutInflater.from(act).inflate(mContext.getResources().getXml(resource), root);
		} else if (mInflating) {
			view = LayoutInflater.from(act).inflate(act.getResources().getXml(resource), root);
		} else {
			// The parser is taken from the custom Resources before the swap. needRestore stays
			// false if the swap failed, and the inflate still runs with this parser on the
			// unswitched activity.
			XmlResourceParser parser = mCustomResources.getXml(resource);
			boolean needRestore = false;
			try {
				needRestore = switchToCustomResources(act);
				mInflating = true;
				view = LayoutInflater.from(act).inflate(parser, root);
			} catch (Throwable e) {
				// On any throwable the result is null, but the finally block still clears
				// mInflating, restores the activity and closes the parser.
				return view;
			} finally {
				// Cleared before the restore so the next top-level inflate swaps again; nested
				// calls never set the flag, so they can't clear it early.
				mInflating = false;
				if (needRestore) {
					restoreDefaultResources(act);
				}
				if (parser != null) {
					parser.close();
				}
			}
		}
		return view;
	}
	/**
	 * Activities go to the Activity overload, which swaps the base context and the activity's own
	 * mTheme. Any other context is swapped through the ContextImpl fields directly, which works
	 * only when ctx is itself a ContextImpl; otherwise Field.set throws, the switch returns false
	 * and the inflate runs unswapped.
	 */
	public static View inflate(Context ctx, int resource, ViewGroup root) {
		View view = null;
		if (ctx instanceof Activity) {
			view = inflate((Activity) ctx, resource, root);
		} else {
			if (mUseDefault) {
				view = LayoutInflater.from(ctx).inflate(mContext.getResources().getXml(resource), root);
			} else if (mInflating) {
				view = LayoutInflater.from(ctx).inflate(ctx.getResources().getXml(resource), root);
			} else {
				XmlResourceParser parser = mCustomResources.getXml(resource);
				boolean needRestore = false;
				try {
					needRestore = switchToCustomResources(ctx);
					mInflating = true;
					view = LayoutInflater.from(ctx).inflate(parser, root);
				} catch (Throwable e) {
					return view;
				} finally {
					mInflating = false;
					if (needRestore) {
						restoreDefaultResources(ctx);
					}
					if (parser != null) {
						parser.close();
					}
				}
			}
		}
		return view;
	}

	/**
	 * 初始化Resource 资源
	 */
	public static void init(Context context) {
		NativeEnv.enforceMainThread();
		
		// Only the first call after start or after cleanup has effect, and it keeps the
		// application context rather than the one passed in.
		if (!mInited) {
			mContext = context.getApplicationContext();

			// 寻找记录ContextThemeWrapper中Theme字段的Field对象
			try {
				// Each lookup is tried on its own; a failure leaves that Field null, and init
				// still marks itself done.
				Class<?> contextThemeWrapperClass = Class.forName("android.view.ContextThemeWrapper");
				mActivityThemeField = contextThemeWrapperClass.getDeclaredField("mTheme");
				mActivityThemeField.setAccessible(true);
			} catch (Throwable e) {
			}

			// 寻找记录ContextImpl中Theme和Resources字段的Field对象
			try {
				Class<?> contextImplClass = Class.forName("android.app.ContextImpl");
				mContextThemeField = contextImplClass.getDeclaredField("mTheme");
				mContextThemeField.setAccessible(true);
				mContextResourcesField = contextImplClass.getDeclaredField("mResources");
				mContextResourcesField.setAccessible(true);
			} catch (Throwable e) {
			}

			mInited = true;
		}
	}

	public static boolean isUsingDefault() {
		return mUseDefault;
	}

	/**
	 * Builds the animation through createAnimation and closes the parser whenever one was opened.
	 * XML and I/O errors become Resources.NotFoundException carrying the id in hex; id 2130968576,
	 * for example, reads "0x7f040000".
	 */
	public static Animation loadAnimation(Context context, int id) {
		Animation animation = null;

		XmlResourceParser parser = null;
		try {
			parser = getResources().getAnimation(id);
			animation = createAnimation(context, parser);
		} catch (XmlPullParserException e) {
			Resources.NotFoundException rnf = new Resources.NotFoundException("Can't found animation resource ID #0x"
					+ Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} catch (IOException e) {
			Resources.NotFoundException rnf = new Resources.NotFoundException("Can't found animation resource ID #0x"
					+ Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} finally {
			if (parser != null) {
				parser.close();
			}
		}

		return animation;
	}

	/**
	 * Unlike loadAnimation, swallows every Exception, including unknown tags and a null
	 * getResources() before init, and returns null.
	 */
	public static Interpolator loadInterpolator(Context context, int id) {
		Interpolator interpolator = null;

		XmlResourceParser rp = null;
		try {
			rp = getResources().getAnimation(id);
			interpolator = createInterpolator(context, rp);
		} catch (Exception e) {
		} finally {
			if (rp != null) {
				rp.close();
			}
		}

		return interpolator;
	}

	public static LayoutAnimationController loadLayoutAnimation(Context context, int id) {
		LayoutAnimationController controller = null;
		
		XmlResourceParser parser = null;
		try {
			parser = getResources().getAnimation(id);
			controller = createLayoutAnimation(context, parser);
		} catch (XmlPullParserException e) {
			Resources.NotFoundException rnf = new Resources.NotFoundException("Can't found animation resource ID #0x"
					+ Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} catch (IOException e) {
			Resources.NotFoundException rnf = new Resources.NotFoundException("Can't found animation resource ID #0x"
					+ Integer.toHexString(id));
			rnf.initCause(e);
			throw rnf;
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
		
		return controller;
	}

	/**
	 * Puts the saved Resources into the activity's base context and the saved theme into the
	 * activity's mTheme. mDefaultResources is nulled in finally whether or not the writes succeed,
	 * and every path returns false.
	 */
	public static boolean restoreDefaultResources(Activity act) {
		if (mInited && mDefaultResources != null) {
			try {
				Context context = act.getBaseContext();
				mContextResourcesField.set(context, mDefaultResources);
				mActivityThemeField.set(act, mDefaultTheme);
			} catch (Throwable e) {

			} finally {
				mDefaultResources = null;
			}
		}

		return false;
	}

	/**
	 * Writes both saved values into the ContextImpl fields of the context; it shares the single
	 * saved slot with the Activity overload.
	 */
	public static boolean restoreDefaultResources(Context context) {
		if (mInited && mDefaultResources != null) {
			try {
				mContextResourcesField.set(context, mDefaultResources);
				mContextThemeField.set(context, mDefaultTheme);
			} catch (Throwable e) {

			} finally {
				mDefaultResources = null;
			}
		}

		return false;
	}

	/**
	 * getDrawable returns null before init, and a null drawable clears the view's background.
	 */
	public static void setViewBackgroud(android.view.View view, int resId) {
		Drawable drawable = getDrawable(resId);
		view.setBackgroundDrawable(drawable);
	}

	/**
	 * Reads both current values before writing either, so the saved pair holds the originals. Any
	 * failure returns false, and inflate restores only when this returned true.
	 */
	public static boolean switchToCustomResources(Activity act) {
		boolean result = false;

		if (mInited) {
			try {
				Context context = act.getBaseContext();
				mDefaultResources = (Resources) mContextResourcesField.get(context);
				mDefaultTheme = (Resources.Theme) mActivityThemeField.get(act);
				mContextResourcesField.set(context, mCustomResources);
				mActivityThemeField.set(act, mCustomTheme);
				result = true;
			} catch (Throwable e) {
				result = false;
			}
		}

		return result;
	}

	public static boolean switchToCustomResources(Context context) {
		boolean result = false;

		if (mInited) {
			try {
				mDefaultResources = (Resources) mContextResourcesField.get(context);
				mDefaultTheme = (Resources.Theme) mContextThemeField.get(context);
				mContextResourcesField.set(context, mCustomResources);
				mContextThemeField.set(context, mCustomTheme);
				result = true;
			} catch (Throwable e) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * The literal "default" in any case, or a path that doesn't exist, selects the application
	 * resources and clears all custom objects; the result is true in both cases and false only
	 * before init.
	 */
	public static boolean switchToResources(String jarPath) {
		boolean result = true;

		if (mInited) {
			File jarFile = new File(jarPath);

			// mUseDefault is cleared before getCustomAssets runs, because that method builds a new
			// AssetManager only when the flag is false; the three builders then run in order, each
			// reading what the one before produced.
			if (!jarPath.equalsIgnoreCase("default") && jarFile.exists()) {
				mUseDefault = false;
				mDefaultResources = null;

				mResourcesJarPath = jarPath;

				mCustomAssets = getCustomAssets();
				mCustomResources = getCustomResources();
				mCustomTheme = getCustomTheme();
			} else {
				mUseDefault = true;
				mResourcesJarPath = null;

				mCustomAssets = null;
				mCustomResources = null;
				mCustomTheme = null;
			}
		} else {
			result = false;
		}

		return result;
	}
}
