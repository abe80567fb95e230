/*
 * Wraps an image address; getImageUrl adds w and h parameters, joining with & when the address
 * already has a query, so a.png with 290 and 217 gives a.png?w=290&h=217.
 */
package com.alsavo.commons.bean;

/**
 * 图片地址
 */
public class DDImage {
	private final String url;

	public DDImage(String url) {
		this.url = url;
	}

	/**
	 * 按所需宽高请求图片的地址
	 */
	public String getImageUrl(int width, int height) {
		return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
	}
}
