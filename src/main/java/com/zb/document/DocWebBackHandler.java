/*
 * Handler on the back web-view activity's thread. Message 1 carries a channel name, which fitText
 * trims to the title view's maximum character count before showing it.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

import com.zb.view.CMyTextView;

final class DocWebBackHandler extends Handler {
	final DocWebViewActivityBack backActivity;

	DocWebBackHandler(DocWebViewActivityBack docwebviewactivityback) {
		backActivity = docwebviewactivityback;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			Object obj = message.obj;
			// A null payload leaves the title as it was.
			if (obj != null) {
				int i = backActivity.channelName.getMaxChars();
				backActivity.channelName.setText(CMyTextView.fitText(obj
						.toString(), i));
				return;
			}
			break;
		}
	}
}
