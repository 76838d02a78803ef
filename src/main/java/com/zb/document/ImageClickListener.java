/*
 * Reads the activity's channel at tap time. While the channel is null, a toast says no channel
 * info was found. Once it is set, the channel's logo URL and channelId go to
 * ImageViewZoomActivity.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zb.hb.imagezoom.ImageViewZoomActivity;

/**
 * 点击栏目图片，打开可缩放的大图。
 */
final class ImageClickListener implements View.OnClickListener {
	final ImageActivity activity;

	ImageClickListener(ImageActivity imageActivity) {
		activity = imageActivity;
	}

	public final void onClick(View view) {
		if (activity.channel == null) {
			Toast.makeText(activity, "没有找到相应的栏目信息", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, ImageViewZoomActivity.class);
		intent.putExtra("imageurl", activity.channel.getLogoUrl());
		intent.putExtra("channelid", activity.channelId);
		activity.startActivity(intent);
	}
}
