/*
 * The URL is fixed when the listener is built, and every tap starts VideoPlayActivity with it as
 * the "url" extra.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;

/**
 * Plays the document's video in VideoPlayActivity.
 */
final class PlayVideoClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;
	private final String videoUrl;

	PlayVideoClickListener(DocumentDetailActivity documentdetailactivity, String videoUrl) {
		activity = documentdetailactivity;
		this.videoUrl = videoUrl;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("url", videoUrl);
		activity.startActivity(intent);
	}
}
