/*
 * Text size and color; DDTextView applies each one only when it is set.
 */
package com.alsavo.commons.config;

/**
 * 文字样式
 */
public class DDText {
	public int textSize;
	public DDColor textColor;
}
