/*
 * Title bar drawn in front of a container: a white centered title by default, whose content can be
 * replaced, with a height scaled from 44 design units.
 */
package com.alsavo.ui.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alsavo.ui.utils.DDScreenUtils;

/**
 * 容器顶部的标题栏
 */
public class DDActionBar extends FrameLayout {

	private final TextView title;

	public DDActionBar(Context context) {
		super(context);
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		setTitleContent(title, Gravity.CENTER);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	/** 以 view 替换标题栏的内容 */
	public void setTitleContent(View view, int gravity) {
		// Removes any earlier content, the default title included, so only view remains.
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
	}

	public int getBarHeight() {
		// On a 640 pixel wide screen this gives 88.
		return DDScreenUtils.to320(44);
	}
}
