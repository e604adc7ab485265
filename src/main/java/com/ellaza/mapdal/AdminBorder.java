/*
 * Holds one administrative border: its ID, how many edges it has, how many points each edge has,
 * and every point of all edges in one flat array. The private constructor turns an interleaved x/y
 * int buffer into Point objects. toString prints the ID and counts but not the points.
 */
package com.ellaza.mapdal;

import android.graphics.Point;

import java.util.Arrays;

public final class AdminBorder {

    /** 行政ID */
    public int id;

    /** 边界条数 */
    public int edgeNum;

    /** 每条边的点个数 */
    public int[] edgePointNum;

    /** 行政边界点 */
    public Point[] points;

    /**
     * @param buf flattened x/y coordinate pairs of the border points
     */
    @Internal
    private AdminBorder(int id,
            int edgeNum,
            int[] edgePointNum,
            int[] buf) {
        this.id = id;
        this.edgeNum = edgeNum;
        this.edgePointNum = edgePointNum;

        // Each point takes two ints. For example, a buffer {10, 20, 30, 40, 50, 60} gives 3
        // points: (10,20), (30,40) and (50,60).
        final int length = buf.length / 2;
        points = new Point[length];
        for (int i = 0; i < buf.length; i += 2) {
            points[i / 2] = new Point(buf[i], buf[i + 1]);
        }
    }

	@Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AdminBorder [id=").append(id).append(", edgeNum=")
                .append(edgeNum).append(", edgePointNum=")
                .append(Arrays.toString(edgePointNum)).append("]");
        return builder.toString();
    }

}//~ class AdminBorder
