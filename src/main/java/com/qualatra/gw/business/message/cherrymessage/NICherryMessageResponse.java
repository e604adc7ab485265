/*
 * Keeps a list of NICherryMessageParseJson entries and an int total directly on the response; the
 * getter hands out the stored ArrayList itself, and total reads 0 until set.
 */
package com.qualatra.gw.business.message.cherrymessage;

import com.qualatra.gw.base.bean.NIJsonBaseResponse;
import java.util.ArrayList;

/**
 * Bean with the fields its callers set and read.
 */
public class NICherryMessageResponse extends NIJsonBaseResponse {

	private ArrayList<NICherryMessageParseJson> list;
	private int total;

	public ArrayList<NICherryMessageParseJson> getList() {
		return list;
	}

	public void setList(ArrayList<NICherryMessageParseJson> list) {
		this.list = list;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
