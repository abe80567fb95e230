/*
 * A list entry's view plus setData, which the adapter calls with each position and entry.
 */
package com.alsavo.ui.listview;

import android.view.View;

/**
 * 列表的一项
 */
public interface ViewHolder {
	View getView();

	void setData(int position, Object data);
}
