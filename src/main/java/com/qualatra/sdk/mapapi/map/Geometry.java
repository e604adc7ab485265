/*
 * Describes a shape for GraphicsOverlay. Each setter clears the point list, sets the numeric type
 * and stores the given points as latitude/longitude E6 integers. GraphicsOverlay copies type,
 * points and radiusORpixel into its native item when a Graphic is added or updated.
 */
package com.qualatra.sdk.mapapi.map;

import com.qualatra.sdk.mapnavictrl.Position;
import com.qualatra.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class Geometry {

	public int type;   //1-圆弧，2-圆，3-方位，4-点，6-线，7-面，8-带状图
	/**
	 * The same list object is kept for the object's whole life. Setters clear and refill it rather
	 * than replacing it, and GraphicsOverlay hands this same reference to its item.
	 */
	public ArrayList<Position> geoPoints;//点集合
	/**
	 * Only setPoint and setCircle write this, and the other setters leave it unchanged. So after
	 * setCircle(p, 500) followed by setPolyLine(...), it still reads 500.
	 */
	public int radiusORpixel = 0;
	
	public Geometry(){
		geoPoints = new ArrayList<Position>();
	}
	
	public void setPoint(GeoPoint geoPoint,int pixel){
		geoPoints.clear();//清除所有点
		type = 4;
		radiusORpixel = pixel;
		Position position = new Position();
		// E6 values are degrees times one million, e.g. 39.9° is stored as 39900000.
		position.lat = geoPoint.getLatitudeE6();
		position.lon = geoPoint.getLongitudeE6();
		geoPoints.add(position);
	}
	
	public void setPolyLine(GeoPoint[] geoPoint){
		geoPoints.clear();//清除所有点
		type = 6;
		// A null array throws NullPointerException on length; an empty one leaves the list empty
		// with type 6.
		for(int i=0;i<geoPoint.length;i++){
			Position position = new Position();
			position.lat = geoPoint[i].getLatitudeE6();
			position.lon = geoPoint[i].getLongitudeE6();
			geoPoints.add(position);
		}
	}
	
	public void setLeadingLine(GeoPoint[] geoPoint){
		geoPoints.clear();//清除所有点
		type = 8;
		for(int i=0;i<geoPoint.length;i++){
			Position position = new Position();
			position.lat = geoPoint[i].getLatitudeE6();
			position.lon = geoPoint[i].getLongitudeE6();
			geoPoints.add(position);
		}
	}
	
	public void setPolygon(GeoPoint[] geoPoint){
		geoPoints.clear();//清除所有点
		type = 7;
		for(int i=0;i<geoPoint.length;i++){
			Position position = new Position();
			position.lat = geoPoint[i].getLatitudeE6();
			position.lon = geoPoint[i].getLongitudeE6();
			geoPoints.add(position);
		}
	}
	
	public void setCircle(GeoPoint geoPoint,int radius){
		geoPoints.clear();//清除所有点
		type = 2;
		radiusORpixel = radius;
		Position position = new Position();
		position.lat = geoPoint.getLatitudeE6();
		position.lon = geoPoint.getLongitudeE6();
		geoPoints.add(position);
	}
	
	/**
	 * The two points are stored in argument order; no ordering of the corners is enforced.
	 */
	public void setEnvelope(GeoPoint geoPoint1,GeoPoint geoPoint2){
		geoPoints.clear();//清除所有点
		type = 3;
		Position position1 = new Position();
		position1.lat = geoPoint1.getLatitudeE6();
		position1.lon = geoPoint1.getLongitudeE6();
		Position position2 = new Position();
		position2.lat = geoPoint2.getLatitudeE6();
		position2.lon = geoPoint2.getLongitudeE6();
		geoPoints.add(position1);
		geoPoints.add(position2);
	}
	
	public void setArc(GeoPoint geoPoint1,GeoPoint geoPoint2,GeoPoint geoPoint3){
		geoPoints.clear();//清除所有点
		type = 1;
		Position position1 = new Position();
		position1.lat = geoPoint1.getLatitudeE6();
		position1.lon = geoPoint1.getLongitudeE6();
		Position position2 = new Position();
		position2.lat = geoPoint2.getLatitudeE6();
		position2.lon = geoPoint2.getLongitudeE6();
		Position position3 = new Position();
		position3.lat = geoPoint3.getLatitudeE6();
		position3.lon = geoPoint3.getLongitudeE6();
		geoPoints.add(position1);
		geoPoints.add(position2);
		geoPoints.add(position3);
	}
}
