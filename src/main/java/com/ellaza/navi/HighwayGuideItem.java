/*
 * One highway guide point with a HighwayGuide.Type value, a name and two distances. Instances come
 * from native code through the private constructor.
 */
package com.ellaza.navi;

public class HighwayGuideItem {
	public int type;		//当前点的类型，取值为HighwayGuide.Type中的成员值
	public int absDistance;	//当前点的绝对距离，单位是米
	public int distance;	//与上一个点的相对距离，单位是米
	public String name;		//当前点的名称
	
	private HighwayGuideItem(int type, int absDistance, int distance, String name){
		this.type = type;
		this.absDistance = absDistance;
		this.distance = distance;
		this.name = name;
	}
	
	/**
	 * Prints all four fields in declaration order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HighwayGuideItem [type=");
		builder.append(type);
		builder.append(", absDistance=");
		builder.append(absDistance);
		builder.append(", distance=");
		builder.append(distance);
		builder.append(", name=");
		builder.append(name);
		builder.append("]");
		return builder.toString();
	}
}
