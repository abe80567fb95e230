/*
 * Small replacement for the pull-to-refresh library, which no registry serves as a jar: it wraps a
 * refreshable view; a pull down where that view is at its start, or a pull up where it is at its
 * end, shows an indicator and calls the listener; onRefreshComplete hides the indicator again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final TextView indicator;
	private final int touchSlop;
	private OnRefreshListener2<T> listener;
	private float downY;
	private boolean pulling, refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setPadding(0, 24, 0, 24);
		indicator.setBackgroundColor(Color.LTGRAY);
		indicator.setVisibility(GONE);
		addView(indicator, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		indicator.setVisibility(GONE);
	}

	private boolean isPull(float dy) {
		// Either direction counts whenever the wrapped view is at that edge. The handmark library
		// by default pulls from the start only and needs its mode changed to allow a pull from the
		// end; this stub has no mode.
		return !refreshing && (dy > touchSlop && isReadyForPullStart() || dy < -touchSlop && isReadyForPullEnd());
	}

	/**
	 * A plain text strip stands in for the library's header and footer loading layouts.
	 */
	private void showIndicator(float dy, String text) {
		((LayoutParams) indicator.getLayoutParams()).gravity = dy > 0 ? Gravity.TOP : Gravity.BOTTOM;
		indicator.setText(text);
		indicator.setVisibility(VISIBLE);
		indicator.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			pulling = isPull(event.getY() - downY);
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			pulling = pulling || isPull(dy);
			if (pulling) {
				showIndicator(dy, dy > 0 ? "松开刷新" : "松开加载更多");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && isPull(dy) && listener != null) {
				refreshing = true;
				showIndicator(dy, "正在加载…");
				if (dy > 0) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
				break;
			}
			// fall through: released short of a pull
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (!refreshing) {
				indicator.setVisibility(GONE);
			}
		}
		return true;
	}
}
