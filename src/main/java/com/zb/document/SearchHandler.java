/*
 * Turns the search worker's result into the list shown in searchList, on the thread whose looper
 * the handler was created on.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zb.hb.adapter.CollectionsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * what 1: obj is the list of found DocItems (null when the search failed); it replaces the shown
 * results.
 */
final class SearchHandler extends Handler {
	final SearchActivity activity;

	SearchHandler(SearchActivity searchactivity) {
		activity = searchactivity;
	}

	public final void handleMessage(Message message) {
		if (message.what != 1)
			return;
		activity.loadingLayout.setVisibility(View.GONE);
		List list = (List) message.obj;
		// A null list gets the failure toast and an empty one gets the no-results toast. Both
		// still fall through to reset the adapter.
		if (list == null || list.isEmpty())
			Toast.makeText(activity, list == null ? "搜索失败" : "没有搜索到相关内容", Toast.LENGTH_SHORT).show();
		// Null becomes an empty ArrayList because CollectionsAdapter calls size on its list.
		// Setting a new adapter also clears earlier results.
		activity.searchList.setAdapter(new CollectionsAdapter(activity, list == null ? new ArrayList() : list));
	}
}
