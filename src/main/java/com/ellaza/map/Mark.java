/*
 * Base for map marks whose state lives in a native object. Every accessor forwards title,
 * subtitle, tag, position, callout style, visibility, clickability or selection to a static native
 * method keyed by mHandle. Each call checks the handle first and then holds the
 * NativeEnv.SyncObject lock for the native call. Once setInvalid clears the handle, setters do
 * nothing and getters return defaults: null for objects, false for flags and -1 for the tag.
 * Screen and NDS positions share one native getter and one native setter, and a boolean flag
 * selects the coordinate kind.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NdsPoint;

/**
 *  标注类。为您的地图上的地理位置添加一些信息。<br>
 *  Mark类抽象了“标注”的概念，提供了一系列的接口来处理它们。比如，修改标注位置，标题等属性。<br>
 *  
 */
public abstract class Mark extends StylizedObject {

	/** Mark类的log tag */
	private static final String TAG = "[Mark]";

	/**
	 * 获取标注的Callout样式
	 * 
	 * @return Callout样式；或者null（如果本地对象无效）。
	 * @see CalloutStyle
	 */
	public CalloutStyle getCalloutStyle() {
		CalloutStyle calloutStyle = null;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				calloutStyle = nativeGetCalloutStyle(mHandle);
			}
		}

		return calloutStyle;

	}

	/**
	 * 获取该标注的位置。与 {@link #setPosition}对应。
	 * 
	 * @return 标注的Screen Position坐标。
	 */
	public Point getPosition() {
		Point position = null;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				// The native returns Object, which is cast to Point when the flag is false. It
				// must hand back a Point for that flag, or the cast throws ClassCastException.
				position = (Point) nativeGetPosition(mHandle, false);
			}
		}

		return position;
	}

	/**
	 * 获取标注的NDS位置坐标。与{@link #setPositionNds}对应。
	 * 
	 * @return 标注的NDS位置坐标 ；或者null（如果本地对象无效）。
	 */
	public NdsPoint getPositionNds() {
		NdsPoint position = null;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				// Same native call with the flag set to true, and the result is cast to NdsPoint
				// instead.
				position = (NdsPoint) nativeGetPosition(mHandle, true);
			}
		}

		return position;
	}

	/**
	 * 获取标注的子标题。与 {@link #setSubtitle}对应。
	 * 
	 * @return 标注子标题。
	 */
	public String getSubtitle() {
		String subtitle = null;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				subtitle = nativeGetSubtitle(mHandle);
			}
		}

		return subtitle;
	}

	/**
	 * 获取该标注的标签。与 {@link #setTag}对应。
	 * 
	 * @return 标注的标签
	 * @see #setTag(int)
	 */
	public int getTag() {
		// -1 is the result for an invalid mark, so a mark whose tag was set to -1 can't be told
		// apart from an invalid one.
		int tag = -1;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				tag = nativeGetTag(mHandle);
			}
		}

		return tag;
	}

	/**
	 * 获取标注的标题，与 {@link #setTitle}对应。
	 * 
	 * @return 标注的标题。
	 */
	public String getTitle() {
		String title = null;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				title = nativeGetTitle(mHandle);
			}
		}

		return title;
	}

	/**
	 * 获取标注物的可点击属性。
	 * 
	 * @return <b>true</b> 可点击。<b>false</b> 不可点击。
	 * @see #setClickable(boolean)
	 */
	public boolean isClickable() {
		boolean rc = false;
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeIsClickable(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 获取该标注对象是否被隐藏。与 {@link #setHidden}对应。
	 * 
	 * @return <b>True</b>：隐藏。<b>False</b>：可见。
	 */
	public boolean isHidden() {
		boolean hidden = false;

		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				hidden = nativeIsHidden(mHandle);
			}
		}

		return hidden;
	}

	/**
	 * 获取该标注是否被选中。
	 * 
	 * @return <b>true</b> 标注被选中。<b>false</b> 标注未被选中
	 */
	public boolean isSelected() {
		// Selection can only be read here; Overlay adds setSelected.
		boolean rc = false;
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				rc = nativeIsSelected(mHandle);
			}
		}

		return rc;
	}

	/**
	 * 设置标注物的CalloutStyle。
	 * 
	 * @param calloutStyle
	 *            自定义的CalloutStyle。
	 * @see CalloutStyle
	 * @see #showCallout
	 * @see #setTitle
	 * @see #setSubtitle
	 */
	public void setCalloutStyle(CalloutStyle calloutStyle) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				// calloutStyle and its anchor are dereferenced only inside the handle check. The
				// style's fields are passed one by one, so the native side receives only
				// primitives.
				nativeSetCalloutStyle(mHandle, calloutStyle.titleSize, 
						calloutStyle.subtitleSize, calloutStyle.titleColor,
						calloutStyle.subtitleColor,
						calloutStyle.titleColorHighlighted,
						calloutStyle.subtitleColorHighlighted,
						calloutStyle.leftIcon, calloutStyle.rightIcon,
						calloutStyle.anchor.getX(), calloutStyle.anchor.getY());
			}
		}
	}

	/**
	 * 设置该标注的可点击状态。
	 * 
	 * @param isClickable
	 *            <b>true</b> 可点击的。 <b>false</b> 不可点击。
	 */
	public void setClickable(boolean isClickable) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetClickable(mHandle, isClickable);
			}
		}
	}

	/**
	 * Lets subclasses record whether this wrapper created the native object; Overlay's finalizer
	 * destroys the native object only when this flag is true.
	 */
	protected void setCreated(boolean created) {
		mCreated = created;
	}

	/**
	 * 设置该遮盖物是否隐藏。
	 * 
	 * @param hidden
	 *            遮盖物是否隐藏。<b>true</b>：隐藏。<b>false</b>：可见。
	 */
	public void setHidden(boolean hidden) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetHidden(mHandle, hidden);
			}
		}
	}

	/**
	 * Drops the handle without destroying anything. After this, every method returns its default
	 * and the finalizer skips destruction.
	 */
	protected void setInvalid() {
		mHandle = 0;
	}

	/**
	 * 设置该标注的Screen Coordinates坐标位置。
	 * 
	 * @param position
	 *            标注的Screen Coordinates坐标位置。
	 */
	public void setPosition(Point position) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				// false selects screen coordinates; setPositionNds passes the same x and y fields
				// with true.
				nativeSetPosition(mHandle, position.x, position.y, false);
			}
		}
	}

	/**
	 * 设置该标注的NDS坐标位置。
	 * 
	 * @param position
	 *            NDS坐标
	 */
	public void setPositionNds(NdsPoint position) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetPosition(mHandle, position.x, position.y, true);
			}
		}
	}

	/**
	 * 设置该标注的子标题。
	 * 
	 * @param subTitle
	 *            子标题。
	 */
	public void setSubtitle(String subTitle) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetSubtitle(mHandle, subTitle);
			}
		}

	}

	/**
	 * 设置该标注的自定义标签，通过标签你可以跟踪每一个标注。
	 * 
	 * @param tag
	 *            标签。
	 * @see #getTag()
	 */
	public void setTag(int tag) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetTag(mHandle, tag);
			}
		}
	}

	/**
	 * 设置标注标题。
	 * 
	 * @param title
	 *            标注标题.
	 */
	public void setTitle(String title) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeSetTitle(mHandle, title);
			}
		}
	}

	/**
	 * 在UI中显示或隐藏一个标注的弹出框。
	 * 
	 * @param visible
	 *            是否显示弹出框。
	 * 
	 * @see #setCalloutStyle(CalloutStyle)
	 */
	public void showCallout(boolean visible) {
		if (mHandle != 0) {
			synchronized (NativeEnv.SyncObject) {
				nativeShowCallout(mHandle, visible);
			}
		}
	}

	/*=======================================================
	 * Native Methods
	 * ======================================================*/
	
	private native static CalloutStyle nativeGetCalloutStyle(long handler);

	private native static Object nativeGetPosition(long handler, boolean isNds);

	private native static String nativeGetSubtitle(long handler);

	private native static int nativeGetTag(long handler);

	private native static String nativeGetTitle(long handler);

	private native static boolean nativeIsClickable(long handler);

	private native static boolean nativeIsHidden(long handler);

	private native static boolean nativeIsSelected(long handler);

	private native static void nativeSetCalloutStyle(long handler, int titleSize,
			int subtitleSize, int titleColor, int subtitleColor,
			int titleColorHighlighted, int subtitleColorHighlighted,
			int icomLeft, int iconRight, float anchorX, float anchorY);

	private native static void nativeSetClickable(long handler, boolean isClickable);

	private native static void nativeSetHidden(long handler, boolean hiden);

	private native static void nativeSetPosition(long handler, int x, int y, boolean isNds);

	private native static void nativeSetSubtitle(long handler, String subtitle);

	private native static void nativeSetTag(long handler, int tag);

	private native static void nativeSetTitle(long handler, String title);

	private native static void nativeShowCallout(long handler, boolean visible);
	
}
