/*
 * Base callback that ImageLoader calls on the main thread; DocListAdapter overrides onImageLoaded
 * to check the view's tag first.
 */
package com.zb.hb.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ImageLoader 后台下载完成后在 UI 线程的回调，默认把图片设置到 ImageView 上。
 */
public class ImageLoadCallback {

	public void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
}
