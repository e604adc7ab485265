/*
 * Serializable holder pairing a checkName and a checkType with a list of
 * NITspMessageDiagnosisFaultItem entries, stored as given with no checks.
 */
package com.qualatra.gw.business.car.widget;

import com.qualatra.gw.business.message.diagnosis.NITspMessageDiagnosisFaultItem;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean with the fields its callers set and read.
 */
public class CheckItemUnit implements Serializable {

	private static final long serialVersionUID = 1L;
	private String checkName;
	/**
	 * Stored and returned by reference, not copied, so changes a caller makes to the list show up
	 * in this unit and in every other holder of it.
	 */
	private ArrayList<NITspMessageDiagnosisFaultItem> arrayList;
	private String checkType;

	public String getCheckName() {
		return checkName;
	}

	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}

	public ArrayList<NITspMessageDiagnosisFaultItem> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<NITspMessageDiagnosisFaultItem> arrayList) {
		this.arrayList = arrayList;
	}

	public String getCheckType() {
		return checkType;
	}

	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}
}
