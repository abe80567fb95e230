/*
 * Shows a component's sub-items as swipeable fragment pages, with a tab strip holding their
 * titles. getContentView picks a layout from the column style, places the tab strip either in the
 * action bar or in the content, links the pager to the strip and starts a load. Each network or
 * cache reply flattens the groups' items into cmpItemsList and titleList, restyles the tabs
 * through initConfig and then refreshes the pager. SubModulesAdapter reads both lists by position,
 * so they must stay the same length and in the same order.
 */
package com.alsavo.ui.container;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.alsavo.commons.config.DDColumn;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.interfaces.IFixedViewHeight;
import com.alsavo.ui.listview.DataLoadListener;
import com.alsavo.ui.tab.DDSegmentedView;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.utils.DDUri;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDCoverLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 子模块，使用fragment
 * 
 */
public class DDContainerSubmodules1<T> extends DDContainerBase implements
		DataLoadListener<T>, IFixedViewHeight {

	protected ViewPager pager_view;
	protected DDSegmentedView submodule_view;
	protected DDCoverLayer coverlayer_layout;
	protected FragmentPagerAdapter adapter;
	/**
	 * Holds one entry per pager page. Each reply replaces this list rather than adding to it.
	 */
	private List<DDComponentBean> cmpItemsList = new ArrayList<DDComponentBean>();
	/**
	 * Holds the tab titles, index-aligned with cmpItemsList; its size is the page count.
	 */
	private List<String> titleList = new ArrayList<String>();
	private Integer style;
	protected RelativeLayout layout_submodule;
	protected HorizontalScrollView horizontal_scrollview;
	private int[] layoutIds = new int[] { R.layout.dd_container_submodules1_1,
			R.layout.dd_container_submodules1_2 };

	protected String getContainerType() {
		return "submodules_container";
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The column style chooses both the layout and where the tab strip is placed.
		style = listConfig.column.style;

		int layoutID = layoutIds[0];
		// An out-of-range style still picks the first layout, but the style == 0 branch below uses
		// the raw value.
		if (style >= 0 && style < layoutIds.length) {
			layoutID = layoutIds[style];
		}

		View root_view = DDUIApplication.getView(mContext, layoutID);
		Injection.init(this, root_view);
		coverlayer_layout = root_view
				.findViewById(R.id.coverlayer_layout);

		// Bottom padding is applied only when the container was not opened by module protocol.
		if (!isByModuleProtocolOpen) {
			int paddingBottom = DDScreenUtils.to320(module.uiPaddingBottom);
			root_view.setPadding(0, 0, 0, paddingBottom);
		}

		// Style 0 inflates a separate top bar holding the tab strip and sets it as the action
		// bar's centered title. Other styles use the strip inside the content layout, with 50
		// bottom padding and 15 side margins, both converted with to320.
		if (style == 0) {
			// 顶部头部 模拟ActionBar
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View top = layoutInflater.inflate(
					R.layout.dd_container_submodule_top, null);
			submodule_view = top
					.findViewById(R.id.submodule_view);
			actionBar.setTitleContent(top, Gravity.CENTER);
		} else {
			layout_submodule = root_view
					.findViewById(R.id.layout_submodule);
			layout_submodule.setPadding(0, 0, 0, DDScreenUtils.to320(50));
			submodule_view = root_view
					.findViewById(R.id.submodule_view);
			horizontal_scrollview = root_view
					.findViewById(R.id.horizontal_scrollview);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = DDScreenUtils.to320(15);
			lp.rightMargin = DDScreenUtils.to320(15);
			horizontal_scrollview.setLayoutParams(lp);
		}

		pager_view = root_view.findViewById(R.id.pager_view);
		if (module != null) {
			pager_view.setPadding(0, DDScreenUtils.to320(module.listPaddingTop),
					0, 0);
		}

		coverlayer_layout.setProgressBarColor(DDThemeColorUtils
				.getThemeColor(module));

		// Pages are added through the child fragment manager, so they are nested under this
		// container.
		adapter = new SubModulesAdapter(getChildFragmentManager());
		pager_view.setAdapter(adapter);
		// The strip follows the pager, so swiping pages and tapping tabs stay in step.
		submodule_view.setViewPager(pager_view);

		if (listConfig != null) {
			// The first load starts only when a list config is present.
			loadData();
		}

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the failure or empty cover reruns the whole load.
				loadData();
			}
		};
		coverlayer_layout.setProgressBarColor(DDThemeColorUtils
				.getThemeColor(module));
		coverlayer_layout.setFailureClickLisntener(listener);
		coverlayer_layout.setEmptyClickListener(listener);

		return root_view;
	}

	@SuppressWarnings("deprecation")
	private void initConfig() {
		// Any null color or column field is caught here, leaving the tabs unstyled while loading
		// continues; the titles are set all the same.
		try {
			// 修改分组样式
			DDColumn column = listConfig.column;
			if (column != null) {
				// Only the height is converted with to320; the text size is passed through as
				// configured.
				int height = DDScreenUtils.to320(column.height);
				int textSize = column.textSize;
				int cursorColor = column.cursorColor.getColor();
				int textCurColor = column.textCurColor.getColor();
				int bgNormalColor = column.bgColor.getColor();
				int textNormalColor = column.textNorColor.getColor();

				submodule_view.setTabHeight(height);
				submodule_view.setTextSize(textSize);
				submodule_view.setColors(cursorColor, textCurColor,
						bgNormalColor, textNormalColor);
				submodule_view.setStretch(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Titles are set on every reply, and the first tab is selected again each time.
		submodule_view.setItems(titleList);
		submodule_view.setDefaultSelection(0);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		// The loading cover is shown first; no page arguments are passed, so the whole set comes
		// back in one reply.
		coverlayer_layout.showLoading();
		this.loadComponentData(String.valueOf(component.id), component, null,
				new ObjectRCB<DDComponentBean>() {
					@Override
					public void onSuccess(DDComponentBean bean) {
						/** 1、Activity状态是否为空 */
						if (activityIsNULL()) {
							return;
						}
						// Both lists are rebuilt in group order. For example, groups with 2 and 3
						// items give 5 pages and 5 titles.
						titleList.clear();
						cmpItemsList = new ArrayList<DDComponentBean>();
						for (int i = 0; i < bean.cmpItems.size(); i++) {
							// The pager takes every group's items, in step with titleList.
							List<DDComponentBean> groupItems = bean.cmpItems.get(i).cmpItems;
							cmpItemsList.addAll(groupItems);
							for (int j = 0; j < groupItems.size(); j++) {
								titleList.add(groupItems.get(j).getItem()
										.getValue("title"));
							}
						}
						initConfig();
						coverlayer_layout.hideAll();
						// When the count is 0, a toast is shown and the pager is not notified.
						if (bean.getCount() == 0) {
							DDToast.showToast(mContext, "没有更多数据");
						} else {
							adapter.notifyDataSetChanged();
						}
						if (adapter.getCount() == 0) {
							coverlayer_layout.showEmpty();
						}
					}

					@Override
					public void onError(NetCode code) {
						/** 1、Activity状态是否为空 */
						if (activityIsNULL()) {
							return;
						}
						/** 2.1、提示错误信息 */
						DDToast.showToast(mContext, code.msg);
						// If pages are already shown, they stay and only the toast appears. The
						// failure cover appears only when there are none.
						coverlayer_layout.hideAll();
						/** 2.2、如果没有数据，提示加载失败 */
						if (adapter.getCount() == 0) {
							coverlayer_layout.showFailure();
						}
					}

					@Override
					public void onCache(DDComponentBean bean) {
						// Handles a cached bean the same way onSuccess handles a reply. When there
						// is no cached bean, the failure cover is shown.
						super.onCache(bean);
						/** 1、Activity状态不为空且有缓存数据 */
						if (!activityIsNULL() && bean != null) {
							coverlayer_layout.hideAll();
							// 每次还原，不保留缓存
							titleList.clear();
							cmpItemsList = new ArrayList<DDComponentBean>();
							for (int i = 0; i < bean.cmpItems.size(); i++) {
								List<DDComponentBean> groupItems = bean.cmpItems.get(i).cmpItems;
								cmpItemsList.addAll(groupItems);
								for (int j = 0; j < groupItems.size(); j++) {
									titleList.add(groupItems
											.get(j)
											.getItem()
											.getValue("title"));
								}
							}
							initConfig();
							/** 2.3、没有加载更多的数据了，Toast提示 */
							if (bean.getCount() == 0) {
								DDToast.showToast(mContext, "没有更多数据");
							} else {
								/** 2.5、加入有了新的数据，刷新列表 */
								adapter.notifyDataSetChanged();
							}
							/** 2.7、如果没有数据，提示空 */
							if (adapter.getCount() == 0) {
								coverlayer_layout.showEmpty();
							}
						} else {
							/** 2.2、否则提示加载失败 */
							coverlayer_layout.showFailure();
						}
					}
				});
	}

	/**
	 * Left empty, since loading here is driven only by loadData.
	 */
	@Override
	public void onLoadData(T listView, boolean isRefresh) {
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
	}

	@Override
	protected boolean isBelowActionBar() {
		// Returning false tells the base class this content is not placed below the action bar.
		return false;
	}

	class SubModulesAdapter extends FragmentPagerAdapter {

		public SubModulesAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Builds the page's fragment from the item's url value and passes it the action bar
			// height as the parent's fixed view height.
			DDComponentBean bean = cmpItemsList.get(position);
			String url = bean.getItem().getValue("url");
			Fragment fragment = DDUri.getFragmentByUri(Uri.parse(url), true);
			Bundle args = fragment.getArguments();
			args.putSerializable("father_fixed_view_height",
					getAllFixedTopViewHeight());
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count comes from titleList, which is filled in step with cmpItemsList.
			return titleList.size();
		}

	}

	@Override
	public int getAllFixedTopViewHeight() {
		// Only the action bar height is counted as fixed top height.
		return actionBar.getBarHeight();
	}
}
