/*
 * Handles a media player error by hiding the progress dialog, marking playback completed and
 * showing a non-cancelable alert whose button finishes the activity. Returning true reports the
 * error as handled, so the player does not go on to call its completion listener.
 */
package com.zb.document;

import android.media.MediaPlayer;

final class VideoErrorListener implements android.media.MediaPlayer.OnErrorListener {
	final VideoPlayActivity activity;

	VideoErrorListener(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		VideoPlayActivity.setCompleted(activity);
		(new android.app.AlertDialog.Builder(activity)).setTitle("\u5BF9\u4E0D\u8D77")
				.setMessage(
						"\u7F51\u7EDC\u51FA\u73B0\u9519\u8BEF\uFF0C\u64AD\u653E\u5DF2\u505C\u6B62\u3002")
				.setPositiveButton(
						"\u786E\u5B9A",
						new ErrorDialogClickListener(this))
				.setCancelable(false).show();
		return true;
	}
}
