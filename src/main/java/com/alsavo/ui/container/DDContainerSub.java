/*
 * Hosts one child fragment at a time inside a frame layout, choosing the fragment by URI.
 * loadModel reuses the fragment cached for a URI it has seen before, or builds and caches a new
 * one, then swaps it into the frame. getView hands the frame to the caller to place.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDUri;

import java.util.HashMap;

/**
 * 子模块列表，使用fragment
 * 
 */
public class DDContainerSub {

	// fragment管理器
	private FragmentManager fm;
	// 布局root
	private FrameLayout rootView;

	private int totalFixedViewHeight = 0;

	/**
	 * Because fragments are keyed by URI, returning to the same URI reuses the same fragment
	 * instance and its arguments.
	 */
	private HashMap<Uri, Fragment> cacheFragments = new HashMap<Uri, Fragment>();

	public DDContainerSub(Context mContext, FragmentManager fm,
			int totalFixedViewHeight) {
		this.fm = fm;
		this.totalFixedViewHeight = totalFixedViewHeight;
		rootView = (FrameLayout) DDUIApplication.getView(mContext,
				R.layout.dd_contain_sub);
	}

	/**
	 * 加载子模块列表，包括获取Fragment，并显示
	 * 
	 */
	public void loadModel(Uri uri) {
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = cacheFragments.get(uri);

		if (fragment == null) {
			fragment = DDUri.getFragmentByUri(uri, true);
			Bundle args = fragment.getArguments();
			// Each new fragment receives the fixed view height under this key. Cached fragments
			// keep the height they were given when first created.
			args.putSerializable("father_fixed_view_height",
					totalFixedViewHeight);
			fragment.setArguments(args);
			cacheFragments.put(uri, fragment);
		}

		// commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
		// state, at the cost of losing the swap if that state is later restored.
		ft.replace(R.id.v_dd_contain_sub, fragment).commitAllowingStateLoss();
	}

	public View getView() {
		return rootView;
	}

}
