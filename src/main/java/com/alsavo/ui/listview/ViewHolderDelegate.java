/*
 * Factory that DDComponentAdapter calls for a new holder when no view can be reused.
 */
package com.alsavo.ui.listview;

/**
 * 为适配器生成列表项
 */
public interface ViewHolderDelegate {
	ViewHolder getItemView();
}
