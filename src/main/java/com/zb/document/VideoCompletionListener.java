/*
 * When playback ends, rewinds the player to the start, pauses it, and then marks the video
 * activity as completed.
 */
package com.zb.document;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayActivity activity;

	VideoCompletionListener(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final void onCompletion(MediaPlayer mediaplayer) {
		mediaplayer.seekTo(0);
		mediaplayer.pause();
		VideoPlayActivity.setCompleted(activity);
	}
}
