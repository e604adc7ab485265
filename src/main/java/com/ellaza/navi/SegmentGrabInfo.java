/*
 * Result of grabbing a road segment; check valid before using the other fields.
 */
package com.ellaza.navi;

/**
 * 抓取到的路段：路段编号与形状点数，valid表示抓取成功。
 */
public class SegmentGrabInfo {
	public boolean valid;
	public long dSegmentId;
	public int shapePointsNum;

	public int getShapePointsNum() {
		return shapePointsNum;
	}
}
