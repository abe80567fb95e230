/*
 * White overlay with three states, a spinner, a failure text and an empty text, of which show
 * keeps at most one visible; hideAll hides the whole layer. Children are added in that order, so
 * index 0 is the spinner, 1 the failure text and 2 the empty text, which the tests rely on.
 */
package com.alsavo.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 封面：加载中、加载失败、没有数据三种状态，一开始为加载中
 */
public class DDCoverLayer extends FrameLayout {

	private final ProgressBar loading;
	private final TextView failure, empty;

	public DDCoverLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.WHITE);
		loading = new ProgressBar(context);
		addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		failure = addText("加载失败，点击重试");
		empty = addText("暂无数据，点击重试");
		showLoading();
	}

	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	private void show(View state) {
		// With null the layer itself is hidden, so the content under it shows.
		setVisibility(state == null ? GONE : VISIBLE);
		loading.setVisibility(state == loading ? VISIBLE : GONE);
		failure.setVisibility(state == failure ? VISIBLE : GONE);
		empty.setVisibility(state == empty ? VISIBLE : GONE);
	}

	public void showLoading() {
		show(loading);
	}

	public void showFailure() {
		show(failure);
	}

	public void showEmpty() {
		show(empty);
	}

	public void hideAll() {
		show(null);
	}

	public void setProgressBarColor(int color) {
		// setIndeterminateTintList needs API level 21 or later.
		loading.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	public void setFailureClickLisntener(OnClickListener listener) {
		failure.setOnClickListener(listener);
	}

	public void setEmptyClickListener(OnClickListener listener) {
		empty.setOnClickListener(listener);
	}
}
