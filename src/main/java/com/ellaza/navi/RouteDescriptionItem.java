/*
 * Holds one entry of a route's turn-by-turn description: turn title, address subtitle, distance,
 * turn icon code, map position and a child-entry flag. RouteBase.getDescriptionItem hands these
 * out from native code, and the private constructor builds the position Point from raw x and y.
 * TurnIconID gives the meanings of iconId. Each left-hand-traffic code is its right-hand
 * counterpart plus 1000, so TurnAround 2 becomes 1002 and Rotary1 12 becomes 1012; only the
 * turn-around and rotary icons have such variants. toString prints all fields on one line.
 */
package com.ellaza.navi;

import android.graphics.Point;

/**
 * 路线描述项
 *
 */
public class RouteDescriptionItem
{
	/**
	 * 转向标题
	 */
	public String title;
	
	/**
	 * 地址标题
	 */
	public String subtitle;
	
	/**
	 * 距离
	 */
	public int distance;
	
	/**
	 * 转向图标的Id
	 */
	public int iconId;
	
	/**
	 * 位置
	 */
	public Point position;
	
	/**
	 * 是否为子项
	 */
	public boolean isChild;
	
	/**
	 * Being private, this constructor can be reached only from within this class or through
	 * reflection or JNI; RouteBase obtains instances through nativeGetDescriptionItem. Coordinates
	 * arrive as two ints rather than a Point.
	 */
	private RouteDescriptionItem( String title, String subtitle, int distance, int iconId, int x, int y, boolean isChild )
	{
		this.title = title;
		this.subtitle = subtitle;
		this.distance = distance;
		this.iconId = iconId;
		// A new Point is made for each item, so changing one item's position never affects another
		// item's.
		this.position = new Point(x, y);
		this.isChild = isChild;
	}
	
	/**
	 * 定义转向图标的Id.
	 */
	public class TurnIconID
	{
		/** 无转向.  */
		public static final int None = 0;
		
		/** 到达的标志. */
		public static final int Arrival = 1;
		
		/** 掉头. */
		public static final int TurnAround = 2;
		
		/**  进入主路. */
		public static final int EnterMainRoute = 3;
		
		/**  进入转盘. */
		public static final int EnterRotary = 4;
		
		/**  直行. */
		public static final int GoStraight = 5;
		
		/**  离开主路. */
		public static final int LeaveMainRoute = 6;
		
		/**  转盘拐出. */
		public static final int LeaveRotary = 7;
		
		/**  左转弯. */
		public static final int TurnLeft = 8;
		
		/**  右转弯. */
		public static final int TurnRight = 9;
		
		/**  微微左转的转弯. */
		public static final int TurnSlightlyLeft = 10;
		
		/**  微微地右转的转弯. */
		public static final int TurnSlightlyRight = 11;
		
		/**  转盘（第一出口）. */
		public static final int Rotary1 = 12;
		
		/**  转盘（第二出口）. */
		public static final int Rotary2 = 13;
		
		/**  转盘（第三个出口）. */
		public static final int Rotary3 = 14;
		
		/**  转盘（第四个出口）. */
		public static final int  Rotary4  =  15;
		
		/**  转盘（第五出口）. */
		public static final int Rotary5 = 16;
		
		/**  转盘（第六出口）. */
		public static final int Rotary6 = 17;
		
		/**  转盘（第七出口）. */
		public static final int Rotary7 = 18;
		
		/**  转盘（第八出口）. */
		public static final int Rotary8 = 19;
		
		/**  转盘（第九出口）. */
		public static final int Rotary9 = 20;
		
		/**  靠左行驶. */
		public static final int  KeepLeft = 21;
		
		/**  靠右行驶.  */
		public static final int  KeepRight = 22;
		
		/**  向左急转弯. */
		public static final int  TurnHardLeft = 23;
		
		/**  向右急转弯. */
		public static final int  TurnHardRight = 24;
		
		/**  左转并靠左. */
		public static final int  TurnLeftKeepLeft = 25;
		
		/**  左转并靠右. */
		public static final int  TurnLeftKeepRight = 26;
		
		/**  右转并靠左. */
		public static final int  TurnRightKeepLeft = 27;
		
		/**  右转并靠右. */
		public static final int  TurnRightKeepRight = 28;
		
		/**  进入隧道. */
		public static final int  EnterTunnel = 29;
		
		/**  乘坐渡轮. */
		public static final int  TakeFerry = 30;
		
		/**  起点. */
		public static final int  Start = 31;
		
		/**  经由点1. */
		public static final int  WayPoints1 = 32;
		
		/**  经由点2. */
		public static final int  WayPoints2 = 33;
		
		/**  经由点3. */
		public static final int  WayPoints3 = 34;
		
		/**  IC.  */
		public static final int  IC = 35;
		
		/**  DR. */
		public static final int  DR = 36;
		
		/**  立交桥.   */
		public static final int  Overpass = 37;
		
		/**  盘旋立交桥. */
		public static final int  WindOverpass = 38;
		
		/**  直行并靠左.*/
		public static final int  StraightKeepLeft = 39;
		
		/**  直行并靠右.  */
		public static final int  StraightKeepRight = 40;
		
		/**  楼梯. */
		public static final int  Stair = 43;
		
		/**  地下通道.  */
		public static final int  Underpass = 44;
		
		/**  人行天桥. */
		public static final int  Footbridge = 45;
		
		/**  广场.   */
		public static final int  Square = 46;
		
		/**  桥. */
		public static final int  Bridge = 47;
		
		/**  公园.  */
		public static final int  Park = 48;
		
		/**  三岔路口靠左. */
		public static final int  ThreeWayForkLeft = 49;
		
		/**  三岔路口中间. */
		public static final int  ThreeWayForkMiddle = 50;
		
		/**  三岔路口靠右. */
		public static final int  ThreeWayForkRight = 51;
		
		/**  经由点4.  */
		public static final int  WayPoints4 = 52;
		
		/**  掉头（左侧通行）. */
		public static final int  TurnAroundOnLeftHand  = 1002;
		
		/**  进入转盘（左侧通行）. */
		public static final int  EnterRotaryOnLeftHand  = 1004;
		
		/**  转盘拐出（左侧通行）. */
		public static final int  LeaveRotaryOnLeftHand  = 1007;
		
		/**  转盘（第一出口）. */
		public static final int  Rotary1OnLeftHand = 1012;
		
		/**  转盘（第二出口）. */
		public static final int  Rotary2OnLeftHand = 1013;
		
		/**  转盘（第三个出口）. */
		public static final int  Rotary3OnLeftHand = 1014;
		
		/**  转盘（第四个出口）. */
		public static final int   Rotary4OnLeftHand = 1015;
		
		/**  转盘（第五出口）. */
		public static final int  Rotary5OnLeftHand = 1016;
		
		/**  转盘（第六出口）. */
		public static final int  Rotary6OnLeftHand = 1017;
		
		/**  转盘（第七出口）. */
		public static final int  Rotary7OnLeftHand = 1018;
		
		/**  转盘（第八出口）. */
		public static final int  Rotary8OnLeftHand = 1019;
		
		/**  转盘（第九出口）. */
		public static final int  Rotary9OnLeftHand = 1020;
	}

	/**
	 * A null title or subtitle appears as the text null, because StringBuilder.append(String)
	 * writes null that way; position is printed with Point's own toString.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RouteDescriptionItem [title=");
		sb.append(title);
		sb.append(", subtitle=");
		sb.append(subtitle);
		sb.append(", distance=");
		sb.append(distance);
		sb.append(", iconId=");
		sb.append(iconId);
		sb.append(", position=");
		sb.append(position);
		sb.append(", isChild=");
		sb.append(isChild);
		sb.append("]");
		return sb.toString();
	}
}
