/*
 * Mutable pair of doubles (longitude/latitude or horizontal/vertical) that can be built from an
 * Android Point, PointF or another PointD, changed in place by set, offset and negate, and passed
 * through a Parcel. writeToParcel writes x then y, and CREATOR rebuilds a point by reading them
 * back in that same order through readFromParcel.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 位置坐标, 此类是一个基本的值类型.
 * 
 */
public class PointD implements Parcelable {
	/**
	 * 经度或水平坐标.
	 */
	public double x;

	/**
	 * 纬度或垂直坐标.
	 */
	public double y;

	public PointD() {
	}

	public PointD(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 构造对象
	 */
	public PointD(Point p) {
		this.x = p.x;
		this.y = p.y;
	}

	public PointD(PointF p) {
		this.x = p.x;
		this.y = p.y;
	}

	/**
	 * 构造对象
	 */
	public PointD(PointD p) {
		this.x = p.x;
		this.y = p.y;
	}

	/**
	 * Euclidean length of (x, y); for (3, 4) it gives sqrt(9 + 16) = 5.
	 */
	public static double length(double x, double y) {
		return Math.sqrt(x * x + y * y);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 测试当前点是否跟指定的点相同.
	 * 
	 * @param x
	 *            水平坐标值(经度等).
	 * @param y
	 *            垂直坐标值(纬度等).
	 * @return true:相同; false:不同.
	 */
	public final boolean equals(double x, double y) {
		// Compares with ==, so -0.0 matches 0.0 and NaN never matches; equals(Object) goes through
		// Double.compare instead and gives different answers for those values.
		return this.x == x && this.y == y;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		PointD pointD = (PointD) o;

		// Double.compare counts NaN as equal to NaN and -0.0 as different from 0.0, so a NaN point
		// equals itself and (-0.0, 1) does not equal (0.0, 1).
		if (Double.compare(pointD.x, x) != 0)
			return false;
		if (Double.compare(pointD.y, y) != 0)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// -0.0 compares == to +0.0, so both zeros hash as 0; (0, 0) and (-0.0, 0) both give 0. The
		// x bits are multiplied by 31 and added to the y bits before the sum is cut down to int.
		long temp = x != +0.0d ? Double.doubleToLongBits(x) : 0L;
		long result = temp * 31L;
		temp = y != +0.0d ? Double.doubleToLongBits(y) : 0L;
		return (int) (result + temp);
	}

	/**
	 * 计算长度, 假设当前点是(0,0)的话, 返回当前坐标点到(0,0)的距离.
	 * 
	 * @return 当前坐标点到(0,0)的距离.
	 */
	public final double length() {
		return length(x, y);
	}

	/**
	 * 对坐标进行取反, 比如, 当前坐标是(1,2), 取反就变成(-1,-2).
	 */
	public final void negate() {
		x = -x;
		y = -y;
	}

	/**
	 * 对坐标进行偏移.
	 * 
	 * @param dx
	 *            水平坐标偏移量.
	 * @param dy
	 *            垂直坐标偏移量.
	 */
	public final void offset(double dx, double dy) {
		x += dx;
		y += dy;
	}

	/**
	 * Reads in the order writeToParcel writes, x first and then y; changing one side without the
	 * other swaps the coordinates.
	 */
	public void readFromParcel(Parcel in) {
		x = in.readDouble();
		y = in.readDouble();
	}

	/**
	 * 设置当前对象的值.
	 * 
	 * @param x
	 *            x经度或水平坐标.
	 * @param y
	 *            y纬度或垂直坐标.
	 */
	public final void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 用另外一个对象来设置当前对象的值.
	 * 
	 * @param pt
	 *            另外一个PointD.
	 */
	public final void set(PointD pt) {
		this.x = pt.x;
		this.y = pt.y;
	}

	@Override
	public String toString() {
		return "PointD(" + x + ", " + y + ")";
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(x);
		out.writeDouble(y);
	}

	public static final Parcelable.Creator<PointD> CREATOR = new Parcelable.Creator<PointD>() {
		public PointD createFromParcel(Parcel in) {
			PointD point = new PointD();
			point.readFromParcel(in);
			return point;
		}

		public PointD[] newArray(int size) {
			return new PointD[size];
		}
	};
}
