/*
 * Stands in for a component this version cannot display: it hides the base holder and points
 * holder at a text view that asks the user to update.
 */
package com.alsavo.ui.component.v2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.container.DDComponentLayout;

/**
 * 无法显示的组件（新版）
 * 
 */
public class ItemViewNone extends DDComponentLayout {

	public ItemViewNone(Context context, DDModule module,
			DDListConfig listConfig) {
		super(context, module, listConfig);
		TextView tip = new TextView(context);
		tip.setText("无法显示该组件，请更新版本");
		holder.setVisibility(View.GONE);
		holder = tip;
	}
}
