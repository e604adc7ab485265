/*
 * Fills SQL templates by replacing each @key@ with its map value, or with nothing when that value
 * is null or empty.
 */
package com.qualatra.gw.database.base;

import android.text.TextUtils;

import java.util.HashMap;

public class SQLTool {
	/**
	 * 替换数据库语句中的代指符号,比如"@@"
	 * 
	 * @param sqlString
	 * @param statements
	 * @return
	 */
	public static String replacePlaceholders(String sqlString,HashMap<String, String> statements) {
		for (String key : statements.keySet()) {
			sqlString = sqlString.replace("@" + key + "@", TextUtils.isEmpty(statements.get(key)) ? "" : statements.get(key));
		}
		return sqlString;
	}
}
