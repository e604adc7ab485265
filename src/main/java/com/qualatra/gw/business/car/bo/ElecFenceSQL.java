/*
 * Holds SQL text for the ELECFENCE table whose @KEY@ placeholders, already wrapped in single
 * quotes, line up with the map keys ElecFenceBO passes to SQLTool.getSql, so substituted string
 * values need their quotes doubled.
 */
package com.qualatra.gw.business.car.bo;

/**
 * 
 * 电子围栏的SQL语句
 */
public class ElecFenceSQL {

	/**
	 * 查询所有电子围栏
	 */
	public static String QUERY_ALL_ELECFENCE = "SELECT * FROM ELECFENCE WHERE VIN='@VIN@' AND USER_ID='@USER_ID@' ORDER BY VALID DESC, LAST_UPDATE DESC";

	/**
	 * 查询单个电子围栏
	 */
	public static String QUERY_SINGLE_ELECFENCE_BY_ID = "SELECT * FROM ELECFENCE WHERE ID ='@ID@' AND VIN='@VIN@'";

	/**
	 * 根据电子围栏ID和VIN删除电子围栏
	 */
	public static String DELETE_ELECFENCE_BY_IDS = "DELETE FROM ELECFENCE WHERE ID IN ('@ID_LIST@') AND VIN='@VIN@' AND USER_ID='@USER_ID@'";

	/**
	 * 根据VIN删除电子围栏
	 */
	public static String DELETE_ELECFENCE_BY_VIN = "DELETE FROM ELECFENCE WHERE  VIN='@VIN@' AND USER_ID='@USER_ID@'";
	
	/**
	 * Every value, including the numeric LON, LAT and RADIUS, is quoted, and a row changes only
	 * when ID, USER_ID and VIN all match.
	 */
	public static String UPDATE_ELECFENCE = "UPDATE ELECFENCE SET LAST_UPDATE ='@LAST_UPDATE@', LON ='@LON@',LAT ='@LAT@',VALID ='@VALID@',RADIUS ='@RADIUS@',ADDRESS ='@ADDRESS@' WHERE ID='@ID@' AND USER_ID='@USER_ID@' AND VIN='@VIN@'";
	
	public static String INSERT_ELECFENCE = "INSERT INTO ELECFENCE (KEYID,ID,NAME,LAST_UPDATE,VALID,LON,LAT,RADIUS,DESCRIPTION,ADDRESS,VIN,USER_ID) VALUES('@KEYID@','@ID@','@NAME@','@LAST_UPDATE@','@VALID@','@LON@','@LAT@','@RADIUS@','@DESCRIPTION@','@ADDRESS@','@VIN@','@USER_ID@')";
	
	
	public static String UPDATE_ELECFENCE_UNVALID = "UPDATE ELECFENCE SET VALID ='0' WHERE  USER_ID='@USER_ID@' AND VIN='@VIN@'";
}
