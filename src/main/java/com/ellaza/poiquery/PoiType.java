/*
 * Holds one POI category record: id, level, name, final flag, navigation info id and score.
 */
package com.ellaza.poiquery;

public class PoiType {
	public int id;
	public int level;
	public String name;
	public boolean isFinal;
	public int naviInfoId;
	public short score;
	
	/**
	 * Numerically 65535, the upper bound of an unsigned 16-bit value.
	 */
	public static final int INVALID_TYPE_ID = 0xFFFF;
	
	/**
	 * Private, so no Java code here can construct one. Instances reach callers through
	 * PoiTypeManager.getObjectById, which returns whatever its native call produces.
	 */
	private PoiType(int id, int level, String name, boolean isFinal, int naviInfoId, short score) {
		this.id = id;
		this.level = level;
		this.name = name;
		this.isFinal = isFinal;
		this.naviInfoId = naviInfoId;
		this.score = score;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PoiType [id=");
		builder.append(id);
		builder.append(", level=");
		builder.append(level);
		builder.append(", name=");
		builder.append(name);
		builder.append(", isFinal=");
		builder.append(isFinal);
		builder.append(", naviInfoId=");
		builder.append(naviInfoId);
		builder.append(", score=");
		builder.append(score);
		builder.append("]");
		return builder.toString();
	}
	
	
}
