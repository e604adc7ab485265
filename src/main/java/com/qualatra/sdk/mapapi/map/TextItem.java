package com.qualatra.sdk.mapapi.map;

import android.graphics.Typeface;

import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

/**
 * This is a plain data holder. TextOverlay needs text, fontColor and bgColor to be set, and text
 * must not be empty.
 */
public class TextItem 
{
    public static final int ALIGN_NONE = 0 ; //设置数字锚点
    public static final int ALIGN_CENTER = 1 ; //居中，以整个Item图片中心为锚点
    public static final int ALIGN_TOP = 2; //以上边中点为锚点
    public static final int ALIGN_BOTTOM = 3; //以底边中点为锚点
    public static final int ALIGN_LEFT = 4; //左侧居中，以整个Item图片左边中心为锚点
    public static final int ALIGN_RIGHT =5 ; //右侧居中，以整个Item图片右边中心为锚点
    /**
     * 文字位置相对锚点的对齐方式
     * ALIGN_NONE 使用mAnchorX,mAnchorY的值
     * ALIGN_CENTER 居中，以整个Item图片中心为锚点
     * ALIGN_TOP Top Item的上边中心为锚点
     * ALIGN_BOTTOM 底边中点为锚点
     * ALIGN_LEFT 左侧居中，以整个Item图片左边中心为锚点
     * ALIGN_RIGHT 右侧居中，以整个Item图片右边中心为锚点
     */ 
    public int align ;
    
    /**
     * The anchors are read only when align is ALIGN_NONE. They are fractions of the rendered text
     * bitmap, e.g. 0.5 is its middle.
     */
    public float mAnchorX; //文字水平方向的偏移量
    public float mAnchorY; //文字竖直方向的偏移量
    public GeoPoint pt;//文字的位置
    public String text;//要绘制的文字
    public Typeface typeface;//设置字体Typeface
    public Symbol.Color fontColor;//文字颜色 
    public int fontSize;//字体大小 单位px 
    public Symbol.Color bgColor;  //背景颜色

}
