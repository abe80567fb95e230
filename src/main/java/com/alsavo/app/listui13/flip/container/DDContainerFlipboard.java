/*
 * Shows a list component as a flip-page view with pull-down refresh and pull-up load-more, filling
 * it with ItemView13 items through a DDComponentAdapter. getContentView inflates and injects the
 * layout, then wires up the refresh listener, the adapter, the bottom spacing and the cover layer,
 * and starts the first load when a module is present. loadData keeps one page counter across
 * calls. A refresh requests page 1 and sets page to 2, while a load-more requests the current page
 * and moves it forward only when data arrives. The flip controller obtained in getContentView also
 * receives onResume and onPause.
 */
package com.alsavo.app.listui13.flip.container;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavo.app.listui13.ItemView13;
import com.alsavo.app.listui13.R;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.container.DDComponentAdapter;
import com.alsavo.ui.container.DDContainerSingleCmpBase;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.flip.FlipViewController;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFlipViewPager;
import com.alsavo.ui.listview.ViewHolder;
import com.alsavo.ui.listview.ViewHolderDelegate;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDThemeColorUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDCoverLayer;
import com.alsavo.commons.v2.bean.DDComponentBean;

/**
 * 样式13 ： flipView
 * 
 * @文件名 DDContainerFlipboard.java
 */
public class DDContainerFlipboard extends DDContainerSingleCmpBase
        implements PullToRefreshBase.OnRefreshListener2<FlipViewController> {
    @InjectByName
    private DDCoverLayer coverlayer_layout;
    @InjectByName
    private FrameLayout root;
    @InjectByName
    private View bottomMargin;
    @InjectByName
    private PullToRefreshFlipViewPager ptr_viewpager;
    private FlipViewController flipView;
    private DDComponentAdapter adapter;

    protected String getContainerType() {
        return "flipboard_container";
    }

    @Override
    protected String getSingleComponentName() {
        return "item13";
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View contentV = inflater.inflate(R.layout.dd_container_flipboard, null);
        Injection.init(this, contentV);
        // The pull-to-refresh view's own controller gets the bitmap format, the adapter and the
        // lifecycle calls.
        flipView = ptr_viewpager.getRefreshableView();
        // RGB_565 uses two bytes per pixel and no alpha channel, so the flip animation bitmaps
        // take half the memory of ARGB_8888.
        flipView.setAnimationBitmapFormat(Bitmap.Config.RGB_565);
        ptr_viewpager.setOnRefreshListener(this);

        // Each item view the adapter asks for is a new ItemView13 built from this container's
        // module and listConfig.
        adapter = new DDComponentAdapter(new ViewHolderDelegate() {

            @Override
            public ViewHolder getItemView() {

                return new ItemView13(mContext, module, listConfig);
            }

        });
        flipView.setAdapter(adapter);

        // 小于0｜是独立组件 | 下面有菜单栏(悬浮菜单栏不算)，不需要设置
        if (module.uiPaddingBottom > 0 && !isNotHaveActionbar && !isByModuleProtocolOpen) {
            bottomMargin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DDScreenUtils.to320(module.uiPaddingBottom)));
        }

        // One listener serves both the failure layer and the empty layer, and it always reloads
        // from page 1.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        };
        coverlayer_layout.setProgressBarColor(DDThemeColorUtils.getThemeColor(module));
        coverlayer_layout.setFailureClickLisntener(onClick);
        coverlayer_layout.setEmptyClickListener(onClick);

        // The first load starts here only when module is set; without it the view is returned with
        // no data requested.
        if (module != null) {
            root.setPadding(0, DDScreenUtils.to320(module.listPaddingTop), 0, 0);
            loadData(true);
        }
        return contentV;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FlipViewController> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FlipViewController> refreshView) {
        loadData(false);
    }

    /**
     * Example: after a refresh page is 2; a load-more that returns items requests page 2 and moves
     * page to 3, while one that returns none leaves page at 2 and shows the no-more-data toast.
     */
    private void loadData(final boolean isRefresh) {
        int tempPage = page;
        if (isRefresh) {
            tempPage = 1;
        }
        loadComponentData(String.valueOf(component.id), component, null, tempPage, size,
                new ObjectRCB<DDComponentBean>() {
                    @Override
                    public void onSuccess(DDComponentBean bean) {
                        // Returns before touching any view when activityIsNULL() reports true.
                        if (activityIsNULL()) {
                            return;
                        }
                        coverlayer_layout.hideAll();
                        if (isRefresh) {
                            // After a refresh, the next page to load is 2. Load-more moves the
                            // page forward only when the result has data.
                            page = 2;
                        } else if (bean.getCount() > 0) {
                            page++;
                        }
                        // An empty refresh still goes to appendData with isRefresh true; only an
                        // empty load-more skips it and shows the toast instead.
                        if (!isRefresh && bean.getCount() == 0) {
                            DDToast.showToast(mContext, "没有更多数据");
                        } else {
                            adapter.appendData(bean, isRefresh);
                        }
                        // The pull indicator is reset on success, and in onError.
                        ptr_viewpager.onRefreshComplete();
                        // Checked after appending, so the empty layer appears only when the
                        // adapter holds nothing at all.
                        if (adapter.getCount() == 0) {
                            coverlayer_layout.showEmpty();
                        }
                    }

                    @Override
                    public void onError(NetCode error) {
                        if (activityIsNULL()) {
                            return;
                        }
                        // page is left unchanged here, so the next load-more asks for the same
                        // page again.
                        DDToast.showToast(mContext, error.msg);
                        ptr_viewpager.onRefreshComplete();
                        if (adapter.getCount() == 0) {
                            // When items are already shown, only the toast appears and the list
                            // stays visible.
                            coverlayer_layout.showFailure();
                        }
                    }

                    @Override
                    public void onCache(DDComponentBean bean) {
                        // Cached data goes through the same page and adapter steps as onSuccess,
                        // and a null bean shows the failure layer instead.
                        super.onCache(bean);
                        if (!activityIsNULL() && bean != null) {
                            coverlayer_layout.hideAll();
                            if (isRefresh) {
                                page = 2;
                            } else if (bean.getCount() > 0) {
                                page++;
                            }
                            if (!isRefresh && bean.getCount() == 0) {
                                DDToast.showToast(mContext, "没有更多数据");
                            } else {
                                adapter.appendData(bean, isRefresh);
                            }
                            ptr_viewpager.onRefreshComplete();
                            if (adapter.getCount() == 0) {
                                coverlayer_layout.showEmpty();
                            }
                        } else {
                            coverlayer_layout.showFailure();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        flipView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        flipView.onPause();
    }
}
