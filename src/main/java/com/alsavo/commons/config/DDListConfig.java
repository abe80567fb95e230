/*
 * List style read from config: title text, side margins and item paddings in 320-wide design
 * units, index picture shape and tab bar style; style has no setter, so only deserialization fills
 * it.
 */
package com.alsavo.commons.config;

/**
 * 列表样式
 */
public class DDListConfig {
	private int style;
	public DDText title;
	public int marginLeft, marginRight;
	public int itemPaddingLeft, itemPaddingRight;
	public IndexPic indexPic;
	public DDColumn column;

	public int getStyle() {
		return style;
	}

	/**
	 * 索引图：宽高比与圆角
	 */
	public static class IndexPic {
		public float whScale;
		public int leftTopRadius;
	}
}
