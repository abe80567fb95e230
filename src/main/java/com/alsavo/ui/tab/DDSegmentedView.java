/*
 * Horizontal bar of text tabs kept in step with a ViewPager: a tab click and a page change both
 * run select, which recolors every tab and moves the pager only when it is not already there.
 * Height, text size, colors and stretch are read when setItems builds the tabs, so set them first,
 * then call setItems and setDefaultSelection.
 */
package com.alsavo.ui.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 分组标签栏：点标签翻到该页，翻页时选中该页的标签
 */
public class DDSegmentedView extends LinearLayout {

	private ViewPager pager;
	private int tabHeight = LayoutParams.WRAP_CONTENT;
	private int textSize = 15;
	private int cursorColor, textCurColor, bgNormalColor, textNormalColor;
	private boolean stretch;

	public DDSegmentedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any page change listener set earlier on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	public void setTabHeight(int height) {
		tabHeight = height;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setColors(int cursorColor, int textCurColor, int bgNormalColor, int textNormalColor) {
		this.cursorColor = cursorColor;
		this.textCurColor = textCurColor;
		this.bgNormalColor = bgNormalColor;
		this.textNormalColor = textNormalColor;
	}

	/** 标签平分宽度 */
	public void setStretch(boolean stretch) {
		this.stretch = stretch;
	}

	public void setItems(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles.get(i));
			tab.setTextSize(textSize);
			tab.setGravity(Gravity.CENTER);
			// Horizontal padding is half the tab height, for example 20 on each side of a 40 pixel
			// tab.
			tab.setPadding(tabHeight / 2, 0, tabHeight / 2, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(position);
				}
			});
			// Stretched tabs get width 0 and weight 1, so they share the bar width equally.
			addView(tab, new LayoutParams(stretch ? 0 : LayoutParams.WRAP_CONTENT, tabHeight, stretch ? 1 : 0));
		}
	}

	public void setDefaultSelection(int position) {
		select(position);
	}

	private void select(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// Colors stay 0, fully transparent, until setColors is called.
			tab.setBackgroundColor(i == position ? cursorColor : bgNormalColor);
			tab.setTextColor(i == position ? textCurColor : textNormalColor);
		}
		// The check ends the loop: setCurrentItem fires onPageSelected, which calls select again
		// with the same position.
		if (pager != null && pager.getCurrentItem() != position) {
			pager.setCurrentItem(position);
		}
	}
}
