/*
 * Carries a failure message, such as "HTTP 404" or an exception's text.
 */
package com.alsavo.http.v2.res;

/**
 * 请求失败的信息
 */
public class NetCode {
	public final String msg;

	public NetCode(String msg) {
		this.msg = msg;
	}
}
