/*
 * Callback through which a list view asks for data, with isRefresh true to refresh and false to
 * load more.
 */
package com.alsavo.ui.listview;

/**
 * 列表要求加载数据（刷新或加载更多）
 */
public interface DataLoadListener<T> {
	void onLoadData(T listView, boolean isRefresh);
}
