/*
 * Counterpart of FileDocLoadThread: only what 1 with a non-null payload changes the channelName
 * view, and every other message is ignored.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

import com.zb.view.CMyTextView;

/**
 * what 1 带频道名称，按标题最大字数截断后显示。
 */
final class FileDocHandler extends Handler {
	final FileDocActivity activity;

	FileDocHandler(FileDocActivity fileDocActivity) {
		activity = fileDocActivity;
	}

	public final void handleMessage(Message message) {
		if (message.what == 1 && message.obj != null)
			activity.channelName.setText(CMyTextView.fitText(message.obj.toString(),
					activity.channelName.getMaxChars()));
	}
}
