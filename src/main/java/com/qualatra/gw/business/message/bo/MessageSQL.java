/*
 * SQL templates for the message center, built around a MESSAGE_INFO header row that carries the
 * owner USER_KEYID, STATUS, TYPE and VEHICLE_VIN. Each message kind keeps its details in its own
 * table, whose MESSAGE_KEYID column points at MESSAGE_INFO.KEYID. List queries pick a user's rows
 * by USER_KEYID, detail queries pick one message by key, and the update and delete templates
 * switch STATUS or remove rows. Every @NAME@ token must be replaced by a value before execution,
 * and @MESSAGE_TABLE_NAME@ by a detail table name. Where a token appears several times in one
 * template, every occurrence gets the same value.
 */
package com.qualatra.gw.business.message.bo;

import com.qualatra.gw.base.database.BaseSQL;

public class MessageSQL extends BaseSQL{
	
	/**
	 * Counts a user's headers with STATUS '0', which is the state UPDATE_MESSAGE_INFO moves to
	 * '1'; rows of type 2002 are left out of this total.
	 */
	public static String QUERY_MESSAGE_UNREAD_COUNT = "SELECT COUNT(1) AS NUM" +
													  " FROM MESSAGE_INFO WHERE STATUS = '0'" +
													  " AND USER_KEYID = '@USER_KEYID@' AND type NOT IN(2002) ";
	
	/**
	 * Returns one (TYPE, NUM) row per type that has status-'0' messages. It has no 2002 exclusion,
	 * so the sum of NUM can be larger than QUERY_MESSAGE_UNREAD_COUNT; for example, 3 rows of type
	 * 2002 and 2 of type 11 give 5 here but 2 there.
	 */
	public static String QUERY_MESSAGE_UNREAD_COUNT_TYPE = "SELECT TYPE, COUNT(1) AS NUM" +
													  " FROM MESSAGE_INFO WHERE STATUS = '0'" +
													  " AND USER_KEYID = '@USER_KEYID@' GROUP BY TYPE";
	
	/**
	 * Returns detail columns plus the header's CREATE_TIME and STATUS, newest header first; when
	 * two headers share a CREATE_TIME, the later REQUEST_TIME comes first.
	 */
	public static String QUERY_MESSAGE_FRIEND_REQUEST_LOCATION_LIST = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
																	   " FROM MESSAGE_FRIEND_REQUEST_LOCATION A," +
																	   " MESSAGE_INFO B" +
																	   " WHERE A.MESSAGE_KEYID = B.KEYID" +
																	   " AND B.USER_KEYID = '@USER_KEYID@' ORDER BY B.CREATE_TIME DESC, A.REQUEST_TIME DESC";
	
	/**
	 * Same join shape as the other lists, ordered only by header CREATE_TIME, so rows with equal
	 * times have no fixed order.
	 */
	public static String QUERY_MESSAGE_SHARE_POI_LIST = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
														 " FROM MESSAGE_FRIEND_SHARE_POI A," +
														 " MESSAGE_INFO B" +
														 " WHERE A.MESSAGE_KEYID = B.KEYID" +
														 " AND B.USER_KEYID = '@USER_KEYID@'" +
														 " ORDER BY B.CREATE_TIME DESC";
	
	/**
	 * Ties on CREATE_TIME are broken by RESPONSE_TIME, newest first.
	 */
	public static String QUERY_MESSAGE_FRIEND_LOCATION_LIST = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
																	   " FROM MESSAGE_FRIEND_LOCATION A," +
																	   " MESSAGE_INFO B" +
																	   " WHERE A.MESSAGE_KEYID = B.KEYID" +
																	   " AND B.USER_KEYID = '@USER_KEYID@' ORDER BY B.CREATE_TIME DESC,A.RESPONSE_TIME DESC";
	
/**
 * Ties on CREATE_TIME are broken by SEND_TIME, newest first.
 */
public static String QUERY_MESSAGE_SEND_TO_CAR_LIST = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
														 " FROM MESSAGE_SEND_TO_CAR A," +
														 " MESSAGE_INFO B" +
														 " WHERE A.MESSAGE_KEYID = B.KEYID" +
														 " AND B.USER_KEYID = '@USER_KEYID@'" +
														 " ORDER BY B.CREATE_TIME DESC,A.SEND_TIME DESC";
	
	/**
	 * Sorting by STATUS first puts all '0' rows ahead of '1' rows, and each group runs newest
	 * first; a read message is therefore listed after every unread one, even an older one.
	 */
	public static String QUERY_MESSAGE_SYSTEM_LIST = "SELECT A.*,B.CREATE_TIME, B.STATUS" +
													  " FROM MESSAGE_SYSTEM A,MESSAGE_INFO B" +
													  " WHERE A.MESSAGE_KEYID = B.KEYID" +
													  " AND B.USER_KEYID = '@USER_KEYID@' ORDER BY B.STATUS, B.CREATE_TIME DESC";
	
	/**
	 * Detail lookup by the header key; it returns no row if the header has no matching detail row.
	 */
	public static String QUERY_MESSAGE_FRIEND_REQUEST_LOCATION_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
																		 " FROM MESSAGE_FRIEND_REQUEST_LOCATION A," +
																		 " MESSAGE_INFO B" +
																		 " WHERE A.MESSAGE_KEYID = B.KEYID" +
																		 " AND B.KEYID = '@KEYID@'";
	
	/**
	 * Looked up by MESSAGE_INFO.KEYID, like the request-location detail.
	 */
	public static String QUERY_MESSAGE_FRIEND_LOCATION_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
																 " FROM MESSAGE_FRIEND_LOCATION A," +
																 " MESSAGE_INFO B" +
																 " WHERE A.MESSAGE_KEYID = B.KEYID" +
																 " AND B.KEYID = '@KEYID@'";
/**
 * Looked up by MESSAGE_INFO.KEYID, not by the detail row's own key.
 */
public static String QUERY_MESSAGE_SEND_TO_CAR_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
															 " FROM MESSAGE_SEND_TO_CAR A," +
															 " MESSAGE_INFO B" +
															 " WHERE A.MESSAGE_KEYID = B.KEYID" +
															 " AND B.KEYID = '@KEYID@'";

/**
 * Unlike the other detail queries, this one filters on A.KEYID, the MESSAGE_SYSTEM row's own key,
 * so the caller must pass that key and not the header key.
 */
public static String QUERY_MESSAGE_SYSTEM = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
											 " FROM MESSAGE_SYSTEM A," +
											 " MESSAGE_INFO B" +
											 " WHERE A.MESSAGE_KEYID = B.KEYID" +
											 " AND A.KEYID = '@KEYID@'";

/**
 * The subquery finds the header key through the detail row's KEYID in the named table. It is used
 * with = so it must yield at most one row; if it yields none, no header is updated.
 */
public static String UPDATE_MESSAGE_INFO = "UPDATE MESSAGE_INFO SET STATUS = '1'" +
										   " WHERE KEYID = (SELECT MESSAGE_KEYID FROM @MESSAGE_TABLE_NAME@ WHERE KEYID = '@KEYID@') ";

/**
 * Marks every type '14' header of the user in one statement; '14' is the code of
 * MessageTypeEum.CONTROL_RESULT.
 */
public static String UPDATE_REMOTERESULT_MESSAGE_INFO = " UPDATE MESSAGE_INFO SET STATUS = '1'" +
										                " WHERE USER_KEYID ='@USER_KEYID@' " +
										                " AND TYPE='14' ";

/**
 * Removes only the header row; the detail rows pointing at it are removed separately with
 * DELETE_SUB_MESSAGE_INFO.
 */
public static String DELETE_MESSAGE_INFO = "DELETE FROM MESSAGE_INFO" +
									       " WHERE KEYID = '@KEYID@' ";

/**
 * Takes the same header KEYID as DELETE_MESSAGE_INFO but matches it against MESSAGE_KEYID, so
 * every detail row for that header in the named table goes.
 */
public static String DELETE_SUB_MESSAGE_INFO = "DELETE FROM @MESSAGE_TABLE_NAME@" +
											   " WHERE MESSAGE_KEYID = '@KEYID@' ";

//更新请求位置的状态
public static String UPDATE_REQUEST_LOCATION_RPSTATUS = "UPDATE MESSAGE_FRIEND_REQUEST_LOCATION" +
														" SET RP_STATE = '@RP_STATE@',RP_TIME ='@RP_TIME@'" +
														" WHERE KEYID = '@KEYID@'";

//车辆控制结果消息预览列表
public static String QUERY_MESSAGE_CONTROL_RESULT_LIST =" SELECT x.*,c.CAR_NUMBER AS CAR_NUMBER" +
													" FROM" +
													" ( SELECT a.*, b.CREATE_TIME, b.STATUS ,b.VEHICLE_VIN" +
													" FROM MESSAGE_VEHICLE_CONTROL a, MESSAGE_INFO b " +
													" WHERE a.MESSAGE_KEYID = b.KEYID" +
													" AND b.USER_KEYID = '@USER_KEYID@'" +
													" ORDER BY b.CREATE_TIME DESC,a.SEND_TIME DESC" +
													" ) x" +
													" LEFT JOIN VEHICLE c ON x.VEHICLE_VIN = c.VIN AND c.USER_ID = '@USER_KEYID@'" +
													" ORDER BY x.CREATE_TIME DESC,x.SEND_TIME DESC";

/**
 * The inner query joins alarm and header rows for the user, and the outer LEFT JOIN adds
 * CAR_NUMBER from VEHICLE where both VIN and USER_ID match. A message whose VIN is not registered
 * to this user still appears, with a null CAR_NUMBER. The outer ORDER BY sets the final order,
 * because ordering inside a derived table is not guaranteed to survive the join.
 */
public static String QUERY_MESSAGE_ELECFENCE_LIST = "SELECT x.*,c.CAR_NUMBER AS CAR_NUMBER " +
											       		" FROM" +
											       		" ( SELECT a.*, b.CREATE_TIME, b.STATUS,b.VEHICLE_VIN" +
											    		" FROM MESSAGE_VEHICLE_ELECFENCE_ALARM a," +
											       		" MESSAGE_INFO b" +
											       		" WHERE a.MESSAGE_KEYID = b.KEYID" +
											       		" AND b.USER_KEYID = '@USER_KEYID@'" +
											       		" ORDER BY b.CREATE_TIME DESC,a.ALARM_TIME DESC" +
											       		" ) x" +
											       		" LEFT JOIN  VEHICLE c ON x.VEHICLE_VIN = c.VIN AND c.USER_ID = '@USER_KEYID@'" +
											       		" ORDER BY x.CREATE_TIME DESC,x.ALARM_TIME DESC";

/**
 * Same derived-table and LEFT JOIN layout as the fence alarm list, over
 * MESSAGE_VEHICLE_ABNORMAL_ALARM.
 */
public static String QUERY_MESSAGE_VEHICLEABNORMAL_LIST = "SELECT x.*,c.CAR_NUMBER AS CAR_NUMBER "+
			   												" FROM" +
			   												" ( SELECT a.*, b.CREATE_TIME, b.STATUS ,b.VEHICLE_VIN" +
			   												" FROM MESSAGE_VEHICLE_ABNORMAL_ALARM a," +
			   												" MESSAGE_INFO b" +
			   												" WHERE a.MESSAGE_KEYID = b.KEYID" +
			   												" AND b.USER_KEYID = '@USER_KEYID@'" +
			   												" ORDER BY b.CREATE_TIME DESC,a.ALARM_TIME DESC" +
			   												" ) x" +
			   												" LEFT JOIN  VEHICLE c ON x.VEHICLE_VIN = c.VIN AND c.USER_ID = '@USER_KEYID@'" +
			   												" ORDER BY x.CREATE_TIME DESC,x.ALARM_TIME DESC";

/**
 * Same layout, with MAINTAIN_TIME breaking ties on CREATE_TIME.
 */
public static String QUERY_MESSAGE_MAINTANCE_LIST = "SELECT x.*,c.CAR_NUMBER AS CAR_NUMBER " +
												" FROM" +
												" ( SELECT a.*, b.CREATE_TIME, b.STATUS,b.VEHICLE_VIN " +
												" FROM MESSAGE_MAINTENANCE_ALERT a," +
												" MESSAGE_INFO b" +
												" WHERE a.MESSAGE_KEYID = b.KEYID" +
												" AND b.USER_KEYID = '@USER_KEYID@'" +
												" ORDER BY b.CREATE_TIME DESC,a.MAINTAIN_TIME DESC" +
												" ) x" +
												" LEFT JOIN VEHICLE c ON x.VEHICLE_VIN = c.VIN AND c.USER_ID = '@USER_KEYID@'" +
												" ORDER BY x.CREATE_TIME DESC,x.MAINTAIN_TIME DESC";

/**
 * Reads VEHICLE_STATUS rows by VIN alone, newest SEND_TIME first; nothing ties the rows to a user.
 */
public static String QUERY_VEHICLE_STATUS_LIST = "SELECT * FROM VEHICLE_STATUS" +
												" WHERE VIN = '@VIN@'" +
												" ORDER BY SEND_TIME DESC ";

//车辆控制结果详细页面
public static String QUERY_MESSAGE_CONTROL_RESULT_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
														" FROM MESSAGE_VEHICLE_CONTROL A," +
														" MESSAGE_INFO B" +
														" WHERE A.MESSAGE_KEYID = B.KEYID" +
														" AND B.KEYID = '@KEYID@'";

/**
 * Detail by header KEYID, without the CAR_NUMBER column the list adds.
 */
public static String QUERY_MESSAGE_ELECFENCE_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
													" FROM MESSAGE_VEHICLE_ELECFENCE_ALARM A," +
													" MESSAGE_INFO B" +
													" WHERE A.MESSAGE_KEYID = B.KEYID" +
													" AND B.KEYID = '@KEYID@'";

/**
 * Detail by header KEYID.
 */
public static String QUERY_MESSAGE_VEHICLEABNORMAL_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
													" FROM MESSAGE_VEHICLE_ABNORMAL_ALARM A," +
													" MESSAGE_INFO B" +
													" WHERE A.MESSAGE_KEYID = B.KEYID" +
													" AND B.KEYID = '@KEYID@'";

/**
 * Detail by header KEYID.
 */
public static String QUERY_MESSAGE_MAINTANCE_DETAIL = "SELECT A.*, B.CREATE_TIME, B.STATUS" +
												" FROM MESSAGE_MAINTENANCE_ALERT A," +
												" MESSAGE_INFO B" +
												" WHERE A.MESSAGE_KEYID = B.KEYID" +
												" AND B.KEYID = '@KEYID@'";

/**
 * Both VIN and KEYID must match, so a key paired with another vehicle's VIN returns nothing.
 */
public static String QUERY_VEHICLE_STATUS_DETAIL = "SELECT * FROM VEHICLE_STATUS" +
												" WHERE VIN = '@VIN@' AND KEYID = '@KEYID@'";

// 查询车辆诊断消息预览
public static String QUERY_DIAGNOSIS_MIAN_LIST = "SELECT  * FROM MESSAGE_DIAGNOSIS_REPORT "
												+ " WHERE MESSAGE_KEYID IN (SELECT KEYID FROM MESSAGE_INFO WHERE VEHICLE_VIN = '@VEHICLE_VIN@')"
												+ " ORDER BY SEND_TIME DESC ";

// 根据消息keyid查询车辆诊断报告
public static String QUERY_DIAGNOSIS_MIAN_DETAIL_BY_MESSAGEKEYID = "SELECT  * FROM MESSAGE_DIAGNOSIS_REPORT "
												+ " WHERE MESSAGE_KEYID ='@MESSAGE_KEYID@'"
												+ " ORDER BY SEND_TIME DESC ";

// 按报告类型查询用户车辆的诊断报告
public static String QUERY_DIAGNOSIS_MIAN_DETAIL_ONLINE = "SELECT * "
				+ "FROM MESSAGE_DIAGNOSIS_REPORT "
				+ "WHERE REPORT_TYPE = '@REPORT_TYPE@'"
				+ " AND MESSAGE_KEYID IN (SELECT KEYID FROM MESSAGE_INFO WHERE USER_KEYID = '@USER_KEYID@'"
				+ " AND TYPE = '@TYPE@'" + " AND VEHICLE_VIN = '@VEHICLE_VIN@'"
				+ " )" + "ORDER BY CHECK_TIME DESC";

// 根据reportid查询报告内的检测项目
public static String QUERY_DIAGNOSIS_TYPES_BY_REPORTID = "SELECT DISTINCT CHECK_ITEM_TYPE FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@' ORDER BY CHECK_ITEM_TYPE  ";

// 根据reportid查询报告内的检测项目根据type获取
public static String QUERY_DIAGNOSIS_ITEMS_BY_TYPE = "SELECT *  FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@' AND  CHECK_ITEM_TYPE = '@CHECK_ITEM_TYPE@' ORDER BY CHECK_ITEM_TYPE DESC";

// 根据reportid 获取报告检测项目列表
public static String QUERY_DIAGNOSIS_ITEMS_BY_REPORTID = "SELECT *  FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@' ORDER BY CHECK_ITEM_TYPE DESC";

/**
 * Unlike the LEFT JOIN lists, the vehicle join here is an inner join, so reports whose VIN has no
 * VEHICLE row for this user are dropped. The header columns come before b.*, so both STATUS and
 * the report fields appear in each row.
 */
public static String QUERY_DIAGNOSIS_LIST = "SELECT x.*,c.CAR_NUMBER AS CAR_NUMBER"+
												" FROM" +
												" ( SELECT  a.CREATE_TIME,a.VEHICLE_VIN,a.STATUS, b.*" +
												" FROM MESSAGE_INFO a, MESSAGE_DIAGNOSIS_REPORT b " +
												" WHERE a.USER_KEYID = '@USER_KEYID@' AND a.KEYID = b.MESSAGE_KEYID " +
												" ORDER BY a.CREATE_TIME DESC,b.CHECK_TIME DESC" +
												" ) x,  VEHICLE c WHERE x.VEHICLE_VIN = c.VIN AND c.USER_ID = '@USER_KEYID@'" +
												" ORDER BY x.CREATE_TIME DESC,x.CHECK_TIME DESC";

// 删除报告项目详情
public static String DELETE_DIAGNOSIS_ITEMS = "DELETE FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@' ";

/**
 * Matches on the header's KEYID; the template that follows matches on its ID column instead.
 */
public static String MESSAGE_GET_MESSAGE_INFO_BY_MESSAGEID = "SELECT * FROM MESSAGE_INFO "
															+ " WHERE KEYID = '@MESSAGE_KEYID@'";

// 根据消息id查询消息关键id
public static String MESSAGE_GET_MESSAGE_INFO_BY_MESSAGE_ORGID = "SELECT * FROM MESSAGE_INFO "
															   + " WHERE ID = '@ORGID@'";

// 查询车辆消息
public static String MESSAGE_GET_VEHICLE_INFO = "SELECT * FROM VEHICLE  "
											 + " WHERE VIN = '@VIN@'";

// 此处修改最新诊断报告的通报时间,仅用于演示
public static String DEMO_MESSAGE_DIAGNOSIS_UPDATE = "UPDATE MESSAGE_DIAGNOSIS_REPORT "
													 + " SET CHECK_TIME='@CHECK_TIME@'  "
													 + " WHERE MESSAGE_KEYID IN (SELECT KEYID FROM MESSAGE_INFO WHERE VEHICLE_VIN = '@VEHICLE_VIN@')"
													 + " AND REPORT_TYPE='0' ";
}
