/*
 * Wraps the first num of up to four native route handles in RouteBase objects; routes always has
 * four slots, and the slots from num onward stay null.
 */
package com.ellaza.navi;

public class RouteCollection {
	public int num;
	
	public RouteBase[] routes;
	
	private final static int MAX_ROUTE_NUMBER = 4;
	
	private RouteCollection(long route_1, long route_2, long route_3, long route_4, int num) {
		this.num = num;
		routes = new RouteBase[MAX_ROUTE_NUMBER];
		long[] routeBases = new long[] { route_1, route_2, route_3, route_4 };
		for( int i = 0; i < num; ++i ) {
			routes[i] = new RouteBase(routeBases[i]);	
		}
	}
	
}
