/*
 * Part of the pull-to-refresh replacement (see PullToRefreshBase): pulls down on the flip view's
 * first page and up on its last page.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;

import com.alsavo.ui.flip.FlipViewController;

public class PullToRefreshFlipViewPager extends PullToRefreshBase<FlipViewController> {

	public PullToRefreshFlipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected FlipViewController createRefreshableView(Context context, AttributeSet attrs) {
		return new FlipViewController(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getSelectedItemPosition() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		Adapter adapter = getRefreshableView().getAdapter();
		return adapter != null && getRefreshableView().getSelectedItemPosition() == adapter.getCount() - 1;
	}
}
