/*
 * Carries one 4S service result as public fields. The constructor is private, so instances are
 * created by native code, for example in the result arrays that FourServices returns.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 4S服务信息
 */
public class FourServicesInfo {
	public String name;				//4S点名称
	public String address;			//地址
	public String salePhonesNumber;	//销售电话
	public String servicePhonesNumber;//服务电话
	public String brandDetial;		//品牌信息, 可能包含多个品牌
	public Point pos;				//坐标
	public int distance;			//距离
	
	private FourServicesInfo(String name, String address, String szSubNumber,
			String szBroNumber, String brands, int x, int y, int distance){
		this.name = name;
		this.address = address;
		this.salePhonesNumber = szSubNumber;
		this.servicePhonesNumber = szBroNumber;
		this.brandDetial = brands;
		// Both coordinates are wrapped in a new Point, in whatever units native code supplies.
		this.pos = new Point(x, y);
		this.distance = distance;
	}
	
	/**
	 * Prints every field in declaration order, with pos formatted by Point.toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("FourServicesInfo [name=");
		builder.append(name);
		builder.append(", address=");
		builder.append(address);
		builder.append(", salePhonesNumber=");
		builder.append(salePhonesNumber);
		builder.append(", servicePhonesNumber=");
		builder.append(servicePhonesNumber);
		builder.append(", brandDetial=");
		builder.append(brandDetial);
		builder.append(", pos=");
		builder.append(pos);
		builder.append(", distance=");
		builder.append(distance);
		builder.append("]");
		return builder.toString();
	}
}
