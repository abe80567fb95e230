/*
 * Builds one list item that shows a title over a cover picture sized to the available width. The
 * constructor picks a layout from the list config style, and initViewStyle then sizes the picture
 * area. setData fills in the title and loads the cover at the size worked out in initViewStyle, so
 * picWidth and picHeight must be set before setData runs.
 */
package com.alsavo.app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.widget.DDTextView;

/**
 * 大图列表
 * 
 */
public class ItemView13 extends DDComponentBase {

	/**
	 * Style 0 or 1 selects one of these layouts; any other style falls back to the first.
	 */
	private int[] layoutIds = new int[] { R.layout.item_13_1,
			R.layout.item_13_2 };

	@InjectByName
	private DDTextView tv_title;
	@InjectByName
	private ImageView ic_play;
	private int picWidth, picHeight;

	public ItemView13(Context context, DDModule module,
			DDListConfig listConfig) {
		super(context, module, listConfig);
		initViewStyle();
	}

	@Override
	protected void initViewStyle() {
		// holder is built only when it is null, so a repeat call keeps the existing view and just
		// reapplies the title and sizes.
		if (holder == null) {
			int layoutID = layoutIds[0];
			if (mListConfig.getStyle() >= 0
					&& mListConfig.getStyle() < layoutIds.length) {
				layoutID = layoutIds[mListConfig.getStyle()];
			}
			holder = DDUIApplication.getView(mContext, layoutID);
			Injection.initWithSuperclasses(this, holder);
		}
		initView();
		// title
		tv_title.init(mListConfig.title);
		// 宽高
		picWidth = getWidth() - DDScreenUtils.to320(mListConfig.marginLeft)
				- DDScreenUtils.to320(mListConfig.marginRight)
				- DDScreenUtils.to320(mListConfig.itemPaddingLeft)
				- DDScreenUtils.to320(mListConfig.itemPaddingRight);
		// picWidth is the item width minus the converted left and right margins and item paddings.
		// For example, a picWidth of 600 with a whScale of 0.5 gives a picHeight of 300; the cast
		// drops any fraction.
		picHeight = (int) (picWidth * mListConfig.indexPic.whScale);
		// 图片
		LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout
				.getLayoutParams();
		picParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		picParams.height = picHeight;
		picParams.gravity=Gravity.CENTER;
		indexpic_layout.setLayoutParams(picParams);
		// The third argument subtracts only the outer margins, not the item paddings.
		initCornerViews(picWidth, picHeight, getWidth()
				- DDScreenUtils.to320(mListConfig.marginLeft) - DDScreenUtils.to320(mListConfig.marginRight),
				0);
	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		// 基础属性
		tv_title.setValue(getTitle());
		// 图片
		DDImage image = getCover();
		// 圆角
		Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(
				mContext,
				mListConfig.indexPic == null ? 0 : DDScreenUtils
						.to320(mListConfig.indexPic.leftTopRadius));
		// With no cover, an empty URL is passed; otherwise the URL is requested at the computed
		// picture size.
		DDImageLoader.loadImage(mContext,
				image == null ? "" : image.getImageUrl(picWidth, picHeight),
				iv_indexpic, transform);
	}

}
