/*
 * Converts sizes from a 320-wide design to pixels of this screen: 44 stays 44 on 320 pixels and
 * becomes 88 on 640.
 */
package com.alsavo.ui.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class DDScreenUtils {

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	/**
	 * 以 320 宽的设计稿上的尺寸，换算为本屏的像素
	 */
	public static int to320(int size) {
		return Math.round(size * getScreenWidth() / 320f);
	}
}
