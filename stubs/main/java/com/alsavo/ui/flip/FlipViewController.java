/*
 * Stand-in for the flip renderer, which is not available here: no GL page-curl animation. It shows
 * one adapter page at a time; a vertical swipe turns it (up: next page, down: previous page).
 */
package com.alsavo.ui.flip;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class FlipViewController extends FrameLayout {

	private final int touchSlop;
	private Adapter adapter;
	private int selection;
	private View shown;
	private float downY;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			show();
		}
	};

	public FlipViewController(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The renderer's texture format; this stand-in draws no textures. */
	public void setAnimationBitmapFormat(Bitmap.Config format) {
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		selection = 0;
		show();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public int getSelectedItemPosition() {
		return selection;
	}

	public void setSelection(int position) {
		selection = position;
		show();
	}

	/** The renderer resumes and pauses its drawing thread here; this stand-in has none. */
	public void onResume() {
	}

	public void onPause() {
	}

	private void show() {
		removeAllViews();
		int count = adapter.getCount();
		selection = Math.max(0, Math.min(selection, count - 1));
		if (count > 0) {
			shown = adapter.getView(selection, shown, this);
			addView(shown);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && adapter != null) {
			float dy = event.getY() - downY;
			if (dy < -touchSlop && selection < adapter.getCount() - 1) {
				setSelection(selection + 1);
			} else if (dy > touchSlop && selection > 0) {
				setSelection(selection - 1);
			}
		}
		return true;
	}
}
