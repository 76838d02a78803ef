/*
 * Rebuilds tabs from the sub-channels sent by InitChannelTask. initTabs runs even when the list is
 * empty, and a null list counts as empty, so a failed lookup falls back to loading startChannelId
 * with load type 1.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * what 1: obj is the sub-channel list of startChannelId. They become the column tabs; with none,
 * the channel's own list is loaded.
 */
final class RefreshHandler extends Handler {
	final ListBaseActivity activity;

	RefreshHandler(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void handleMessage(Message message) {
		if (message.what != 1)
			return;
		List children = (List) message.obj;
		// tabs is cleared first, so a repeated lookup does not add duplicate tabs.
		activity.tabs.clear();
		if (children != null)
			activity.tabs.addAll(children);
		activity.initTabs();
		if (activity.tabs.isEmpty()) {
			activity.channelId = activity.startChannelId;
			activity.loadData(1);
		}
	}
}
