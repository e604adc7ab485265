/*
 * SQL templates for the blacklist table whose @NAME@ markers SQLTool.getSql replaces from a map;
 * each statement filters on USER_KEYID.
 */
package com.qualatra.gw.business.friend.bo;

import com.qualatra.gw.base.database.BaseSQL;

public class BlackSQL extends BaseSQL{
	public static String QUERY_ALL_BLACK = "SELECT * FROM "+ BaseSQL.BLACK_TABLE +" WHERE USER_KEYID='@USER_KEYID@' " +
			"ORDER BY PINYIN";
	
	public static String DELETE_ALL_BLACK = "DELETE FROM "+ BaseSQL.BLACK_TABLE +" WHERE USER_KEYID='@USER_KEYID@'";
	
	/**
	 * The id list sits inside one pair of quotes, so callers join ids with ',' to form ('a','b').
	 */
	public static String DELETE_SOME_BLACK_BY_IDS = "DELETE FROM "+ BaseSQL.BLACK_TABLE +" WHERE ID IN ('@BLACK_ID_LIST@') AND USER_KEYID='@USER_KEYID@'";

	public static String QUERY_BLACK_BY_BLACKID = "SELECT * FROM "+ BaseSQL.BLACK_TABLE +" WHERE  USER_KEYID='@USER_KEYID@' " +
	"AND USER_ID='@USER_ID@' ORDER BY PINYIN";

}
