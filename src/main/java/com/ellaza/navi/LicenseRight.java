/*
 * One license right, made up of a type, a data vendor and a year and month. Native code fills it
 * through the private constructor, and License.getCameraRight returns it.
 */
package com.ellaza.navi;

/*
 * 各个授权权限信息
 */
public class LicenseRight {
	/**授权类型*/
	public int type;
	/**数据供应商*/
	public String dataVendor;
	/**授权时间(年)*/
	public int year;
	/**授权时间(月)*/
	public int month;
	private LicenseRight(int type, String dataVendor, int year, int month){
		this.type = type;
		this.dataVendor = dataVendor;
		this.year = year;
		this.month = month;
	}
	
	@Override
	public String toString() {
		return "{type: " + type + "; dataVendor:" + dataVendor + "; year/month:" + year + "/" + month + "}";
	}
}
