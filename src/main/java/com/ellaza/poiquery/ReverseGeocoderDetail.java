/*
 * Holds one reverse-geocoding result: the matched point, a guidance point, two distances, a type
 * code and the province, city, area, POI and road strings. Instances are made only through the
 * private constructor, which takes each point as two ints and wraps them into
 * android.graphics.Point objects. toPoiFavorite does the reverse. It flattens the points back into
 * x and y and passes every field, in the constructor's order, to a native method that builds the
 * PoiFavorite. toString lists all fields for logging.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

import com.ellaza.mapdal.PoiFavorite;

public class ReverseGeocoderDetail {
	
	/**
	 * Location of this result, built from posX and posY; toPoiFavorite reads its x and y, so it
	 * must not be null when that is called.
	 */
	public Point pos;
	
	/** 查询位置到该搜索结果位置的距离*/
	public int distance;
	/** 到主路径的纵向距离*/
	public int roadDistance;
	/** 引导位置*/
	public Point naviPos;
	/** 搜索结果类型*/
	public int type;
	/** 所属省份名称*/
	public String province;
	/** 所属城市名称*/
	public String city;
	/** 所属地区（区或县）名称*/
	public String area;
	/** POI所属大类名称*/
	public String typeName;
	/** POI相对于参照点的方向*/
	public String poiDirection;
	/** POI所属区域*/
	public String poiArea;

	/** POI对应的城市名*/
	public String poiCity;
	/** poi名称*/
	public String poiName;
	/** poi地址*/
	public String poiAddress;
	/** 道路名称*/
	public String roadName;
	/** 当前位置相对于道路的方向*/
	public String roadDirection;
	/** 道路等级*/
	public String roadLevel;
	
	/**
	 * Parameter order matches nativeToPoiFavorite exactly, so a field added here must be added at
	 * the same position in both lists and in toPoiFavorite; the strings are stored as given, and
	 * null stays null.
	 */
	private ReverseGeocoderDetail(
			int posX, int posY,
			int distance, int roadDistance,
			int naviPosX, int naviPosY,
			int type, String province, String city, String area,
			String typeName, String poiDirection, String poiArea, String poiCity,
			String poiName, String poiAddress, String roadName, String roadDirection,
			String roadLevel 
			) {
		this.pos = new Point(posX, posY);
		this.distance = distance;
		this.roadDistance = roadDistance;
		this.naviPos = new Point(naviPosX, naviPosY);
		this.type = type;
		this.province = province;
		this.city = city;
		this.area = area;
		this.typeName = typeName;
		this.poiDirection = poiDirection;
		this.poiArea = poiArea;
		this.poiCity = poiCity;
		this.poiName = poiName;
		this.poiAddress = poiAddress;
		this.roadName = roadName;
		this.roadDirection = roadDirection;
		this.roadLevel = roadLevel;
	}
	
	/**
	 * Implemented in native code through JNI, so its name and parameter types must match the
	 * native side; the returned PoiFavorite is whatever that code builds from these flat values.
	 */
	private native static PoiFavorite nativeToPoiFavorite(
			int posX, int posY,
			int distance, int roadDistance,
			int naviPosX, int naviPosY,
			int type, String province, String city, String area,
			String typeName, String poiDirection, String poiArea, String poiCity,
			String poiName, String poiAddress, String roadName, String roadDirection,
			String roadLevel 
			);
	
	public PoiFavorite toPoiFavorite() {
		return nativeToPoiFavorite(
				this.pos.x, this.pos.y,
				this.distance, this.roadDistance,
				this.naviPos.x, this.naviPos.y,
				this.type, this.province, this.city, this.area,
				this.typeName, this.poiDirection, this.poiArea, this.poiCity,
				this.poiName, this.poiAddress, this.roadName, this.roadDirection,
				this.roadLevel
				);
	}

	/**
	 * Points print through Point.toString, and null strings print as "null".
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "ReverseGeocoderDetail [pos=" );
		builder.append(
				this.pos );
		builder.append(", distance=" );
		builder.append(
				this.distance );
		builder.append(", roadDistance=" );
		builder.append(
				this.roadDistance );
		builder.append(", naviPos=" );
		builder.append(
				this.naviPos );
		builder.append(", type=" );
		builder.append(
				this.type );
		builder.append(", province=" );
		builder.append(
				this.province );
		builder.append(", city=" );
		builder.append(
				this.city );
		builder.append(", area=" );
		builder.append(
				this.area );
		builder.append(", typeName=" );
		builder.append(
				this.typeName );
		builder.append(", poiDirection=" );
		builder.append(
				this.poiDirection );
		builder.append(", poiArea=" );
		builder.append(
				this.poiArea );
		builder.append(", poiCity=" );
		builder.append(
				this.poiCity );
		builder.append(", poiName=" );
		builder.append(
				this.poiName );
		builder.append(", poiAddress=" );
		builder.append(
				this.poiAddress );
		builder.append(", roadName=" );
		builder.append(
				this.roadName );
		builder.append(", roadDirection=" );
		builder.append(
				this.roadDirection );
		builder.append(", roadLevel=" );
		builder.append(
				this.roadLevel );
		
		builder.append( "]" );
		return builder.toString();
	}
	
	
	
}
