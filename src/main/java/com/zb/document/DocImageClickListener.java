/*
 * Keeps the URL given at construction but reads channelId from the activity only at tap time, so
 * the zoom screen gets the channel that is current when the image is tapped.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;

import com.zb.appupdate.StringUtils;
import com.zb.hb.imagezoom.ImageViewZoomActivity;

/**
 * Opens the document's single image in ImageViewZoomActivity; an empty URL does nothing.
 */
final class DocImageClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;
	private final String imageUrl;

	DocImageClickListener(DocumentDetailActivity documentdetailactivity, String url) {
		activity = documentdetailactivity;
		imageUrl = url;
	}

	public final void onClick(View view) {
		if (StringUtils.isEmpty(imageUrl))
			return;
		Intent intent = new Intent(activity, ImageViewZoomActivity.class);
		// These extra keys, "imageurl" and "channelid", are the same pair ImageClickListener sends
		// to ImageViewZoomActivity.
		intent.putExtra("imageurl", imageUrl);
		intent.putExtra("channelid", activity.channelId);
		activity.startActivity(intent);
	}
}
