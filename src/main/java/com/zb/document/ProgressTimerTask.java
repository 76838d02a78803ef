/*
 * Timer task that checks the video activity's buffer and posts message 1 when it is low or 0
 * otherwise. These codes match VideoDialogHandler's show and dismiss cases for the progress
 * dialog.
 */
package com.zb.document;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final VideoPlayActivity activity;

	ProgressTimerTask(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final void run() {
		if (activity.isBufferLow()) {
			Message message = activity.handler.obtainMessage();
			message.what = 1;
			activity.handler.sendMessage(message);
			return;
		} else {
			Message message1 = activity.handler.obtainMessage();
			message1.what = 0;
			activity.handler.sendMessage(message1);
			return;
		}
	}
}
