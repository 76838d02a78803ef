/*
 * Shows the video activity's progress dialog on message 1 and dismisses it on message 0. Both
 * steps are skipped once the activity is finishing, so the dialog is not touched during teardown.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

final class VideoDialogHandler extends Handler {
	final VideoPlayActivity activity;

	VideoDialogHandler(VideoPlayActivity videoplayactivity) {
		activity = videoplayactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (!activity.isFinishing())
				activity.progressDialog.dismiss();
			break;
		case 1:
			if (!activity.isFinishing())
				activity.progressDialog.show();
			break;
		}
	}
}
