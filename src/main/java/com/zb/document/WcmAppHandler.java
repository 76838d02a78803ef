/*
 * Runs the app activity's initTabs on the UI thread when message 1 arrives; all other message
 * codes are ignored.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

final class WcmAppHandler extends Handler {
	final WCMAppActivity activity;

	WcmAppHandler(WCMAppActivity wcmappactivity) {
		activity = wcmappactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			activity.initTabs();
			return;
		}
	}
}
