/*
 * Gives a module's theme color, or the fixed default when the module or its color is null; a
 * malformed color string still throws.
 */
package com.alsavo.ui.utils;

import android.graphics.Color;

import com.alsavo.commons.config.DDModule;

/**
 * 模块主题色
 */
public class DDThemeColorUtils {

	public static final int DEFAULT_COLOR = Color.parseColor("#D32F2F");

	public static int getThemeColor(DDModule module) {
		if (module == null || module.themeColor == null) {
			return DEFAULT_COLOR;
		}
		return module.themeColor.getColor();
	}
}
