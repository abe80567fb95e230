/*
 * TextView that takes size and color from a DDText style, skipping a null style, a size of 0 or
 * less and a null color so the XML values stay.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsavo.commons.config.DDText;

/**
 * 按 DDText 样式显示的文字
 */
public class DDTextView extends TextView {

	public DDTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DDText text) {
		if (text != null) {
			if (text.textSize > 0) {
				setTextSize(text.textSize);
			}
			if (text.textColor != null) {
				setTextColor(text.textColor.getColor());
			}
		}
	}

	public void setValue(String value) {
		setText(value);
	}
}
