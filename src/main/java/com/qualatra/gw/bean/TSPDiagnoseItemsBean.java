/*
 * Describes one diagnosed fault item: its check item type as both a code and a name, when the
 * fault was created, and the fault's id, name and description. The accessors pass values through
 * unchanged. The code in checkItemType and the text in checkItemTypeName therefore match only if
 * the caller sets them together.
 */
package com.qualatra.gw.bean;

public class TSPDiagnoseItemsBean {
    /**
     * checkItemType reads 0 until set, so an unset type cannot be told apart from a type code of
     * 0.
     */
    private int checkItemType;
    private String checkItemTypeName;
    /**
     * faultCreateTime is a long time value whose unit this class does not fix; it reads 0 until
     * set.
     */
    private long faultCreateTime;
    private String faultItemDesc;
    private String faultItemId;
    private String faultItemName;

    public int getCheckItemType() {
        return checkItemType;
    }

    public String getCheckItemTypeName() {
        return checkItemTypeName;
    }

    public long getFaultCreateTime() {
        return faultCreateTime;
    }

    public String getFaultItemDesc() {
        return faultItemDesc;
    }

    public String getFaultItemId() {
        return faultItemId;
    }

    public String getFaultItemName() {
        return faultItemName;
    }

    public void setCheckItemType(int checkItemType) {
        this.checkItemType = checkItemType;
    }

    public void setCheckItemTypeName(String checkItemTypeName) {
        this.checkItemTypeName = checkItemTypeName;
    }

    public void setFaultCreateTime(long faultCreateTime) {
        this.faultCreateTime = faultCreateTime;
    }

    public void setFaultItemDesc(String faultItemDesc) {
        this.faultItemDesc = faultItemDesc;
    }

    public void setFaultItemId(String faultItemId) {
        this.faultItemId = faultItemId;
    }

    public void setFaultItemName(String faultItemName) {
        this.faultItemName = faultItemName;
    }
}
