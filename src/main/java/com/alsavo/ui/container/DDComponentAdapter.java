/*
 * List adapter over a flat list of component entries: appendData adds a page's child entries, and
 * getView fills holders created by the delegate, reusing them through the view tag.
 */
package com.alsavo.ui.container;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件数据的适配器，列表项由 delegate 生成
 */
public class DDComponentAdapter extends BaseAdapter {

	private final ViewHolderDelegate delegate;
	private final List<DDComponentBean> items = new ArrayList<DDComponentBean>();

	public DDComponentAdapter(ViewHolderDelegate delegate) {
		this.delegate = delegate;
	}

	/** 追加一页数据；刷新时先清空 */
	public void appendData(DDComponentBean bean, boolean isRefresh) {
		if (isRefresh) {
			items.clear();
		}
		// Only the child entries are listed; a page of 10 followed by a page of 2 yields 12, and
		// an empty page adds nothing but still notifies.
		items.addAll(bean.cmpItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view carries its holder in its tag, set below on first use.
		ViewHolder holder = convertView == null ? delegate.getItemView() : (ViewHolder) convertView.getTag();
		holder.setData(position, items.get(position));
		holder.getView().setTag(holder);
		return holder.getView();
	}
}
