/*
 * Button handler for the playback error dialog; pressing the button finishes the video activity,
 * reached through the owning error listener.
 */
package com.zb.document;

import android.content.DialogInterface;

final class ErrorDialogClickListener implements android.content.DialogInterface.OnClickListener {
	final VideoErrorListener owner;

	ErrorDialogClickListener(VideoErrorListener videoerrorlistener) {
		owner = videoerrorlistener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
