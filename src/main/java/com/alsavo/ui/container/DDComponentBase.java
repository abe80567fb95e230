/*
 * Base of list item views: a subclass builds holder in initViewStyle, initView applies the
 * configured paddings and margins to it, and setData stores the entry whose title and cover the
 * getters read. Sizes in the list config are in 320-wide design units and are converted to pixels
 * here.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;

/**
 * 列表项：子类在 initViewStyle 中生成 holder
 */
public abstract class DDComponentBase implements ViewHolder {

	protected Context mContext;
	protected DDListConfig mListConfig;
	protected View holder;
	@InjectByName
	protected View indexpic_layout;
	@InjectByName
	protected ImageView iv_indexpic;
	private DDComponentBean data;

	public DDComponentBase(Context context, DDModule module, DDListConfig listConfig) {
		this.mContext = context;
		this.mListConfig = listConfig;
	}

	/**
	 * Must assign holder; initView and getView both use it.
	 */
	protected abstract void initViewStyle();

	/** 列表项的外边距与内边距 */
	protected void initView() {
		// Only left and right padding change; top and bottom keep the layout's own values. A
		// padding of 5 becomes 10 on a 640 pixel wide screen.
		holder.setPadding(DDScreenUtils.to320(mListConfig.itemPaddingLeft), holder.getPaddingTop(),
				DDScreenUtils.to320(mListConfig.itemPaddingRight), holder.getPaddingBottom());
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DDScreenUtils.to320(mListConfig.marginLeft);
		params.rightMargin = DDScreenUtils.to320(mListConfig.marginRight);
		holder.setLayoutParams(params);
	}

	/** 列表项的宽：屏宽 */
	protected int getWidth() {
		return DDScreenUtils.getScreenWidth();
	}

	/** 图片上的角标；本版的布局没有角标，无需排列 */
	protected void initCornerViews(int picWidth, int picHeight, int width, int left) {
	}

	@Override
	public View getView() {
		return holder;
	}

	@Override
	public void setData(int position, Object data) {
		// Anything other than a DDComponentBean throws ClassCastException here.
		this.data = (DDComponentBean) data;
	}

	protected String getTitle() {
		return data.getItem().getValue("title");
	}

	protected DDImage getCover() {
		// An absent indexpic key gives a null cover rather than an image with a null address.
		String url = data.getItem().getValue("indexpic");
		return url == null ? null : new DDImage(url);
	}
}
