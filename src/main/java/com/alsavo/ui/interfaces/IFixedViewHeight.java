package com.alsavo.ui.interfaces;

/**
 * 固定在顶部的 view 的总高度
 */
public interface IFixedViewHeight {
	/**
	 * The height, in pixels, that content must leave free below the top edge.
	 */
	int getAllFixedTopViewHeight();
}
