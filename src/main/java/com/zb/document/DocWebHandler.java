/*
 * Handles messages on the web-view document activity's thread. Message 1 carries a channel name,
 * which fitText trims to the title view's character limit; null payloads and other codes are
 * ignored.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

import com.zb.view.CMyTextView;

final class DocWebHandler extends Handler {
	final DocWebViewActivity activity;

	DocWebHandler(DocWebViewActivity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			Object obj = message.obj;
			if (obj != null) {
				int i = activity.channelName.getMaxChars();
				activity.channelName.setText(CMyTextView.fitText(obj.toString(), i));
				return;
			}
			break;
		}
	}
}
