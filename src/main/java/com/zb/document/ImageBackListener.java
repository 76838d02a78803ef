/*
 * Back button of ImageActivity: finishing the activity closes the image screen and returns to the
 * one beneath it.
 */
package com.zb.document;

import android.view.View;

final class ImageBackListener implements View.OnClickListener {
	final ImageActivity activity;

	ImageBackListener(ImageActivity imageActivity) {
		activity = imageActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
