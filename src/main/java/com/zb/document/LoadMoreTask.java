/*
 * Runs on a worker thread started from a list or grid more control. It waits, asks the list type
 * for page + 1 with load type 2, and reports through loadHandler, which appends the items and
 * advances page. Either a Button or a more view is given, and which one is null decides between
 * what 2 and what 3.
 */
package com.zb.document;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.zb.appupdate.AppConfig;
import com.zb.hb.adapter.DocListAdapter;
import com.zb.listtype.ListTypeFactory;

import java.util.List;

/**
 * Fetches the next page after a 2 s delay. Posts what 1 with the items, then what 2 (button) or 3
 * (grid) with arg1 1 if items came and 0 if none.
 */
final class LoadMoreTask implements Runnable {
	final ListBaseActivity activity;
	private final Button moreButton;
	private final View moreView;

	LoadMoreTask(ListBaseActivity listbaseactivity, Button button, View view) {
		activity = listbaseactivity;
		moreButton = button;
		moreView = view;
	}

	private List fetchMoreDocs() {
		// Only when the adapter (and the top head) holds full pages; a short last page means nothing more.
		if ((activity.page + 1) * AppConfig.pageSize > ((DocListAdapter) activity.adapter).getDocCount() + activity.headCount)
			return null;
		// listType is still null if no full load has created it yet, so it is built here the same
		// way LoadDataTask builds it.
		if (activity.listType == null) {
			try {
				activity.listType = ListTypeFactory.createListType(activity, activity.channelType);
			} catch (Exception exception) {
				exception.printStackTrace();
				return null;
			}
		}
		// page itself is advanced by LoadHandler.
		return activity.listType.loadData(activity.channelId, activity.page + 1, 2);
	}

	public final void run() {
		try {
			// The 2000 ms wait comes before any request. An interrupt ends the task without
			// sending any message, so neither the button nor the grid view is updated.
			Thread.sleep(2000L);
			List docs = fetchMoreDocs();
			boolean more = docs != null && docs.size() > 0;
			Handler handler = activity.loadHandler;
			// The items are posted before the button state, so the handler appends them before it
			// changes the text.
			if (more)
				handler.sendMessage(handler.obtainMessage(1, docs));
			// A null moreButton means the load came from the grid's more view.
			if (moreButton != null)
				handler.sendMessage(handler.obtainMessage(2, more ? 1 : 0, 0, moreButton));
			else
				handler.sendMessage(handler.obtainMessage(3, more ? 1 : 0, 0, moreView));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
