package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * This is the Java view of one node in a region tree kept in native code and addressed by an
 * integer id. With INVALID_ID (-1), every query returns a default without calling native code.
 */
public class WmrObject {

	private static final String TAG = "[WmrObject]";

	public static final int INVALID_ID = -1;

	private int mWmrObjId = INVALID_ID;

	public short level;
	public boolean specialAdmin;
	public Rect area;
	public Point pos;
	public String chsName;
	public String adminCode;
	public boolean isVirtualObj;

	/**
	 * For a valid id, nativeCreate receives this object to fill its public fields. With INVALID_ID
	 * the fields keep their Java defaults: null, 0 or false.
	 */
	public WmrObject(int wmrId) {
		if (wmrId != INVALID_ID) {
			mWmrObjId = wmrId;
			nativeCreate(mWmrObjId, this);
		}
	}

	/**
	 * Builds a fully filled object in one step through set.
	 */
	private WmrObject(int wmrId, short level, boolean specialAdmin, int left, int top, int right, int bottom, int x, int y, String chsName,
			String adminCode, boolean isVirtualObj) {
		set(wmrId, level, specialAdmin, left, top, right, bottom, x, y, chsName, adminCode, isVirtualObj);
	}

	private static native boolean nativeCreate(int wmrId, WmrObject wmrObject);

	private static native int nativeFindChild(int wmrId, String name);

	private static native int nativeGetAdminCodeByWmrId(int wmrId);

	private static native AdminBorder nativeGetBorderById(int wmrId);

	private static native int nativeGetChildrenNumber(int wmrId);

	private static native int nativeGetChildrenNumberWithVirtualNode(int wmrId, boolean getVarMap);

	private static native WmrObject[] nativeGetChildrenWithVirtualNode(int wmrId, boolean getVarMap);

	private static native int nativeGetFirstChild(int wmrId);

	private static native int nativeGetFirstChildWithVirtualNode(int wmrId, boolean getVarMap);

	private static native int nativeGetNextSibling(int wmrId);

	private static native int nativeGetParent(int wmrId);

	private static native String nativeGetRegionNameById(int wmrId, int level);

	private void set(int wmrId, short level, boolean specialAdmin, int left, int top, int right, int bottom, int x, int y, String chsName,
			String adminCode, boolean isVirtualObj) {
		this.mWmrObjId = wmrId;
		this.level = level;
		this.specialAdmin = specialAdmin;
		// The four bounds become a Rect in (left, top, right, bottom) order, and x, y become a
		// Point.
		this.area = new Rect(left, top, right, bottom);
		this.pos = new Point(x, y);
		this.chsName = chsName;
		this.adminCode = adminCode;
		this.isVirtualObj = isVirtualObj;
	}

	/**
	 * 根据当前区划对象创建行政区边界对象
	 * 
	 * 创建边界对象之后，可以调用
	 * {@link AdminBorder#getArea()}
	 * {@link AdminBorder#getCount()}
	 * {@link AdminBorder#getCenter()}
	 * {@link AdminBorder#getPolygonPoints()} 方法获取相关的属性值。
	 * 
	 * 
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return 返回行政区边界对象。
	 */
	public AdminBorder getAdminBorder() {

		AdminBorder adminBorder = null;
		if (mWmrObjId != INVALID_ID) {
			adminBorder = nativeGetBorderById(mWmrObjId);
		}

		return adminBorder;

	}

	/**
	 * 获取行政区区划编码。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return int 行政区划编码。<br>
	 *         当{@link #mWmrObjId}=={@link #INVALID_ID}时，返回值为{@link #INVALID_ID}。
	 */
	public int getAdminCode() {
		// This code comes from native code on each call and is separate from the String field
		// adminCode filled at creation.
		int adminCode = INVALID_ID;

		if (mWmrObjId != INVALID_ID) {
			adminCode = nativeGetAdminCodeByWmrId(mWmrObjId);
		}

		return adminCode;
	}

	/**
	 * 通过对象名称获取子项。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @param name
	 *            查找的对象名称。
	 * @return 返回对象ID，为{@link #INVALID_ID}则没找到。
	 */
	public int getChildIdByName(String name) {
		int chilrenId = INVALID_ID;
		if (mWmrObjId != INVALID_ID) {
			chilrenId = nativeFindChild(mWmrObjId, name);
		}

		return chilrenId;
	}

	/**
	 * 获得对象的子对象
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return the children 子对象。
	 */
	public WmrObject[] getChildren() {
		// This is the same as getChildrenWithVirtualNode(false). It returns null for an invalid
		// object.
		WmrObject[] children = null;

		if (mWmrObjId != INVALID_ID) {
			children = getChildrenWithVirtualNode(false);
		}
		return children;

	}

	/**
	 * 获取子对象的个数(不包含虚拟子节点)。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return int 当前对象子项目个数。
	 */
	public int getChildrenNumber() {
		// Counts return 0 for an invalid object, while the id-returning methods return INVALID_ID.
		int counts = 0;
		if (mWmrObjId != INVALID_ID) {
			counts = nativeGetChildrenNumber(mWmrObjId);
		}
		return counts;
	}

	/**
	 * 获取子对象的个数(指定是否包含虚拟子节点)。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @param getVarMap
	 *            是否获取虚拟节点。<br>
	 * @return 属性个数， 如果{@link #mWmrObjId}==INVALID_ID则返回值为0。
	 */
	public int getChildrenNumberWithVirtualNode(boolean getVarMap) {
		int counts = 0;
		if (mWmrObjId != INVALID_ID) {
			counts = nativeGetChildrenNumberWithVirtualNode(mWmrObjId, getVarMap);
		}
		return counts;
	}

	/**
	 * 获得对象的子项目。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @param getVarMap
	 *            是否获取虚拟节点。
	 * @return the children 子对象。
	 */
	public WmrObject[] getChildrenWithVirtualNode(boolean getVarMap) {
		WmrObject[] children = null;

		if (mWmrObjId != INVALID_ID) {
			children = nativeGetChildrenWithVirtualNode(this.mWmrObjId, getVarMap);
		}
		return children;

	}

	/**
	 * 获得对象的第一个子项目
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return 子项目对象ID。
	 */
	public int getFirstChildId() {
		int firstChild = INVALID_ID;
		if (mWmrObjId != INVALID_ID) {
			firstChild = nativeGetFirstChild(mWmrObjId);
		}

		return firstChild;
	}

	/**
	 * 获得对象的第一个子项目
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @param getVarMap
	 *            是否获取虚拟子节点。
	 * @return 子项目对象ID。
	 */
	public int getFirstChildIdWithVirtualNode(boolean getVarMap) {
		int firstChild = INVALID_ID;
		if (mWmrObjId != INVALID_ID) {
			firstChild = nativeGetFirstChildWithVirtualNode(mWmrObjId, getVarMap);
		}

		return firstChild;
	}

	/**
	 * @return the {@link #mWmrObjId}
	 */
	public int getId() {
		return mWmrObjId;
	}

	/**
	 * 获得对象的兄弟(即下一个同级别对象)。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return 兄弟对象ID。<br>
	 *         为-1则没找到。
	 */
	public int getNextSiblingId() {
		// INVALID_ID here means either an invalid object or no further sibling.
		int nextSiblingId = INVALID_ID;
		if (mWmrObjId != INVALID_ID) {
			nextSiblingId = nativeGetNextSibling(mWmrObjId);
		}

		return nextSiblingId;
	}

	/**
	 * 得到当前对象的父对象ID，若为-1，则为顶级。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @return 父节点对象ID。<br>
	 */
	public int getParentId() {

		// -1 means both "top level" and "invalid object"; the caller must tell these apart with
		// getId.
		int parentId = INVALID_ID;
		if (mWmrObjId != INVALID_ID) {
			parentId = nativeGetParent(mWmrObjId);
		}

		return parentId;
	}

	/**
	 * 获取指定等级区域的名称（包含当前对象）。
	 * <p>
	 * end 当前对象创建无效 不能调用此方法。
	 * 
	 * @param level
	 *            区域等级。
	 * @return 区域名称。
	 */
	public String getRegionName(int level) {

		// null is returned for an invalid object.
		String regionName = null;
		if (mWmrObjId != INVALID_ID) {
			regionName = nativeGetRegionNameById(mWmrObjId, level);
		}

		return regionName;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("WmrObject [mWmrObjId=");
		builder.append(this.mWmrObjId);
		builder.append(", level=");
		builder.append(this.level);
		builder.append(", specialAdmin=");
		builder.append(this.specialAdmin);
		builder.append(", area=");
		builder.append(this.area);
		builder.append(", pos=");
		builder.append(this.pos);
		builder.append(", chsName=");
		builder.append(this.chsName);
		builder.append(", adminCode=");
		builder.append(this.adminCode);
		builder.append(", isVirtualObj=");
		builder.append(this.isVirtualObj);
		builder.append("]");
		return builder.toString();
	}

}
