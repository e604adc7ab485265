/*
 * Keeps the local SQLite copy of the electronic fence list for the vehicle and user currently held
 * in AppContext. Writes go either through ContentValues inserts (a bulk replace from a server
 * list, or a single new fence) or through SQL text built from ElecFenceSQL templates, where every
 * string value first passes through escapeSqlValue. Reads map cursor columns by name onto
 * NITspElecFenceData and parse LAST_UPDATE with the same pattern used to write it. Most statements
 * scope rows by both the current VIN and USER_ID, while the single-fence lookup uses ID and VIN
 * only, so AppContext should hold these values before any call.
 */
package com.qualatra.gw.business.car.bo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.qualatra.gw.base.app.AppContext;
import com.qualatra.gw.base.bo.BaseBO;
import com.qualatra.gw.base.database.BaseSQL;
import com.qualatra.gw.base.database.DatabaseManager;
import com.qualatra.gw.base.database.SQLTool;
import com.qualatra.gw.base.tool.CommonUtils;
import com.qualatra.gw.base.tools.StringUtils;
import com.qualatra.gw.base.tools.TimeUtils;
import com.qualatra.gw.base.tools.UUIDGenerator;
import com.qualatra.gw.business.car.getelecfencelist.NITspElecFenceData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 电子围栏数据管理
 * 
 */
public class ElecFenceBO extends BaseBO {

	private static String TAG = "ElecFenceBO";

	private DatabaseManager sqliteManager;

	/**
	 * Parses LAST_UPDATE text in the same pattern the insert methods format it with, so stored
	 * dates read back as Date values.
	 */
	private SimpleDateFormat sdFormat = null;

	public ElecFenceBO(Context mContext) {

		sqliteManager = DatabaseManager.getInstance(mContext);
		sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	}

	/*
	 * 报警区域的保存，将解析返回到数据保存在数据库中
	 */
	public void saveElecFenceList(List<NITspElecFenceData> elecFenceList) {

		// A null list leaves the table untouched, while an empty list still clears the current
		// vehicle's fences and inserts nothing.
		if (elecFenceList != null) {
			// Existing rows for the current VIN and user are deleted first, so the server list
			// replaces the stored fences instead of adding to them.
			this.clearElecFenceData(AppContext
					.getValue(AppContext.VIN));

			int len = elecFenceList.size();
			for (int i = 0; i < len; i++) {

				NITspElecFenceData elecFence = elecFenceList.get(i);

				ContentValues values = new ContentValues();
				// KEYID is a new local row key for each insert, separate from the fence ID kept
				// from the server.
				values.put("KEYID", UUIDGenerator.getUUID());
				values.put("ID", elecFence.getId());
				values.put("NAME", elecFence.getName());

				// A null date leaves LAST_UPDATE unset in the row, and the readers then map it
				// back to a null Date.
				if (elecFence.getLastUpdate() != null) {

					values.put(
							"LAST_UPDATE",
							TimeUtils.formatDate(elecFence.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
				}

				values.put("VALID", elecFence.getValid());
				values.put("LON", Double.toString(elecFence.getLon()));
				values.put("LAT", Double.toString(elecFence.getLat()));
				values.put("RADIUS", Integer.toString(elecFence.getRadius()));
				values.put("DESCRIPTION", elecFence.getDescription());

				// A null or empty address is stored as an empty string.
				if (TextUtils.isEmpty(elecFence.getAddress())) {
					values.put("ADDRESS", "");
				} else {
					values.put("ADDRESS", elecFence.getAddress());
				}

				// Fences without their own VIN are attached to the current vehicle.
				if (CommonUtils.isEmpty(elecFence.getVin())) {
					values.put("VIN", AppContext.getValue(
							AppContext.VIN));
				} else {
					values.put("VIN", elecFence.getVin());
				}

				values.put("USER_ID", AppContext.getValue(
						AppContext.USER_ID));
				sqliteManager.insert(BaseSQL.CAR_ELECFENCE_TABLE, values);
			}
		}
	}

	/*
	 * 根据个人id，车的id及围栏id列表，将数据库中对应的数据删除
	 */
	public void deleteElecFences(List<String> elecIDList) {

		// Needs a non-null list; an empty one runs no delete.
		if (!elecIDList.isEmpty()) {

			String idList = "";
			StringBuffer strListBuffer = new StringBuffer();
			// Builds the inner part of a quoted IN list: for ids a and b the buffer becomes
			// a','b',' and dropping the trailing three characters gives a','b, which the
			// template's surrounding quotes turn into ('a','b').
			for (String id : elecIDList) {
				strListBuffer.append(escapeSqlValue(id)).append("','");
				System.out.println("### idList2 " + idList);
			}

			idList = strListBuffer.substring(0, strListBuffer.length()-3);
			System.out.println("### idList1 " + idList);

			// A row is deleted only if it also belongs to the current user and vehicle.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("USER_ID", escapeSqlValue(AppContext.getValue(
					AppContext.USER_ID)));
			map.put("VIN",
					escapeSqlValue(AppContext.getValue(AppContext.VIN)));
			map.put("ID_LIST", idList);
			String sql = SQLTool.getSql(ElecFenceSQL.DELETE_ELECFENCE_BY_IDS,
					map);
			
			System.out.println("### sql" +sql);
			this.sqliteManager.delete(sql);
		}
	}

	/*
	 * 根据个人id，车的id，提取所有的报警区域数据
	 */
	public ArrayList<NITspElecFenceData> getAllElecFenceList() {

		// A new object is created after each row is added, so every list entry is independent.
		NITspElecFenceData boData = new NITspElecFenceData();

		ArrayList<NITspElecFenceData> list = new ArrayList<NITspElecFenceData>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("VIN", escapeSqlValue(AppContext.getValue(AppContext.VIN)));
		map.put("USER_ID", escapeSqlValue(AppContext.getValue(
				AppContext.USER_ID)));

		// Rows come back with the higher VALID values first, then the newest LAST_UPDATE first, as
		// ordered by the query.
		String sql = SQLTool.getSql(ElecFenceSQL.QUERY_ALL_ELECFENCE, map);

		Cursor c = null;
		
		try { 
			c = this.sqliteManager.query(sql);
			if (c != null) {
				// Columns are matched by name, so their order in the table doesn't matter and
				// unknown columns are ignored.
				String[] names = c.getColumnNames();
				if (c.getCount() > 3) {
					System.out.println("### error multi getAllElecFenceList");
				}
				if (c.moveToFirst()) {
					do {
						int size = names.length;
						for (int i = 0; i < size; i++) {
							String name = names[i];
							String value = c.getString(c.getColumnIndexOrThrow(name));
							if ("ID".equals(name)) {
								boData.setId(value);
							} else if ("NAME".equals(name)) {
								boData.setName(value);
							} else if ("LAST_UPDATE".equals(name)) {
								boData.setLastUpdate(value == null ? null : sdFormat.parse(value));
							} else if ("VALID".equals(name)) {
								boData.setValid(value);
							} else if ("LON".equals(name)) {
								// A null or malformed LON, LAT or RADIUS throws here, and the
								// catch then returns only the rows completed before it.
								boData.setLon(Double.parseDouble(value));
							} else if ("LAT".equals(name)) {
								boData.setLat(Double.parseDouble(value));
							} else if ("RADIUS".equals(name)) {
								boData.setRadius(Integer.parseInt(value));
							} else if ("DESCRIPTION".equals(name)) {
								boData.setDescription(value);
							} else if ("ADDRESS".equals(name)) {
								boData.setAddress(value);
							} else if ("VIN".equals(name)) {
								boData.setVin(value);
							}
						}

						// Rows with an empty VIN are reported as belonging to the current vehicle.
						if (CommonUtils.isEmpty(boData.getVin())) {
							boData.setVin(AppContext.getValue(
									AppContext.VIN));
						}
						list.add(boData);
						boData = new NITspElecFenceData();
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			// 出错时返回已读取的部分
		} finally {
			if(c!= null){
				c.close();
			}
		}
		return list;
	}

	/**
	 * 
	 * 功能：获取某个电子围栏信息
	 * 
	 * @param elecFenceID
	 * @return
	 */
	public NITspElecFenceData getElecFenceById(String elecFenceID) {

		// The result is never null: with no matching row the caller gets an object with unset
		// fields.
		NITspElecFenceData boData = new NITspElecFenceData();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("VIN", escapeSqlValue(AppContext.getValue(AppContext.VIN)));
		map.put("ID", escapeSqlValue(elecFenceID));

		String sql = SQLTool.getSql(ElecFenceSQL.QUERY_SINGLE_ELECFENCE_BY_ID,
				map);
		Cursor c = null;
		try {
			c = this.sqliteManager.query(sql);
			if (c != null) {
				String[] names = c.getColumnNames();
				// Every row writes into the same object, so if several rows share the ID, the last
				// row's values win.
				while (c.moveToNext()) {

					for (String name : names) {
						String value = c.getString(c.getColumnIndex(name));
						if ("ID".equals(name)) {
							boData.setId(value);
						} else if ("NAME".equals(name)) {
							boData.setName(value);
						} else if ("LAST_UPDATE".equals(name)) {
							boData.setLastUpdate(value == null ? null : sdFormat.parse(value));
						} else if ("VALID".equals(name)) {
							boData.setValid(value);
						} else if ("LON".equals(name)) {
							boData.setLon(Double.parseDouble(value));
						} else if ("LAT".equals(name)) {
							boData.setLat(Double.parseDouble(value));
						} else if ("RADIUS".equals(name)) {
							boData.setRadius(Integer.parseInt(value));
						} else if ("DESCRIPTION".equals(name)) {
							boData.setDescription(value);
						} else if ("ADDRESS".equals(name)) {
							boData.setAddress(value);
						} else if ("VIN".equals(name)) {
							boData.setVin(value);
						}

						// Checked after every column, so an empty VIN value is replaced right
						// after it is read.
						if (CommonUtils.isEmpty(boData.getVin())) {
							boData.setVin(AppContext.getValue(
									AppContext.VIN));
						}
					}
				}
			}
		} catch (Exception e) {
			// Logs the error and returns whatever fields were set before the failure.
			Log.d(TAG, "getElecFenceById error", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return boData;
	}

	/**
	 * 根据vin清除电子围栏数据
	 * 
	 * @param vin
	 */
	public void clearElecFenceData(String vin) {
		// An empty VIN does nothing, so saveElecFenceList with no VIN in AppContext inserts
		// without clearing the old rows.
		if (!CommonUtils.isEmpty(vin)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("VIN", escapeSqlValue(vin));
			map.put("USER_ID", escapeSqlValue(AppContext.getValue(
					AppContext.USER_ID)));
			String sql = SQLTool.getSql(ElecFenceSQL.DELETE_ELECFENCE_BY_VIN,
					map);

			this.sqliteManager.delete(sql);
		}
	}

	/**
	 * 修改围栏数据
	 * 
	 * @param data
	 */
	public void updateElecFenceDatabse(NITspElecFenceData data) {
		if (data != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("ID", escapeSqlValue(data.getId()));
			map.put("USER_ID", escapeSqlValue(AppContext.getValue(
					AppContext.USER_ID)));
			map.put("VIN", escapeSqlValue(AppContext.getValue(AppContext.VIN)));
			// LAST_UPDATE is stamped with the current time, not the value carried in data.
			map.put("LAST_UPDATE", escapeSqlValue(TimeUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss")));
			// Numeric fields come from String.valueOf on numbers and contain no quotes, so they
			// skip escaping.
			map.put("LON", String.valueOf(data.getLon()));
			map.put("LAT", String.valueOf(data.getLat()));
			map.put("VALID", escapeSqlValue(data.getValid()));
			map.put("RADIUS", String.valueOf(data.getRadius()));
			map.put("ADDRESS", escapeSqlValue(data.getAddress()));

			// Only the listed columns change, leaving NAME and DESCRIPTION as stored, and the row
			// must match ID, current user and VIN.
			String sql = SQLTool.getSql(ElecFenceSQL.UPDATE_ELECFENCE, map);
			this.sqliteManager.update(sql);
		}
	}

	/**
	 * 保存围栏数据
	 * 
	 * @param data
	 */
	public void saveElecFenceDatabase(NITspElecFenceData data) {
		if (data != null) {

			ContentValues values = new ContentValues();
			values.put("KEYID", UUIDGenerator.getUUID());
			// A missing ID is filled with a new UUID and written back into data, so the caller
			// sees the ID the row was stored under.
			if (data.getId() == null) {
				data.setId(UUIDGenerator.getUUID());
			}
			values.put("ID", data.getId());
			values.put("NAME", data.getName());

			if (data.getLastUpdate() != null) {

				values.put("LAST_UPDATE",
						TimeUtils.formatDate(data.getLastUpdate(), "yyyy-MM-dd HH:mm:ss"));
			}

			values.put("VALID", data.getValid());
			values.put("LON", Double.toString(data.getLon()));
			values.put("LAT", Double.toString(data.getLat()));
			values.put("RADIUS", Integer.toString(data.getRadius()));
			values.put("DESCRIPTION", data.getDescription());
			values.put("ADDRESS", data.getAddress());
			// VIN always comes from AppContext here, unlike saveElecFenceList, which keeps a
			// fence's own VIN when it has one.
			values.put("VIN", AppContext.getValue(AppContext.VIN));

			values.put("USER_ID", AppContext.getValue(
					AppContext.USER_ID));
			sqliteManager.insert(BaseSQL.CAR_ELECFENCE_TABLE, values);
		}
	}

	/**
	 * 将当前用户车辆的所有电子围栏设置为无效
	 */
	public void setElecFencesUnValidforDemo() {

		// Marks every fence of the current user and vehicle with VALID '0', leaving the rows in
		// place.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER_ID", escapeSqlValue(AppContext.getValue(
				AppContext.USER_ID)));
		map.put("VIN", escapeSqlValue(AppContext.getValue(AppContext.VIN)));
		map.put("VALID", "0");

		String sql = SQLTool.getSql(ElecFenceSQL.UPDATE_ELECFENCE_UNVALID, map);
		this.sqliteManager.update(sql);
	}

	/**
	 * 转义单引号，用于单引号括起的SQL字符串字面量
	 */
	private static String escapeSqlValue(String value) {
		// Doubling each quote keeps a value inside its quoted literal, so a'b becomes a''b. Null
		// passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
