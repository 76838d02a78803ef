/*
 * Bridges the image loader and the detail screen: when a bitmap arrives, the target view and the
 * bitmap go to the activity's fitImageToView.
 */
package com.zb.document;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zb.hb.image.ImageLoadCallback;

/**
 * Fits the downloaded document image to the screen width.
 */
final class DocImageLoadCallback extends ImageLoadCallback {
	final DocumentDetailActivity activity;

	DocImageLoadCallback(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onImageLoaded(ImageView imageView, Bitmap bitmap) {
		activity.fitImageToView(imageView, bitmap);
	}
}
