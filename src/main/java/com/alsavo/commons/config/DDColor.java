/*
 * Holds a config color string; getColor parses it, and a null or malformed string throws.
 */
package com.alsavo.commons.config;

import android.graphics.Color;

/**
 * 颜色，如 {"color": "#D32F2F"}
 */
public class DDColor {
	public String color;

	public int getColor() {
		return Color.parseColor(color);
	}
}
