package com.qualatra.sdk.mapnavictrl;

/** 引擎给出的路线: nCount 段, 每段 nCount 个点。 */
public class NaviDrawRouteArray {
	public int nCount;
	public DrawRouteInfo[] pDrawRouteInfo;

	public static class DrawRouteInfo {
		public int nCount;
		public Position[] pLine;
	}
}
