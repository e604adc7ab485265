package com.qualatra.gw.base.database;

import java.util.Map;

/**
 * Fills a *SQL template: each @KEY@ becomes the map's value for KEY. Callers escape or quote the
 * values themselves (some pass ready-made lists such as a','b).
 */
public class SQLTool {

	public static String getSql(String sql, Map<String, ?> params) {
		if (sql == null || params == null) {
			return sql;
		}
		for (Map.Entry<String, ?> e : params.entrySet()) {
			sql = sql.replace("@" + e.getKey() + "@", String.valueOf(e.getValue()));
		}
		return sql;
	}
}
