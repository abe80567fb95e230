/*
 * Loads network images into image views through Glide with a given transformation;
 * getCornerTransform supplies one that center-crops to the target size and rounds the corners.
 */
package com.alsavo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 图片加载（Glide）
 */
public class DDImageLoader {

	public static void loadImage(Context context, String url, ImageView view, Transformation<Bitmap> transform) {
		// Glide decodes to a bitmap, applies transform at the view's size and sets the result on
		// view.
		Glide.with(context).load(url).asBitmap().transform(transform).into(view);
	}

	/**
	 * 居中裁剪并圆角，radius 为圆角的像素
	 */
	public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
		return new BitmapTransformation(context) {
			@Override
			protected Bitmap transform(BitmapPool pool, Bitmap source, int width, int height) {
				// Crops to exactly width by height first, so the rounded rectangle fills the whole
				// output.
				Bitmap cropped = TransformationUtils.centerCrop(null, source, width, height);
				// ARGB_8888 keeps an alpha channel, so pixels outside the rounded corners stay
				// transparent.
				Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
				return result;
			}

			@Override
			public String getId() {
				// Glide keys transformed results by this id, so radius 8 and radius 0 are cached
				// apart as corner8 and corner0.
				return "corner" + radius;
			}
		};
	}
}
