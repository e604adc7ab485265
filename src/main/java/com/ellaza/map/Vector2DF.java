package com.ellaza.map;

import java.util.Locale;

/**
 * 二维矢量。
 * <p>
 * 提供一些方法，比如获取距离，角度等。
 */
public final class Vector2DF {
    /**
     * 水平。
     */
    public float x;
    /**
     * 垂直。
     */
    public float y;

    /**
     * 构造一个新的二维矢量，水平和垂直值均为 0。
     */
    public Vector2DF() {
        x = 0;
        y = 0;
    }

    /**
     * 使用提供的坐标 {@code xFloat} 和 {@code yFloat} 创建一个新的二维矢量。
     */
    public Vector2DF(float xFloat, float yFloat) {
        this.x = xFloat;
        this.y = yFloat;
    }

    /**
     * 复制一个二维矢量。
     */
    public Vector2DF(Vector2DF point2DF) {
        x = point2DF.getX();
        y = point2DF.getY();
    }

    /**
     * 计算两个坐标之间的距离。
     *
     * @param one 第一个向量
     * @param two 第二个向量
     * @return 两个坐标之间的距离
     */
    public static float getDistance(Vector2DF one, Vector2DF two) {
        // Example: (0,0) and (3,4) are 5 apart.
        return subtract(one, two).getLength();
    }

    /**
     * 获得归一化后的二维矢量，长度为 0 时返回零向量。
     */
    public static Vector2DF getNormalized(Vector2DF vector2DF) {
        float value = vector2DF.getLength();
        // The exact zero check avoids the NaN that 0/0 would give.
        if (value == 0) {
            return new Vector2DF();
        } else {
            return new Vector2DF(vector2DF.x / value, vector2DF.y / value);
        }
    }

    /**
     * 计算第一个和第二个矢量之间的带符号角度，以弧度表示。
     *
     * @param one 第一个矢量
     * @param two 第二个矢量
     * @return 两个矢量之间的带符号角度
     */
    public static float getSignedAngleBetween(Vector2DF one, Vector2DF two) {
        // A zero vector normalizes to (0,0), and atan2(0,0) is 0, so it counts as angle 0.
        Vector2DF u = getNormalized(one);
        Vector2DF v = getNormalized(two);

        double angle1 = Math.atan2(v.y, v.x);
        double angle2 = Math.atan2(u.y, u.x);

        // The difference is not wrapped and lies in (-2π, 2π). For example, one (0,-1) and two
        // (-1,0) give 3π/2, not -π/2.
        return (float) (angle1 - angle2);
    }

    /**
     * 减去一个向量。
     */
    public static Vector2DF subtract(Vector2DF vectorA, Vector2DF vectorB) {
        return new Vector2DF(vectorA.x - vectorB.x, vectorA.y - vectorB.y);
    }

    /**
     * 将另一个二维矢量加到当前矢量上。
     *
     * @param vector2DF 要加上的矢量
     * @return 当前矢量
     */
    public Vector2DF add(Vector2DF vector2DF) {
        // Mutates this vector and returns it for chaining, unlike the static helpers, which return
        // new objects.
        x += vector2DF.getX();
        y += vector2DF.getY();
        return this;
    }

    /**
     * 获取二维矢量的当前向量长度。
     */
    public float getLength() {
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 使用提供的坐标值 {@code xFloat} 和 {@code yFloat} 设置当前二维矢量的值。
     */
    public Vector2DF set(float xFloat, float yFloat) {
        this.x = xFloat;
        this.y = yFloat;
        return this;
    }

    /**
     * 使用从{@code vector2DF}获取的x和y设置当前矢量。
     *
     * @return 当前矢量
     */
    public Vector2DF set(Vector2DF vector2DF) {
        x = vector2DF.getX();
        y = vector2DF.getY();
        return this;
    }

    @Override
    public String toString() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format(Locale.getDefault(), "Vector2DF (%.4f, %.4f)", x, y);
    }
}
