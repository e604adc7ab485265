/*
 * Stores and reads the fault items of diagnosis reports in MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM.
 * Each statement is a SQL template with @NAME@ placeholders, which SQLTool.replacePlaceholders
 * fills from a map of quote-escaped values. insert gives every row a fresh KEYID. queryByReportId
 * maps each row back through fillFromCursor and then sorts the items by their numeric check item
 * type. All access goes through the DatabaseManager instance fetched in the constructor.
 */
package com.qualatra.gw.database.diagnose;

import android.content.Context;
import android.database.Cursor;

import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.database.base.DatabaseManager;
import com.qualatra.gw.database.base.SQLTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DiagnoseReportItemTableMgr {
	/**
	 * Every value sits inside single quotes in this template. Values must pass through
	 * escapeLiteral first, or a value such as it's would end the literal early and break the
	 * statement.
	 */
	private final String insertSql = "INSERT INTO MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM(KEYID,REPORT_ID,CHECK_ITEM_TYPE,CHECK_ITEM_TYPE_NAME,FAULT_ITEM_ID,FAULT_ITEM_NAME,FAULT_ITEM_DESC,FAULT_CREATE_TIME) " +
			"VALUES ('@KEYID@','@REPORT_ID@','@CHECK_ITEM_TYPE@','@CHECK_ITEM_TYPE_NAME@','@FAULT_ITEM_ID@','@FAULT_ITEM_NAME@','@FAULT_ITEM_DESC@','@FAULT_CREATE_TIME@')";
	
	private final String querySql = "SELECT * FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID ='@REPORT_ID@'";
	
	
	public static String deleteSql = "DELETE FROM MESSAGE_DIAGNOSIS_REPORT_FAULT_ITEM WHERE REPORT_ID = '@REPORT_ID@'";
	
	private Context context;
	private DatabaseManager databaseManager;
	public DiagnoseReportItemTableMgr(Context context){
		this.context = context;
		databaseManager = DatabaseManager.getInstance(this.context);
	}
	
	/**
	 * KEYID is put in only when keyid is non-empty, and it is not escaped. Every value taken from
	 * the bean is escaped.
	 */
	private HashMap<String,String> buildParams(DiagnoseReportItemBo bo,String keyid){
		HashMap<String,String> params = new HashMap<String,String>();
		if(!StringUtils.isEmpty(keyid)){
			params.put("KEYID", keyid);
		}
		params.put("REPORT_ID", escapeLiteral(bo.getReportId()));
		params.put("CHECK_ITEM_TYPE", escapeLiteral(bo.getCheckItemType()));
		params.put("CHECK_ITEM_TYPE_NAME", escapeLiteral(bo.getCheckItemTypeName()));
		params.put("FAULT_ITEM_ID", escapeLiteral(bo.getFaultItemId()));
		params.put("FAULT_ITEM_NAME", escapeLiteral(bo.getFaultItemName()));
		params.put("FAULT_ITEM_DESC", escapeLiteral(bo.getFaultItemDesc()));
		params.put("FAULT_CREATE_TIME", escapeLiteral(bo.getFaultCreateTime()));
		
		return params;
	}
	
	/**
	 * Doubles each single quote, the SQL way to write a quote inside a literal: it's becomes
	 * it''s. null is passed through unchanged.
	 */
	private static String escapeLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Finds each column by name, so the column order of SELECT * does not matter. Columns not
	 * listed here, such as KEYID, are read and then ignored. getColumnIndexOrThrow finds every
	 * name, because the names come from the same cursor.
	 */
	private void fillFromCursor(DiagnoseReportItemBo bo,String[] columnNames,Cursor cursor){
		int len = columnNames.length;
		for(int i=0;i<len;i++){
			String value = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[i]));
			if("REPORT_ID".equals(columnNames[i])){
				bo.setReportId(value);
			}else if("CHECK_ITEM_TYPE".equals(columnNames[i])){
				bo.setCheckItemType(value);
			}else if("CHECK_ITEM_TYPE_NAME".equals(columnNames[i])){
				bo.setCheckItemTypeName(value);
			}else if("FAULT_ITEM_ID".equals(columnNames[i])){
				bo.setFaultItemId(value);
			}else if("FAULT_ITEM_NAME".equals(columnNames[i])){
				bo.setFaultItemName(value);
			}else if("FAULT_ITEM_DESC".equals(columnNames[i])){
				bo.setFaultItemDesc(value);
			}else if("FAULT_CREATE_TIME".equals(columnNames[i])){
				bo.setFaultCreateTime(value);
			}
		}
	}	
	
	/**
	 * Returns an empty list, never null, when there are no rows or the cursor is null. The query
	 * has no ORDER BY, so order is set by the sort below.
	 */
	public List<DiagnoseReportItemBo> queryByReportId(String reportId){
		List<DiagnoseReportItemBo> list = new ArrayList<DiagnoseReportItemBo>();
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("REPORT_ID", escapeLiteral(reportId));
		String sql = SQLTool.replacePlaceholders(querySql, params);
		Cursor cursor = databaseManager.queryCursor(sql);
		if(cursor != null){
			String[] columnNames = cursor.getColumnNames();
			while(cursor.moveToNext()){
				DiagnoseReportItemBo bo = new DiagnoseReportItemBo();
				fillFromCursor(bo,columnNames,cursor);
				list.add(bo);
			}
			cursor.close();
		}
		// Collections.sort is stable, so items with equal types, or with two non-numeric types,
		// keep the order the database returned.
		Collections.sort(list,new SortComparator());
		return list;
	}
	
	/**
	 * Orders by CHECK_ITEM_TYPE as an integer. "3" against "10" gives -7, so 3 comes first, where
	 * string order would put "10" first. Types that are not numbers sort after numbers and tie
	 * with each other.
	 */
	public class SortComparator implements Comparator{

		@Override
		public int compare(Object arg0, Object arg1) {
			// The raw Comparator takes Objects, so these casts throw ClassCastException if the
			// list holds anything other than DiagnoseReportItemBo.
			DiagnoseReportItemBo bo1 = (DiagnoseReportItemBo)arg0;
			DiagnoseReportItemBo bo2 = (DiagnoseReportItemBo)arg1;
			int order = 0;
			Integer n1 = parseType(bo1.getCheckItemType());
			Integer n2 = parseType(bo2.getCheckItemType());
			if(n1 != null && n2 != null){
				order = n1 - n2;
			}else if(n1 != null || n2 != null){
				order = n1 == null ? 1 : -1;
			}
			return order;
		}
		
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for null, for padded text such as " 7" and for
	 * values beyond int range. All of these map to null, so such types count as non-numeric.
	 */
	private static Integer parseType(String type){
		try {
			return Integer.parseInt(type);
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * Returns false without touching the database when bo is null. Otherwise it returns whatever
	 * executeUpdate reports.
	 */
	public boolean insert(DiagnoseReportItemBo bo){
		boolean isSucess = false;
		if(bo !=null && bo.isSatisfy()){
			// A new id is made on every call, so inserting the same bean twice stores two rows
			// with different KEYIDs.
			String keyid = UUIDGenerator.getUUID();
			HashMap<String,String> params = buildParams(bo,keyid);
			String sql = SQLTool.replacePlaceholders(insertSql, params);
			isSucess = databaseManager.executeUpdate(sql);
		}
		return isSucess;
	}
}
