/*
 * Renders one list item as a title plus a cover picture whose size follows the list config. The
 * constructor runs initViewStyle, which inflates and injects the layout only while holder is null,
 * sizes the picture area from the view width and the configured aspect ratio, and sets up the
 * corner views. setData then fills the title and loads the cover at the picWidth and picHeight
 * computed there, so it relies on initViewStyle having run first.
 */
package com.alsavo.app.listui13;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDTextView;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;

/**
 * 样式13：item13_1 / item13_2 两种布局
 */
public class ItemView13 extends DDComponentBase {
    private int[] layoutIds = new int[] { R.layout.item_13_1, R.layout.item_13_2 };

    private int picWidth;
    private int picHeight;
    @InjectByName
    private DDTextView tv_title;
    @InjectByName
    private ImageView ic_play;

    public ItemView13(Context context, DDModule module, DDListConfig listConfig) {
        super(context, module, listConfig);
        initViewStyle();
    }

    @Override
    protected void initViewStyle() {
        if (holder == null) {
            // Fallback for any style outside 0..1, so a style of 5 or -1 also uses item_13_1,
            // while 1 picks item_13_2.
            int resId = layoutIds[0]; // 默认为第一种样式
            // 根据style属性选择不同的layoutid
            if (mListConfig.getStyle() >= 0 && mListConfig.getStyle() < layoutIds.length) {
                resId = layoutIds[mListConfig.getStyle()];
            }
            holder = DDUIApplication.getView(mContext, resId);
            // Fills fields such as tv_title and ic_play from the inflated holder; it must run
            // before tv_title is used below.
            Injection.initWithSuperclasses(this, holder);
        }
        initView();

        tv_title.init(mListConfig.title);
        // 基于模块自定义样式中的item内间距左、item内间距右，外边距左、外边距右来计算宽
        picWidth = getWidth() - DDScreenUtils.to320(mListConfig.marginLeft)
                - DDScreenUtils.to320(mListConfig.marginRight) - DDScreenUtils.to320(mListConfig.itemPaddingLeft)
                - DDScreenUtils.to320(mListConfig.itemPaddingRight);
        // Example: a 600 px width with whScale 0.5 gives a 300 px height; the cast drops any
        // fraction.
        picHeight = (int) (picWidth * mListConfig.indexPic.whScale); // 根据wh比例算出pic height
        LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();
        pl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        pl.height = picHeight;
        pl.gravity = Gravity.CENTER;
        indexpic_layout.setLayoutParams(pl);
        // The third argument subtracts only the outer margins, so it is wider than picWidth by the
        // two item paddings.
        initCornerViews(picWidth, picHeight, getWidth() - DDScreenUtils.to320(mListConfig.marginLeft)
                - DDScreenUtils.to320(mListConfig.marginRight), 0);
    }

    @Override
    public void setData(int position, Object obj) {
        super.setData(position, obj);
        tv_title.setValue(getTitle()); // title

        DDImage cover = getCover();
        Transformation<Bitmap> tr = DDImageLoader.getCornerTransform(mContext,
                mListConfig.indexPic == null ? 0 : DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius));
        DDImageLoader.loadImage(mContext, cover == null ? "" : cover.getImageUrl(picWidth, picHeight), iv_indexpic,
                tr);
    }
}
