/*
 * Plain holder for a traffic reroute switch and two update intervals.
 */
package com.ellaza.navi;

/**
 * 路况选项：是否按路况重新规划、重新规划检查间隔和路线颜色更新间隔。
 */
public class TmcOptions {
	public boolean enableTmcReroute;
	public int rerouteCheckInterval;
	public int routeColorUpdateInterval;
}
