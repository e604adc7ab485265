package com.qualatra.sdk.mapapi.fastmap;

import com.qualatra.sdk.mapnavictrl.Mercator;
import com.qualatra.sdk.mapnavictrl.Position;

import java.util.ArrayList;

public class ScreenNeedMeshInfo {
    /** Mesh的屏幕的列数 */
    public int column;
    
    /** Mesh的屏幕的行数 */
    public int row;

    /** Mesh的尺寸（宽）KeyInfo */
    public int meshWidth;

    /** Mesh的比例尺编号 */
    public int scaleID;

    /** KeyInfo 屏幕左上角的麦卡托 */
    public Mercator mercatorLeftTop;

    /** KeyInfo 屏幕右下角的麦卡托 */
    public Mercator mercatorRightBottom;

    /** KeyInfo  屏幕左上角的经纬度位置WGS84*/
    public Position positionLeftTop;

    /** KeyInfo 屏幕右下角的经纬度位置WGS84*/
    public Position positionRightBottom;

    /** KeyInfo 当前地图分辨率  像素代表的长度（厘米）*/
    public double pixelCentimeter;
    public ArrayList<Object> pMarker;

}
