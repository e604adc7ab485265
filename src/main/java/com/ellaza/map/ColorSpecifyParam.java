package com.ellaza.map;

import java.util.Arrays;

/**
 * 个性化渲染参数
 */
public class ColorSpecifyParam {
	/**
	 * 颜色合并方式
	 */
	public class ColorMergeMode {
		/**
		 * 无颜色合并
		 */
		public static final int noMerge = 0;
		/**
		 * 按颜色合并
		 */
		public static final int byRGBA = 1;
		/**
		 * 按调色板索引合并
		 */
		public static final int byIndex = 2;
	}
	
	/**
	 * 每段的颜色索引信息
	 */
	byte[] segColorIndices;
	/**
	 * 调色板
	 */
	int[] pallette;
	/**
	 * ColorMergeMode {@link ColorMergeMode}
	 */
	int mergeMode;
	
	/**
	 * ColorSpecify参数
	 * <p>
	 * @param segColorIndices
	 * @param pallette
	 * @param mergeMode
	 */
	public ColorSpecifyParam(byte[] segColorIndices, int[] pallette, int mergeMode) {
		// The arrays are stored by reference, not copied. Later changes to the caller's arrays
		// show up when the param is used.
		this.segColorIndices = segColorIndices;
		this.pallette = pallette;
		this.mergeMode = mergeMode;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ColorSpecifyParam [segColorIndices=");
		// Arrays.toString prints "null" for a null array, so toString works with missing arrays.
		sb.append(Arrays.toString(segColorIndices));
		sb.append(", pallette=");
		sb.append(Arrays.toString(pallette));
		sb.append(", mergeMode=");
		sb.append(mergeMode);
		sb.append("]");
		return sb.toString();
	}
}
