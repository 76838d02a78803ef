/*
 * Once the player is prepared, hides the progress dialog and starts playback; MediaPlayer can only
 * start after preparation.
 */
package com.zb.document;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayActivity activity;

	VideoPreparedListener(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final void onPrepared(MediaPlayer mediaplayer) {
		activity.progressDialog.dismiss();
		mediaplayer.start();
	}
}
