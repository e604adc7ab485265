/*
 * Pairs a side code, one of the Sideness constants, with a distance, and prints both through
 * toString.
 */
package com.ellaza.poiquery;

public class SideInfo {
	public int sideness;
	public int distance;
	
	public SideInfo(int sideNess, int distance) {
		super();
		this.sideness = sideNess;
		this.distance = distance;
	}
	
	
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append( "SideInfo [sideness=" );
		builder.append(
				this.sideness );
		builder.append(", distance=" );
		builder.append(
				this.distance );
		builder.append( "]" );
		return builder.toString();
	}



	/**
	 * Its constants are compile-time ints, so callers use SideInfo.Sideness.left and the like
	 * without any instance.
	 */
	public class Sideness{
		/**
		 * 不知道
		 */
		public static final int unknown = 0;
		/**
		 * 左侧
		 */
		public static final int left = 1;
		/**
		 * 右侧
		 */
		public static final int right = 2;
	}
}
