/*
 * Tab bar style values from config: bar height, text size and four colors.
 */
package com.alsavo.commons.config;

/**
 * 分组（标签栏）样式
 */
public class DDColumn {
	public int style;
	public int height;
	public int textSize;
	public DDColor cursorColor, textCurColor, bgColor, textNorColor;
}
