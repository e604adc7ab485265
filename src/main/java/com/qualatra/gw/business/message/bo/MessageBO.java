/*
 * Reads and updates the signed-in user's locally stored messages in a SQLite database through
 * DatabaseManager. Each message kind has its own tables. Each operation fills a parameter map and
 * passes it with a MessageSQL template to SQLTool.getSql, runs the statement, and copies cursor
 * rows into maps or diagnosis objects. The current user id and vehicle VIN come from AppContext
 * rather than from parameters, so they must be set before most calls. Message kinds arrive in
 * three forms: MessageTypeEum constants, their getType() strings and their getCode() strings. Each
 * method compares against only one of these forms. Many read methods swallow exceptions and return
 * whatever they collected, so a failure looks like an empty result.
 */
package com.qualatra.gw.business.message.bo;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.business.car.bo.VehicleControlCode;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisFaultItem;
import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 消息的BO
 * 
 */
public class MessageBO extends BaseBO {

	/**
	 * Set only by getDetailDiagnosisData_online, to the diagnosis type code. Being static, it is
	 * shared by every MessageBO instance and keeps its value after the instance that set it is
	 * gone.
	 */
	public static String idx = "";
	/**
	 * Key of the diagnosis message last loaded by getDetailDiagnosisData_online. It is shared
	 * across instances like idx, and it is overwritten even when that query found no row.
	 */
	public static String messKeyId = "";

	// database manager
	private DatabaseManager sqliteManage;

	/**
	 * Only the context is used, to obtain the database manager. Nothing is read from the database
	 * until a method is called.
	 */
	public MessageBO(Context mContext) {
		sqliteManage = DatabaseManager.getInstance(mContext);
	}

	/**
	 * 查询未读消息数目
	 * 
	 * @return
	 */
	public int getNumberOfUnread() {
		// Stays 0 when the cursor is null or empty, or when anything in the try block throws,
		// because the catch block discards the error.
		int num = 0;
		Cursor c = null;
		try {
			HashMap<String, String> whereMap = new HashMap<String, String>();
			// The count is filtered by the user id held in AppContext, not by an argument.
			whereMap.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			c = sqliteManage.query(SQLTool.getSql(
					MessageSQL.QUERY_MESSAGE_UNREAD_COUNT, whereMap));
			if (c != null && c.moveToFirst()) {
				// Only the first row's NUM column is read. Any further rows the template returns
				// are ignored.
				num = c.getInt(c.getColumnIndex("NUM"));
			}

		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}

		return num;
	}

	/**
	 * 不同类型的消息数目
	 * 
	 * @return
	 */
	public Map<String, Integer> getUnreadMessageNumber() {
		// Every one of the nine kinds starts at 0, so callers get a key for each kind even when no
		// unread row exists. Keys are getType() values, while the query rows carry getCode()
		// values in their TYPE column.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put(MessageTypeEum.ELEC_FENCE.getType(), 0);
		map.put(MessageTypeEum.REQUEST_LOCATION.getType(), 0);
		map.put(MessageTypeEum.FRIEND_LOCATION.getType(), 0);
		map.put(MessageTypeEum.SEND_TO_CAR.getType(), 0);
		map.put(MessageTypeEum.MAINTANCE.getType(), 0);
		map.put(MessageTypeEum.CONTROL_RESULT.getType(), 0);
		map.put(MessageTypeEum.VEHICLE_ABNORMAL.getType(), 0);
		map.put(MessageTypeEum.VEHICLE_STATUS.getType(), 0);
		map.put(MessageTypeEum.DIAGNOSIS.getType(), 0);
		Cursor c = null;
		try {

			HashMap<String, String> whereMap = new HashMap<String, String>();
			whereMap.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			c = sqliteManage.query(SQLTool.getSql(
					MessageSQL.QUERY_MESSAGE_UNREAD_COUNT_TYPE, whereMap));

			if (null != c) {
				// Rows with the same code are summed. For example, rows (ELEC_FENCE code, 2) and
				// (ELEC_FENCE code, 3) leave 5 under ELEC_FENCE's type key. A code that matches
				// none of the nine branches is skipped without error.
				while (c.moveToNext()) {
					String type = c.getString(c.getColumnIndex("TYPE"));
					int num = c.getInt(c.getColumnIndex("NUM"));

					if (MessageTypeEum.ELEC_FENCE.getCode().equals(type)) {
						map.put(MessageTypeEum.ELEC_FENCE.getType(),
								map.get(MessageTypeEum.ELEC_FENCE.getType())
										+ num);
					} else if (MessageTypeEum.REQUEST_LOCATION.getCode()
							.equals(type)) {
						map.put(MessageTypeEum.REQUEST_LOCATION.getType(),
								map.get(MessageTypeEum.REQUEST_LOCATION
										.getType()) + num);
					} else if (MessageTypeEum.FRIEND_LOCATION.getCode().equals(
							type)) {
						map.put(MessageTypeEum.FRIEND_LOCATION.getType(),
								map.get(MessageTypeEum.FRIEND_LOCATION
										.getType()) + num);
					} else if (MessageTypeEum.SEND_TO_CAR.getCode().equals(type)) {
						map.put(MessageTypeEum.SEND_TO_CAR.getType(),
								map.get(MessageTypeEum.SEND_TO_CAR.getType())
										+ num);
					} else if (MessageTypeEum.MAINTANCE.getCode().equals(type)) {
						map.put(MessageTypeEum.MAINTANCE.getType(),
								map.get(MessageTypeEum.MAINTANCE.getType())
										+ num);
					} else if (MessageTypeEum.CONTROL_RESULT.getCode().equals(
							type)) {
						map.put(MessageTypeEum.CONTROL_RESULT.getType(),
								map.get(MessageTypeEum.CONTROL_RESULT.getType())
										+ num);
					} else if (MessageTypeEum.VEHICLE_ABNORMAL.getCode()
							.equals(type)) {
						map.put(MessageTypeEum.VEHICLE_ABNORMAL.getType(),
								map.get(MessageTypeEum.VEHICLE_ABNORMAL
										.getType()) + num);
					} else if (MessageTypeEum.VEHICLE_STATUS.getCode().equals(
							type)) {
						map.put(MessageTypeEum.VEHICLE_STATUS.getType(),
								map.get(MessageTypeEum.VEHICLE_STATUS.getType())
										+ num);
					} else if (MessageTypeEum.DIAGNOSIS.getCode().equals(type)) {
						map.put(MessageTypeEum.DIAGNOSIS.getType(),
								map.get(MessageTypeEum.DIAGNOSIS.getType())
										+ num);
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}

		return map;
	}

	/**
	 * 查询消息的列表
	 * 
	 * @param messageTag
	 * @return
	 */
	public List<Map<String, String>> getMessagesList(MessageTypeEum messageTag) {
		// Returned empty rather than null when the query fails or yields no rows.
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		Cursor c = null;
		try {
			HashMap<String, String> whereMap = new HashMap<String, String>();
			whereMap.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
			String sql = null;
			// Compared by enum identity. A tag without a branch, or a null tag, leaves sql null,
			// and that null is what gets passed to the query below.
			if (MessageTypeEum.CONTROL_RESULT.equals(messageTag)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_CONTROL_RESULT_LIST, whereMap);
			} else if (MessageTypeEum.ELEC_FENCE.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_ELECFENCE_LIST,
						whereMap);
			} else if (MessageTypeEum.REQUEST_LOCATION.equals(messageTag)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_FRIEND_REQUEST_LOCATION_LIST,
						whereMap);
			} else if (MessageTypeEum.FRIEND_LOCATION.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_FRIEND_LOCATION_LIST,
						whereMap);
			} else if (MessageTypeEum.SEND_TO_CAR.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_SEND_TO_CAR_LIST,
						whereMap);
			} else if (MessageTypeEum.VEHICLE_ABNORMAL.equals(messageTag)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_VEHICLEABNORMAL_LIST, whereMap);
			} else if (MessageTypeEum.MAINTANCE.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_MAINTANCE_LIST,
						whereMap);
			} else if (MessageTypeEum.VEHICLE_STATUS.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_VEHICLE_STATUS_LIST,
						whereMap);
			} else if (MessageTypeEum.DIAGNOSIS.equals(messageTag)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_DIAGNOSIS_LIST, whereMap);
			}
			// Any exception from the query or from reading rows is caught below and logged at
			// debug level; rows added before the failure stay in the list.
			c = sqliteManage.query(sql);

			if (c != null) {
				// Every column of each row is copied as a string under its own column name, so the
				// map keys depend entirely on the SELECT of the chosen template.
				String[] names = c.getColumnNames();
				while (c.moveToNext()) {
					Map<String, String> data = new HashMap<String, String>();
					for (String name : names) {
						data.put(name, c.getString(c.getColumnIndex(name)));
					}
					items.add(data);
				}

			}
		} catch (Exception e) {
			Log.d("MessageBO", e.getLocalizedMessage());
		} finally {
			if (c != null)
				c.close();
		}

		return items;
	}

	/**
	 * 查询消息的详情，未读时标记为已读
	 * 
	 * @param messageType
	 * @param messageInfoId
	 * @return
	 */
	public Map<String, String> selectMessageById(String messageType,
			String messageInfoId) {

		// Stays null only when the query returns no cursor or something throws before the map is
		// created. A cursor with no rows gives an empty map instead.
		Map<String, String> data = null;
		Cursor c = null;
		try {
			String sql = null;
			HashMap<String, String> whereMap = new HashMap<String, String>();
			// Details are looked up by message KEYID alone, without the user filter the list
			// queries use. messageType here is a getType() string, not a code.
			whereMap.put("KEYID", messageInfoId);
			if (MessageTypeEum.ELEC_FENCE.getType().equals(messageType)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_ELECFENCE_DETAIL,
						whereMap);

			} else if (MessageTypeEum.REQUEST_LOCATION.getType().equals(
					messageType)) {
				sql = SQLTool
						.getSql(
								MessageSQL.QUERY_MESSAGE_FRIEND_REQUEST_LOCATION_DETAIL,
								whereMap);

				System.out.println("### req location sql:" + sql);
			} else if (MessageTypeEum.FRIEND_LOCATION.getType().equals(
					messageType)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_FRIEND_LOCATION_DETAIL,
						whereMap);
			} else if (MessageTypeEum.SEND_TO_CAR.getType().equals(messageType)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_SEND_TO_CAR_DETAIL, whereMap);
			} else if (MessageTypeEum.CONTROL_RESULT.getType()
					.equals(messageType)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_CONTROL_RESULT_DETAIL,
						whereMap);
			} else if (MessageTypeEum.MAINTANCE.getType().equals(messageType)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_MESSAGE_MAINTANCE_DETAIL,
						whereMap);
			} else if (MessageTypeEum.VEHICLE_ABNORMAL.getType().equals(
					messageType)) {
				sql = SQLTool.getSql(
						MessageSQL.QUERY_MESSAGE_VEHICLEABNORMAL_DETAIL,
						whereMap);
			} else if (MessageTypeEum.VEHICLE_STATUS.getType().equals(
					messageType)) {
				sql = SQLTool.getSql(MessageSQL.QUERY_VEHICLE_STATUS_DETAIL,
						whereMap);
			}

			// DIAGNOSIS has no branch above, so for that type sql is still null when the query
			// runs; diagnosis details are loaded by getDetailDiagnosisData_ById instead.
			c = sqliteManage.query(sql);
			if (c != null) {
				String[] names = c.getColumnNames();
				data = new HashMap<String, String>();
				if (c.moveToFirst()) {
					for (String name : names) {
						// endsWith is called on the literal, so a column is read with getDouble
						// and turned into text when its name is a suffix of LON, LAT,
						// ELECFENCE_LON or ELECFENCE_LAT. A LON value of 120.5 becomes "120.5".
						// Every other column is read as a string.
						if ("LON".endsWith(name) || "LAT".endsWith(name)
								|| "ELECFENCE_LON".endsWith(name)
								|| "ELECFENCE_LAT".endsWith(name)) {
							data.put(name, c.getDouble(c.getColumnIndex(name))
									+ "");
						} else {
							data.put(name, c.getString(c.getColumnIndex(name)));
						}

					}
					// Status "0" is treated as unread. The update needs a code, so the type string
					// is first translated by getCodeByType. The returned map still holds the old
					// STATUS value of "0".
					if("0".equals(data.get("STATUS"))){
						updateMessageStatusById(getCodeByType(messageType),data.get("KEYID"));
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return data;
	}

	/**
	 * 根据消息类型获取消息编码
	 * 
	 * @param messageType
	 * @return
	 */
	private static String getCodeByType(String messageType) {
		// Searches all MessageTypeEum values in declaration order and returns the getCode() of the
		// first whose getType() equals the argument. A string matching no type is returned
		// unchanged. A null argument throws NullPointerException, because equals is called on it.
		for (MessageTypeEum type : MessageTypeEum.values()) {
			if (messageType.equals(type.getType())) {
				return type.getCode();
			}
		}
		return messageType;
	}

	/**
	 * 根据消息KEYID获取诊断详情
	 * 
	 * @param messageKeyId
	 *            消息key值
	 * @return
	 */
	public NITspMessageDiagnosisResponseData getDetailDiagnosisData_ById(
			String messageKeyId) {

		// Always returned non-null. When no report row exists, its fields stay as the constructor
		// left them, except that check items are still set.
		NITspMessageDiagnosisResponseData dataBo = new NITspMessageDiagnosisResponseData();
		
		HashMap<String, String> whereMap = new HashMap<String, String>();
		// The main report is matched on both the current VIN from AppContext and the message key,
		// so a message for a different vehicle finds no row.
		String vin = AppContext.getValue(AppContext.VIN);
		whereMap.put("VEHICLE_VIN", vin);
		whereMap.put("MESSAGE_KEYID", messageKeyId);
		String reportIdString = "";
		
		String sql = SQLTool
				.getSql(
						MessageSQL.QUERY_DIAGNOSIS_MIAN_DETAIL_BY_MESSAGEKEYID,
						whereMap);

		Cursor c = null;
		try {
			c = sqliteManage.query(sql);

			if (c != null) {
				if (c.moveToFirst()) {
					dataBo.setReportId(c.getString(c
							.getColumnIndex("REPORT_ID")));
					dataBo.setCheckResult(c.getString(c
							.getColumnIndex("CHECK_RESULT")));
					
					// A time column may hold either a date string or a number. If isValidDate
					// accepts the text, it is converted with TimeUtils.parseToMillis; otherwise
					// the column is read with getLong. The same two-way read is repeated for
					// SEND_TIME and in the other diagnosis loaders.
					if (StringUtils.isValidDate(c.getString(c.getColumnIndex("CHECK_TIME")))) {
						dataBo.setCheckTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("CHECK_TIME"))));
					} else {
						dataBo.setCheckTime(c.getLong(c.getColumnIndex("CHECK_TIME")));
					}
					
					dataBo.setReportType(c.getString(c
							.getColumnIndex("REPORT_TYPE")));
					
					if (StringUtils.isValidDate(c.getString(c.getColumnIndex("SEND_TIME")))) {
						dataBo.setSendTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("SEND_TIME"))));
					} else {
						dataBo.setSendTime(c.getLong(c.getColumnIndex("SEND_TIME")));
					}
					dataBo.setVin(vin);
					
					reportIdString = dataBo.getReportId();
				}
			}

			ArrayList<NITspMessageDiagnosisFaultItem> items = new ArrayList<NITspMessageDiagnosisFaultItem>();

			// Replaces the list created just above. The items are queried even when reportIdString
			// is still empty because no report row was found.
			items = getDiagnosisAllItem(reportIdString);

			dataBo.setCheckItems(items);
			
			// The message is marked read using the key passed in, whether or not a report row was
			// found. Any failure is swallowed by the catch below.
			updateMessageStatusById(MessageTypeEum.DIAGNOSIS.getCode(), messageKeyId);

		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return dataBo;
	}

	/**
	 * 获取最新的在线诊断详情
	 * 
	 * @param updateMessage
	 *            是否更新消息状态 true 更新 false 不更新
	 * @return
	 */
	public NITspMessageDiagnosisResponseData getDetailDiagnosisData_online(
			boolean updateMessage) {

		NITspMessageDiagnosisResponseData dataBo = new NITspMessageDiagnosisResponseData();
		Cursor c = null;
		HashMap<String, String> whereMap = new HashMap<String, String>();
		String vin = AppContext.getValue(AppContext.VIN);
		// Restricts the search to the current user's diagnosis messages for the current VIN with
		// REPORT_TYPE "0". Only the first row is used, so which report counts as the latest
		// depends on the ordering in the template.
		whereMap.put("VEHICLE_VIN", vin);
		whereMap.put("TYPE", MessageTypeEum.DIAGNOSIS.getCode());
		whereMap.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
		whereMap.put("REPORT_TYPE", "0");
		String reportIdString = "";
		String messageKeyId = "";

		String sql = SQLTool.getSql(
				MessageSQL.QUERY_DIAGNOSIS_MIAN_DETAIL_ONLINE, whereMap);

		try {
			
			c = sqliteManage.query(sql);

			if (c != null) {
				if (c.moveToFirst()) {
					
					// The message key comes from the report row itself, because the caller does
					// not supply one.
					messageKeyId = c.getString(c.getColumnIndex("MESSAGE_KEYID"));
					
					dataBo.setReportId(c.getString(c.getColumnIndex("REPORT_ID")));
					dataBo.setCheckResult(c.getString(c.getColumnIndex("CHECK_RESULT")));
					
					if (StringUtils.isValidDate(c.getString(c.getColumnIndex("CHECK_TIME")))) {
						dataBo.setCheckTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("CHECK_TIME"))));
					} else {
						dataBo.setCheckTime(c.getLong(c.getColumnIndex("CHECK_TIME")));
					}
					
					dataBo.setReportType(c.getString(c.getColumnIndex("REPORT_TYPE")));
					
					if (StringUtils.isValidDate(c.getString(c.getColumnIndex("SEND_TIME")))) {
						dataBo.setSendTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("SEND_TIME"))));
					} else {
						dataBo.setSendTime(c.getLong(c.getColumnIndex("SEND_TIME")));
					}
					dataBo.setVin(vin);
					
					reportIdString = dataBo.getReportId();
				}
			}
			/**
			 * 只有 报告ID 不为空的时候，才去读子表
			 */
			if (null != dataBo && !CommonUtils.isEmpty(dataBo.getReportId())) {
				ArrayList<NITspMessageDiagnosisFaultItem> items = new ArrayList<NITspMessageDiagnosisFaultItem>();
				items = getDiagnosisAllItem(reportIdString);

				dataBo.setCheckItems(items);
			}
			// With updateMessage true and no row found, the update runs with the empty key this
			// method started with.
			if(updateMessage){
				updateMessageStatusById(MessageTypeEum.DIAGNOSIS.getCode(), messageKeyId);
			}

			// The key and the diagnosis code are published to the static fields even when
			// updateMessage is false. An exception earlier in the block leaves the previous values
			// in place.
			messKeyId = messageKeyId;
			idx = MessageTypeEum.DIAGNOSIS.getCode();
			
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return dataBo;
	}

	/**
	 * 获取诊断报告列表，并为每个报告追加一条包含其诊断项的记录
	 * 
	 * @return
	 */
	public ArrayList<NITspMessageDiagnosisResponseData> getDetailDiagnosisDataList() {

		ArrayList<NITspMessageDiagnosisResponseData> list = new ArrayList<NITspMessageDiagnosisResponseData>();
		try {

			// The helper returns a list even when its query fails, so list is not null after this
			// call.
			list = getDiagnosisMainDataListwithoutItems(AppContext
					.getValue(AppContext.VIN));
			// The bound is taken before the loop, so entries appended inside it are never visited.
			// With two reports the result has four entries: the two reports without items, then
			// two new objects carrying only the item lists, in the same order.
			int repsize = list.size();
			for (int i = 0; i < repsize; i++) {
				String reportIdString = list.get(i).getReportId();
				NITspMessageDiagnosisResponseData dataBo = new NITspMessageDiagnosisResponseData();
				ArrayList<NITspMessageDiagnosisFaultItem> items = new ArrayList<NITspMessageDiagnosisFaultItem>();

				items = getDiagnosisAllItem(reportIdString);

				dataBo.setCheckItems(items);
				list.add(dataBo);
			}

		} catch (Exception e) {

		}
		return list;
	}

	/**
	 * 获取诊断报告列表 不包含详情类别，具体的诊断详情还需要根据reportId
	 * getDiagnosisTypesDistinct()以及getDiagnosisAllItem(repId)来查询
	 * 
	 * @param vin
	 * @return
	 */
	private ArrayList<NITspMessageDiagnosisResponseData> getDiagnosisMainDataListwithoutItems(
			String vin) {

		ArrayList<NITspMessageDiagnosisResponseData> reports = new ArrayList<NITspMessageDiagnosisResponseData>();
		Cursor c = null;
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("VEHICLE_VIN", vin);
		// Reports are selected by VIN only. The user id is not put in the parameter map.
		String sql_repId = SQLTool.getSql(
				MessageSQL.QUERY_DIAGNOSIS_MIAN_LIST, whereMap);
		try {
			c = sqliteManage.query(sql_repId);
			if (c != null) {
				if (c.moveToFirst()) {
					// The do/while runs only after a successful moveToFirst, so every row is
					// visited once and an empty cursor skips the loop.
					do {
						NITspMessageDiagnosisResponseData dataBo = new NITspMessageDiagnosisResponseData();

						dataBo.setReportId(c.getString(c
								.getColumnIndex("REPORT_ID")));
						dataBo.setCheckResult(c.getString(c
								.getColumnIndex("CHECK_RESULT")));
						
						if (StringUtils.isValidDate(c.getString(c.getColumnIndex("CHECK_TIME")))) {
							dataBo.setCheckTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("CHECK_TIME"))));
						} else {
							dataBo.setCheckTime(c.getLong(c.getColumnIndex("CHECK_TIME")));
						}
						
						dataBo.setReportType(c.getString(c
								.getColumnIndex("REPORT_TYPE")));
						
						if (StringUtils.isValidDate(c.getString(c.getColumnIndex("SEND_TIME")))) {
							dataBo.setSendTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("SEND_TIME"))));
						} else {
							dataBo.setSendTime(c.getLong(c.getColumnIndex("SEND_TIME")));
						}
						// VIN is taken from the argument rather than from the row.
						dataBo.setVin(vin);
						reports.add(dataBo);
					} while (c.moveToNext());

				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return reports;
	}

	/**
	 * 根据report ID来查询 分类
	 * 
	 * @param repId
	 * @return
	 */
	public ArrayList<Integer> getDiagnosisTypesDistinct(String repId) {
		// Holds one CHECK_ITEM_TYPE per row, in query order. No de-duplication happens here, so
		// distinctness depends on the template.
		ArrayList<Integer> repTypes = new ArrayList<Integer>();
		Cursor c = null;
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("REPORT_ID", repId);
		String sql_types = SQLTool.getSql(
				MessageSQL.QUERY_DIAGNOSIS_TYPES_BY_REPORTID, whereMap);
		try {
			c = sqliteManage.query(sql_types);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						int repidString = c.getInt(c
								.getColumnIndex("CHECK_ITEM_TYPE"));
						repTypes.add(repidString);
					} while (c.moveToNext());

				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return repTypes;
	}

	/**
	 * 根据report ID来查询 所有的Items
	 * 
	 * @param repId
	 * @return
	 */
	private ArrayList<NITspMessageDiagnosisFaultItem> getDiagnosisAllItem(
			String repId) {
		// Returns an empty list on an empty cursor or on an error. Callers store it directly as
		// the report's check items.
		ArrayList<NITspMessageDiagnosisFaultItem> list = new ArrayList<NITspMessageDiagnosisFaultItem>();
		Cursor c = null;
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("REPORT_ID", repId);
		String sql_types = SQLTool.getSql(
				MessageSQL.QUERY_DIAGNOSIS_ITEMS_BY_REPORTID, whereMap);
		try {
			c = sqliteManage.query(sql_types);
			if (c != null) {
				if (c.moveToFirst()) {
					do {

						NITspMessageDiagnosisFaultItem item = new NITspMessageDiagnosisFaultItem();

						item.setCheckItemType(c.getInt(c
								.getColumnIndex("CHECK_ITEM_TYPE")));

						item.setCheckItemTypeName(c.getString(c
								.getColumnIndex("CHECK_ITEM_TYPE_NAME")));
						
						// Same date-or-number reading as the report time columns.
						if (StringUtils.isValidDate(c.getString(c.getColumnIndex("FAULT_CREATE_TIME")))) {
							item.setFaultCreateTime(TimeUtils.parseToMillis(c.getString(c.getColumnIndex("FAULT_CREATE_TIME"))));
						} else {
							item.setFaultCreateTime(c.getLong(c.getColumnIndex("FAULT_CREATE_TIME")));
						}
						
						item.setFaultItemDesc(c.getString(c
								.getColumnIndex("FAULT_ITEM_DESC")));
						item.setFaultItemId(c.getString(c
								.getColumnIndex("FAULT_ITEM_ID")));
						item.setFaultItemName(c.getString(c
								.getColumnIndex("FAULT_ITEM_NAME")));
						list.add(item);
					} while (c.moveToNext());

				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}

	/**
	 * Deletes the diagnosis items of every report linked to the message for the current VIN. It
	 * works in two phases: collect each REPORT_ID and close the cursor, then run one delete per
	 * id.
	 */
	public void deleteDiagnosisItems_byMessageId(String messageKeyId) {
		Cursor c = null;
		HashMap<String, String> whereMap = new HashMap<String, String>();
		String vin = AppContext.getValue(AppContext.VIN);
		whereMap.put("VEHICLE_VIN", vin);
		whereMap.put("MESSAGE_KEYID", messageKeyId);
		ArrayList<String> repids = new ArrayList<String>();
		String sql = SQLTool
				.getSql(
						MessageSQL.QUERY_DIAGNOSIS_MIAN_DETAIL_BY_MESSAGEKEYID,
						whereMap);

		// The statement has already been built, so clearing the map here does not change it. The
		// map is reused below for the per-report deletes.
		whereMap.clear();
		// 获取对应的诊断主报告-REPORT_ID
		try {
			c = sqliteManage.query(sql);

			if (c != null) {
				if (c.moveToFirst()) {
					do {

						String reportIdString = c.getString(c
								.getColumnIndex("REPORT_ID"));
						repids.add(reportIdString);
					} while (c.moveToNext());

				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}

		try {
			int size = repids.size();
			// Each iteration builds a statement from a map holding only REPORT_ID, then clears it.
			// An error in one delete ends the loop, skipping the remaining ids, and the error is
			// swallowed.
			for (int i = 0; i < size; i++) {
				whereMap.put("REPORT_ID", repids.get(i));
				String deleteItemSql = SQLTool.getSql(
						MessageSQL.DELETE_DIAGNOSIS_ITEMS, whereMap);
				sqliteManage.delete(deleteItemSql);
				whereMap.clear();
			}

		} catch (Exception e) {

		}

	}

	/**
	 * 更新消息状态
	 * 
	 * @param messageType
	 * @param keyid
	 */
	public void updateMessageStatusById(String messageType,
			String keyid) {

		// Expects a message code from getCode(), not a type string. An unknown code, or
		// VEHICLE_STATUS, which has no branch here, leaves MESSAGE_TABLE_NAME out of the map.
		HashMap<String, String> whereMap = new HashMap<String, String>();
		if (MessageTypeEum.ELEC_FENCE.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_TABLE);
		} else if (MessageTypeEum.REQUEST_LOCATION.getCode()
				.equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_FRIEND_REQUEST_LOCATION_TABLE);
		} else if (MessageTypeEum.FRIEND_LOCATION.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_FRIEND_LOCATION_TABLE);
		} else if (MessageTypeEum.SEND_TO_CAR.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_SEND_TO_CAR_TABLE);
		} else if (MessageTypeEum.MAINTANCE.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_MAINTENANCE_ALERT_TABLE);
		} else if (MessageTypeEum.VEHICLE_ABNORMAL.getCode().equals(
				messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_ABNORMAL_ALARM_TABLE);
		} else if (MessageTypeEum.CONTROL_RESULT.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_CONTROL_TABLE);
		} else if (MessageTypeEum.DIAGNOSIS.getCode().equals(messageType)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_DIAGNOSIS_TABLE);
		}
		whereMap.put("KEYID", keyid);

		// Exceptions from this update are not caught here. When called from selectMessageById or
		// the diagnosis loaders, they end up in those methods' catch blocks.
		sqliteManage.update(SQLTool.getSql(MessageSQL.UPDATE_MESSAGE_INFO,
				whereMap));
	}

	/**
	 * 更新远程工况
	 */
	public void updateRemoteResultStatus() {

		// One statement for the current user, with no message key, so it covers every row the
		// template matches for that user.
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("USER_KEYID", AppContext.getValue(AppContext.USER_ID));
		sqliteManage.update(SQLTool.getSql(
				MessageSQL.UPDATE_REMOTERESULT_MESSAGE_INFO, whereMap));

	}

	/**
	 * 删除消息
	 * 
	 * @param messageTag
	 *            删除的消息类型
	 * @param messageKeyIDList
	 *            删除的消息ID
	 */
	public void deleteMessages(MessageTypeEum messageTag,
			List<String> messageKeyIDList) {

		// The table name is chosen once and shared by every key in the loop. Only KEYID is
		// overwritten on each iteration.
		HashMap<String, String> whereMap = new HashMap<String, String>();

		if (MessageTypeEum.CONTROL_RESULT.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_CONTROL_TABLE);
		} else if (MessageTypeEum.ELEC_FENCE.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_ELECFENCE_ALARM_TABLE);
		} else if (MessageTypeEum.REQUEST_LOCATION.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_FRIEND_REQUEST_LOCATION_TABLE);
		} else if (MessageTypeEum.FRIEND_LOCATION.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_FRIEND_LOCATION_TABLE);
		} else if (MessageTypeEum.SEND_TO_CAR.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_SEND_TO_CAR_TABLE);
		} else if (MessageTypeEum.MAINTANCE.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_MAINTENANCE_ALERT_TABLE);
		} else if (MessageTypeEum.VEHICLE_ABNORMAL.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_VEHICLE_ABNORMAL_ALARM_TABLE);
		} else if (MessageTypeEum.DIAGNOSIS.equals(messageTag)) {
			whereMap.put("MESSAGE_TABLE_NAME",
					MessageSQL.MESSAGE_DIAGNOSIS_TABLE);
		}
		// A null list throws NullPointerException before any delete runs. An empty list deletes
		// nothing.
		int size = messageKeyIDList.size();

		for (int i = 0; i < size; i++) {
			String messageIdString = messageKeyIDList.get(i);
			whereMap.put("KEYID", messageIdString);

			// Runs before the two message deletes. It finds report ids through the message key and
			// the current VIN.
			if (MessageTypeEum.DIAGNOSIS.equals(messageTag)) {
				deleteDiagnosisItems_byMessageId(messageIdString);
			}

			// Two deletes run per key, the message row and its sub-message rows, both built from
			// the same table name and KEYID. An exception here stops the loop and reaches the
			// caller.
			sqliteManage.delete(SQLTool.getSql(MessageSQL.DELETE_MESSAGE_INFO,
					whereMap));
			sqliteManage.delete(SQLTool.getSql(
					MessageSQL.DELETE_SUB_MESSAGE_INFO, whereMap));
		}
	}

	/**
	 * 改变请求位置的状态
	 * 
	 * @param messageKeyId
	 *            消息KEYID
	 * @param rpStatus
	 *            位置查询回执
	 */
	public void changeRpStatus(String messageKeyId, String rpStatus) {
		// Always targets the friend location request table. RP_TIME records the moment of this
		// call as local time in yyyy-MM-dd HH:mm:ss form.
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("MESSAGE_TABLE_NAME",
				MessageSQL.MESSAGE_FRIEND_REQUEST_LOCATION_TABLE);
		whereMap.put("KEYID", messageKeyId);
		whereMap.put("RP_STATE", rpStatus);
		whereMap.put("RP_TIME", TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		sqliteManage.update(SQLTool.getSql(
				MessageSQL.UPDATE_REQUEST_LOCATION_RPSTATUS, whereMap));
	}

	/**
	 * Loads the first row matched by message key into a MessageInfo. It recognises seven column
	 * names and ignores the rest. Unlike most readers here it has no try block, so query errors
	 * reach the caller. A missing row yields an empty MessageInfo rather than null.
	 */
	public MessageInfo getMessageInfo(String messageKeyId) {
		MessageInfo messageInfo = new MessageInfo();
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("MESSAGE_KEYID", messageKeyId);
		String sql = SQLTool.getSql(
				MessageSQL.MESSAGE_GET_MESSAGE_INFO_BY_MESSAGEID, whereMap);
		Cursor c = sqliteManage.query(sql);
		// A null cursor skips both reading and closing, leaving every field of messageInfo unset.
		if (null != c) {
			String[] names = c.getColumnNames();
			if (c.moveToFirst()) {
				for (String name : names) {
					String valueString = c.getString(c.getColumnIndex(name));
					if ("KEYID".equals(name)) {
						messageInfo.setKeyid(valueString);
					} else if ("ID".equals(name)) {
						messageInfo.setId(valueString);
					} else if ("TYPE".equals(name)) {
						messageInfo.setType(valueString);
					} else if ("CREATE_TIME".equals(name)) {
						messageInfo.setCreate_time(valueString);
					} else if ("STATUS".equals(name)) {
						messageInfo.setStatus(valueString);
					} else if ("VEHICLE_VIN".equals(name)) {
						messageInfo.setVin(valueString);
					} else if ("USER_ID".equals(name)) {
						messageInfo.setUser_id(valueString);
					}
				}
			}

		}

		if (null != c)
			c.close();
		return messageInfo;
	}

	/**
	 * Uses the same column mapping as getMessageInfo, but finds the row by ORGID.
	 */
	public MessageInfo getMessageInfoByOrgMessageId(String messageOrgId) {
		MessageInfo messageInfo = new MessageInfo();
		HashMap<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("ORGID", messageOrgId);
		String sql = SQLTool
				.getSql(MessageSQL.MESSAGE_GET_MESSAGE_INFO_BY_MESSAGE_ORGID,
						whereMap);
		Cursor c = sqliteManage.query(sql);
		// Only the first matching row is read, even if several messages share the ORGID.
		if (null != c) {
			String[] names = c.getColumnNames();
			if (c.moveToFirst()) {
				for (String name : names) {
					String valueString = c.getString(c.getColumnIndex(name));
					if ("KEYID".equals(name)) {
						messageInfo.setKeyid(valueString);
					} else if ("ID".equals(name)) {
						messageInfo.setId(valueString);
					} else if ("TYPE".equals(name)) {
						messageInfo.setType(valueString);
					} else if ("CREATE_TIME".equals(name)) {
						messageInfo.setCreate_time(valueString);
					} else if ("STATUS".equals(name)) {
						messageInfo.setStatus(valueString);
					} else if ("VEHICLE_VIN".equals(name)) {
						messageInfo.setVin(valueString);
					} else if ("USER_ID".equals(name)) {
						messageInfo.setUser_id(valueString);
					}
				}
			}

		}

		if (null != c)
			c.close();
		return messageInfo;
	}

	/**
	 * Returns null when there is no cursor or an error occurs. It returns an empty map when there
	 * is no row, and otherwise every column of the first row as strings.
	 */
	public Map<String, String> getVehilceInfo(String vin) {
		Map<String, String> data = null;
		Cursor c = null;
		try {
			HashMap<String, String> whereMap = new HashMap<String, String>();
			whereMap.put("VIN", vin);
			String sql = SQLTool
					.getSql(MessageSQL.MESSAGE_GET_VEHICLE_INFO, whereMap);
			c = sqliteManage.query(sql);
			if (c != null) {
				String[] names = c.getColumnNames();
				data = new HashMap<String, String>();
				if (c.moveToFirst()) {
					for (String name : names) {

						data.put(name, c.getString(c.getColumnIndex(name)));

					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null)
				c.close();
		}
		return data;
	}

	/**
	 * Maps "1" and "0" to the two fence labels. Any other value gives "undefineType:" followed by
	 * it, so "7" gives "undefineType:7" and null gives "undefineType:null".
	 */
	public static String getElecFenceType(String type) {
		String ret = "undefineType:" + type;
		if ("1".equals(type)) {
			ret = "出栏";
		} else if ("0".equals(type)) {
			ret = "入栏";
		}

		return ret;
	}

	/**
	 * Same scheme: "1" and "0" get the two abnormal alarm labels, and anything else gets the
	 * undefineType text.
	 */
	public static String getVehicleAbnormalType(String type) {
		String ret = "undefineType:" + type;
		if ("1".equals(type)) {
			ret = "Tbox异常报警";
		} else if ("0".equals(type)) {
			ret = "车门异常打开报警";
		}

		return ret;
	}

	/**
	 * Checks the command code against the VehicleControlCode constants in order; the first equal
	 * one selects the label.
	 */
	public static String getControlResultlType(String type) {
		String ret = "undefineType:" + type;

		if (VehicleControlCode.VEHICLECONTROL_ENG_ON.equals(type)) {
			ret = "开启引擎";
		} else if (VehicleControlCode.VEHICLECONTROL_ENG_OFF.equals(type)) {
			ret = "关闭引擎";
		} else if (VehicleControlCode.VEHICLECONTROL_AC_ON.equals(type)) {
			ret = "开启空调";
		} else if (VehicleControlCode.VEHICLECONTROL_AC_OFF.equals(type)) {
			ret = "关闭空调";
		} else if (VehicleControlCode.VEHICLECONTROL_DOORLOCK_OPEN.equals(type)) {
			ret = "开车门锁";
		} else if (VehicleControlCode.VEHICLECONTROL_DOORLOCK_LOCK.equals(type)) {
			ret = "关车门锁";
		} else if (VehicleControlCode.VEHICLECONTROL_HONK_ON.equals(type)) {
			ret = "鸣笛闪灯";
		}

		return ret;
	}

	/**
	 * Appends the success text only for resultCode 0; every other code, including a negative one,
	 * gives the failure text. An unknown type "X" with code 1 yields "undefineType:X" followed by
	 * the failure text.
	 */
	public static String getControlResultInfo(String type, int resultCode) {

		String result = getControlResultlType(type);
		if (0 == resultCode) {
			result += "成功";
		} else {
			result += "失败";
		}

		return result;
	}

	/**
	 * 不同消息弹框 获取不同的消息文本内容。
	 * 
	 * @param messageTag
	 * 
	 * @return
	 */
	public static int getNotificationContentId(String messageTag) {
		// Matches getCode() values. Returns 0 when nothing matches, and also for VEHICLE_TEMP,
		// whose branch sets nothing. Callers must treat 0 as meaning there is no text resource.
		int titleString = 0;

		if (MessageTypeEum.CONTROL_RESULT.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_controlresult;
		} else if (MessageTypeEum.ELEC_FENCE.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_elecfence;
		} else if (MessageTypeEum.REQUEST_LOCATION.getCode()
				.equals(messageTag)) {
			titleString = R.string.message_notification_content_requestposition;
		} else if (MessageTypeEum.FRIEND_LOCATION.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_friendlocation;
		} else if (MessageTypeEum.SEND_TO_CAR.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_sendtocar;
		} else if (MessageTypeEum.MAINTANCE.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_maintance;
		} else if (MessageTypeEum.VEHICLE_ABNORMAL.getCode()
				.equals(messageTag)) {
			titleString = R.string.message_notification_content_vehicleabnormal;
		} else if (MessageTypeEum.VEHICLE_STATUS.getCode()
				.equals(messageTag)) {
			titleString = R.string.message_notification_content_vehiclestatus;
		} else if (MessageTypeEum.DIAGNOSIS.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_diagnosis;
		} else if (MessageTypeEum.REGULAR_VEHICLE_STATUS.getCode().equals(messageTag)) {
			titleString = R.string.message_notification_content_regulardiagnosis;
		} else if (MessageTypeEum.VEHICLE_TEMP.getCode().equals(messageTag)) {
			// 无对应的通知内容
		} 

		return titleString;
	}

	/**
	 * 返回 诊断结果的类型 0正常
	 * 
	 * 1有故障
	 * 
	 * 2诊断失败
	 * 
	 * @param type
	 * @return
	 */
	public static String getDiagnosisResultType(String type) {
		// Any value outside "0" to "2" falls through to the undefineType text, so "3" gives
		// "undefineType:3".
		String ret = "undefineType:" + type;
		if ("0".equals(type)) {
			ret = "结果为正常";
		} else if ("1".equals(type)) {
			ret = "结果有故障";
		} else if ("2".equals(type)) {
			ret = "结果为诊断失败";
		}

		return ret;
	}

	/**
	 * 在线故障诊断 定期情况报告 自动诊断结果
	 * 
	 * 详情报告时，需要显示诊断结果的类型
	 * 
	 * @param type
	 * @return
	 */
	public static String getDiagnosisType(String type) {
		// Same fallback as getDiagnosisResultType. The three recognised values name the report
		// kind rather than its outcome.
		String ret = "undefineType:" + type;
		if ("0".equals(type)) {
			ret = "在线故障诊断";
		} else if ("1".equals(type)) {
			ret = "定期情况报告";
		} else if ("2".equals(type)) {
			ret = "自动诊断结果";
		}

		return ret;
	}

	/**
	 * 更新演示数据的诊断时间
	 * 
	 * @param time
	 */
	public void updateDemoDiagnosisTime(String time) {

		// Fills the demo update template with the new CHECK_TIME and the current VIN from
		// AppContext. The time is passed through unchanged. The diagnosis readers later accept
		// either a date string that isValidDate recognises or a number.
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("CHECK_TIME", time);
		String vin = AppContext.getValue(AppContext.VIN);
		values.put("VEHICLE_VIN", vin);

		String sql = SQLTool.getSql(MessageSQL.DEMO_MESSAGE_DIAGNOSIS_UPDATE,
				values);

		// Not wrapped in try, so a failing update reaches the caller.
		sqliteManage.update(sql);

	}
}
