/*
 * Shows a component's items as pages in a pull-to-refresh flip view: pulling down reloads page 1
 * and pulling up fetches the next page. getContentView injects the views, sets up the adapter and
 * the cover layer, and starts the first load. loadData updates the shared page counter, the
 * adapter and the cover from its success, error and cache callbacks. A refresh resets the counter
 * only once a reply arrives, while a load-more reads the counter and then advances it. onResume
 * and onPause use flipView, so they depend on getContentView having run first.
 */
package com.alsavo.app.flip.container;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavo.app.list.ItemView13;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentAdapter;
import com.alsavo.ui.container.DDContainerBase;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.flip.FlipViewController;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDCoverLayer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFlipViewPager;

/**
 * 翻书列表
 * 
 */
public class DDContainerFlipboard extends DDContainerBase implements PullToRefreshBase.OnRefreshListener2<FlipViewController> {

	// 容器的布局
	@InjectByName
	private FrameLayout root;
	// 封面
	@InjectByName
	private DDCoverLayer coverlayer_layout;
	// 下拉刷新的FlipView
	@InjectByName
	private PullToRefreshFlipViewPager ptr_viewpager;
	// FlipView控制器
	private FlipViewController flipView;
	// 底部留白
	@InjectByName
	private View bottomMargin;
	// 适配器
	private DDComponentAdapter adapter;

	protected String getContainerType() {
		return "flipboard_container";
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The local root hides the injected root field. Fields such as ptr_viewpager are used only
		// after Injection.init has run on this view.
		View root = inflater.inflate(R.layout.dd_container_flipboard, null);
		Injection.init(this, root);

		// 初始化FlipView的控制器
		// flipView is the view owned by ptr_viewpager; onResume and onPause forward to it.
		flipView = ptr_viewpager.getRefreshableView();
		// Flip animation bitmaps use the 16-bit RGB_565 format, which has no alpha and needs half
		// the memory of ARGB_8888.
		flipView.setAnimationBitmapFormat(Bitmap.Config.RGB_565);
		// 监听器
		ptr_viewpager.setOnRefreshListener(this);
		// 适配器
		adapter = new DDComponentAdapter(new ViewHolderDelegate() {

			@Override
			public ViewHolder getItemView() {
				// Each page view is an ItemView13 built from this container's module and list
				// config.
				return new ItemView13(mContext, module, listConfig);
			}
		});
		flipView.setAdapter(adapter);

		// 底部留白
		if (module.uiPaddingBottom > 0 && !isNotHaveActionbar && !isByModuleProtocolOpen) {
			// The bottom gap is set only when uiPaddingBottom is positive, the container has an
			// action bar and it was not opened by module protocol. The height is converted with
			// to320.
			bottomMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DDScreenUtils.to320(module.uiPaddingBottom)));
		}

		// 加载数据的点击事件
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the failure or empty cover always reloads from page 1.
				loadData(true);
			}
		};
		// 封面控制
		coverlayer_layout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
		coverlayer_layout.setFailureClickLisntener(listener);
		coverlayer_layout.setEmptyClickListener(listener);
		// 加载数据
		if (module != null) {
			// When module is null, the top padding and the first load are both skipped.
			root.setPadding(0, DDScreenUtils.to320(module.listPaddingTop), 0, 0);
			loadData(true);
		}

		return root;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FlipViewController> refreshView) {
		// 下拉刷新
		loadData(true);
	}

	/**
	 * 上拉刷新
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FlipViewController> refreshView) {
		// 加载更多
		loadData(false);
	}

	/**
	 * 加载数据
	 */
	private void loadData(final boolean isRefresh) {
		// This local copy hides the field, so a refresh asks for page 1 while the field keeps its
		// old value until a reply arrives. For example, with the field at 3, a load-more requests
		// page 3 and a refresh requests page 1.
		int page = this.page;
		if (isRefresh) {
			page = 1;
		}
		this.loadComponentData(String.valueOf(component.id), component, null, page, size, new ObjectRCB<DDComponentBean>() {

			@Override
			public void onSuccess(DDComponentBean bean) {
				
				/** 1、Activity状态是否为空 */
				if (activityIsNULL()) {
					return;
				}
				/** 2.1、去掉加载中界面 */
				coverlayer_layout.hideAll();
				/** 2.2、处理页码变化 */
				if (isRefresh) {
					// Page 1 is now loaded, so the next load-more asks for page 2.
					DDContainerFlipboard.this.page = 2;
				} else if (bean.getCount() > 0) {
					// The page only advances on a reply with data, so a failed or empty load-more
					// retries the same page.
					DDContainerFlipboard.this.page++;
				}
				/** 2.3、没有加载更多的数据了，Toast提示 */
				if (!isRefresh && bean.getCount() == 0) {
					// An empty load-more only shows a toast and leaves the adapter untouched.
					DDToast.showToast(mContext, "没有更多数据");
				} else {
					/** 2.5、加入有了新的数据，刷新列表 */
					adapter.appendData(bean, isRefresh);
				}
				/** 2.6、监听到加载完Data的事件 */
				ptr_viewpager.onRefreshComplete();
				/** 2.7、如果没有数据，提示空 */
				if (adapter.getCount() == 0) {
					// The empty cover appears only when the adapter holds nothing after the
					// append, for example when a refresh returns no items.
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
				ptr_viewpager.onRefreshComplete();
				/** 2.2、如果没有数据，提示加载失败 */
				if (adapter.getCount() == 0) {
					// The failure cover appears only when nothing is on screen. If items are
					// already shown, only the toast appears.
					coverlayer_layout.showFailure();
				}
			}

			@Override
			public void onCache(DDComponentBean bean) {
				// Handles a cached bean the same way onSuccess handles a reply, including the page
				// counter. When there is no cached bean, the failure cover is shown instead.
				super.onCache(bean);
				/** 1、Activity状态不为空且有缓存数据 */
				if (!activityIsNULL() && bean != null) {
					/** 2.1、去掉加载中界面 */
					coverlayer_layout.hideAll();
					/** 2.2、处理页码变化 */
					if (isRefresh) {
						DDContainerFlipboard.this.page = 2;
					} else if (bean.getCount() > 0) {
						DDContainerFlipboard.this.page++;
					}
					/** 2.3、没有加载更多的数据了，Toast提示 */
					if (!isRefresh && bean.getCount() == 0) {
						DDToast.showToast(mContext, "没有更多数据");
					} else {
						/** 2.5、加入有了新的数据，刷新列表 */
						adapter.appendData(bean, isRefresh);
					}
					/** 2.6、监听到加载完Data的事件 */
					ptr_viewpager.onRefreshComplete();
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

	@Override
	public void onResume() {
		super.onResume();
		// The flip view is resumed after the base class, and it is paused after the base class
		// below.
		flipView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		flipView.onPause();
	}

}
