package com.ellaza.map;

/**
 * 气泡样式
 */
public final class CalloutStyle {
	/**
	 * 标题字号
	 */
	public int titleSize;
	/**
	 * 概要字号
	 */
	public int subtitleSize;
	/**
	 * 标题文字颜色
	 */
	public int titleColor;
	/**
	 * 概要文字颜色
	 */
	public int subtitleColor;
	/**
	 * 高亮时标题颜色
	 */
	public int titleColorHighlighted;
	/**
	 * 高亮时概要颜色
	 */
	public int subtitleColorHighlighted;
	/**
	 * 左边图标
	 */
	public int leftIcon;
	/**
	 * 右边图标
	 */
	public int rightIcon;
	/**
	 * 气泡对准中心点的位置
	 */
	public Vector2DF anchor;
	/**
	 * Private. The anchor arrives as two floats and is wrapped in a new Vector2DF. All fields stay
	 * public and mutable afterwards.
	 */
	private CalloutStyle(int titleSize, int subtitleSize, int titleColor, int subtitleColor,
			int titleColorHighlighted, int subtitleColorHighlighted, int leftIcon, int rightIcon,
			float anchorX, float anchorY) {
		this.titleSize = titleSize;
		this.subtitleSize = subtitleSize;
		this.titleColor = titleColor;
		this.subtitleColor = subtitleColor;
		this.titleColorHighlighted = titleColorHighlighted;
		this.subtitleColorHighlighted = subtitleColorHighlighted;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.anchor = new Vector2DF(anchorX, anchorY);
	}
	@Override
	public String toString() {
		// Lists every field in declaration order. anchor is printed through its own toString.
		StringBuilder sb = new StringBuilder();
		sb.append("CalloutStyle [titleSize=");
		sb.append(titleSize);
		sb.append(", subtitleSize=");
		sb.append(subtitleSize);
		sb.append(", titleColor=");
		sb.append(titleColor);
		sb.append(", subtitleColor=");
		sb.append(subtitleColor);
		sb.append(", titleColorHighlighted=");
		sb.append(titleColorHighlighted);
		sb.append(", subtitleColorHighlighted=");
		sb.append(subtitleColorHighlighted);
		sb.append(", leftIcon=");
		sb.append(leftIcon);
		sb.append(", rightIcon=");
		sb.append(rightIcon);
		sb.append(", anchor=");
		sb.append(anchor);
		sb.append("]");
		return sb.toString();
	}
}
