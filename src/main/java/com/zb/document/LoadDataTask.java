/*
 * Sets page and listType on the activity from the worker thread before posting, so LoadHandler and
 * LoadMoreTask find both matching the page just loaded. A failed ListTypeFactory call leaves the
 * old listType and sends no message.
 */
package com.zb.document;

import android.os.Message;

import com.zb.listtype.ListTypeFactory;

import java.util.List;

/**
 * Loads the first page of the current channel on a worker thread and posts it to loadHandler as
 * what 0, arg1 = load type (1 first load, 2 refresh).
 */
final class LoadDataTask implements Runnable {
	final ListBaseActivity activity;
	private final int loadType;

	LoadDataTask(ListBaseActivity listbaseactivity, int type) {
		activity = listbaseactivity;
		loadType = type;
	}

	public final void run() {
		// Each full load restarts at page 0 (DocumentCache pages are 0-based).
		activity.page = 0;
		try {
			// Recreated on every load. If the factory throws, nothing is loaded.
			activity.listType = ListTypeFactory.createListType(activity, activity.channelType);
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
		// The load type also goes to loadData, so the list type can tell a refresh (2) from a
		// first load (1).
		List list = activity.listType.loadData(activity.channelId, activity.page, loadType);
		Message message = activity.loadHandler.obtainMessage(0, loadType, 0, list);
		activity.loadHandler.sendMessage(message);
	}
}
