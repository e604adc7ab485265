/*
 * Lane guidance snapshot built by native code. The constructor turns three parallel arrays into
 * Lane objects and copies the additional-lane counts, traffic direction, distance to the junction
 * and maneuver flag.
 */
package com.ellaza.navi;

public class NaviLaneCollection {
	public class LaneType {
		public static final int normal = 0;
		public static final int leftAdditional = 1;
		public static final int rightAdditional = 2;
	}

	public class Direction {
		public static final int none = 0;
		public static final int straight = 1;
		public static final int right = 2;
		public static final int uTurn = 4;
		/**
		 * Direction values are distinct bits: 1, 2, 4 and 8.
		 */
		public static final int left = 8;
	}

	/**
	 * 车道信息, 包含车道类型、车道ICON编号及该车道是否可走<br>
	 * <dt>车道类型</dt>
	 * <dd>取值范围见LaneType</dd>
	 * <dt>车道ICON编号</dt>
	 * <dd>取值范围见Direction</dd>
	 * <dt>车道是否可走</dt>
	 * <dd>是否可走中的“可走”指可进入转向后的道路行走，不用额外换道</dd>
	 */
	public class Lane {
		/** 车道类型 */
		public int type;
		/** 车道ICON编号 */
		public int direction;
		/** 车道是否可走 */
		public boolean shouldEnter;

		/**
		 * Lane is an inner, non-static class, so each instance needs an enclosing
		 * NaviLaneCollection. That is why lanes are created inside the outer constructor.
		 */
		protected Lane(int type, int direction,
				boolean shouldEnter) {
			super();
			this.type = type;
			this.direction = direction;
			this.shouldEnter = shouldEnter;
		}
	}

	public Lane[] lanes;
	/** 左侧附加车道数 */
	public int leftAdditionLaneNumber;
	/** 右侧附加车道数 */
	public int rightAdditionLaneNumber;
	public int trafficDirection;
	/** 距离下个路口的距离 */
	public int distanceToJunction;
	/** 是否处于路口位置 */
	public boolean isAtManeuver;

	protected NaviLaneCollection(int[] types, int[] directions, boolean[] shouldEnters,
			int leftAdditionLaneNumber, int rightAdditionLaneNumber, int trafficDirection, int distanceToJunction,
			boolean isAtManeuver) {
		super();
		// types.length sets the lane count. For example, three types give lanes[0] to lanes[2],
		// read from index 0 to 2 of directions and shouldEnters. Those arrays must therefore be at
		// least as long as types, or the loop throws ArrayIndexOutOfBoundsException.
		lanes = new Lane[types.length];
		for (int i=0; i<types.length; ++i){
			lanes[i] = new Lane(types[i], directions[i], shouldEnters[i]);
		}
		this.leftAdditionLaneNumber = leftAdditionLaneNumber;
		this.rightAdditionLaneNumber = rightAdditionLaneNumber;
		this.trafficDirection = trafficDirection;
		this.distanceToJunction = distanceToJunction;
		this.isAtManeuver = isAtManeuver;
	}

}
