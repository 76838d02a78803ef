/*
 * Receives the messages of LoadDataTask (what 0) and LoadMoreTask (what 1 to 3) and applies them
 * to the activity's views, adapter and page. A full page takes one of two paths. The list path
 * sets up the refresh button, top head, footer and pull-to-refresh; the grid path uses none of
 * these. Both paths rebuild the adapter from dataList through initAdapter.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.zb.appupdate.AppUtils;
import com.zb.hb.adapter.DocListAdapter;

import java.util.List;

/**
 * Applies load results on the UI thread. what 0 is a full page (arg1 the load type), 1 load-more
 * items, 2 the more-button state (arg1 1 = more, 0 = none), 3 grid load-more done. Nothing is
 * applied when the channel is a web page shown by loadWebPage().
 */
final class LoadHandler extends Handler {
	final ListBaseActivity activity;

	LoadHandler(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void handleMessage(Message message) {
		// The web-page check comes before the switch, so in that case every kind of message only
		// clears the three loading indicators.
		if (activity.loadWebPage()) {
			activity.loadingLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.gridLoadingLayout.setVisibility(View.GONE);
			return;
		}
		switch (message.what) {
		case 0:
			activity.dataList = (List) message.obj;
			// Shown only when the list type accepts these items; otherwise the loading layout stays.
			if (!AppUtils.isListItemTypeValid(activity.listType, activity.dataList))
				break;
			activity.loadingLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			// listType decides between list and grid, and each branch hides the other view so only
			// one is visible.
			if (activity.listType.isListView()) {
				activity.listType.prepareView(activity, activity.listView);
				activity.refreshButton.setVisibility(View.VISIBLE);
				activity.clearLoading();
				activity.showTopHead();
				activity.updateFooter();
				activity.initAdapter(activity.listView);
				activity.gridView.setVisibility(View.GONE);
				activity.refreshListView.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
				// arg1 2 is a refresh, so the pull animation must end.
				if (message.arg1 == 2)
					activity.refreshListView.onRefreshComplete();
				// The more button gets its default text back after every full load, which undoes a
				// no-more-data state left by an earlier page.
				activity.showMoreButton.setText(R.string.get_more);
			} else {
				activity.listType.prepareView(activity, activity.gridView);
				// The grid path has no refresh button, and it does not touch the list's footer or
				// pull state.
				activity.refreshButton.setVisibility(View.GONE);
				activity.initAdapter(activity.gridView);
				activity.refreshListView.setVisibility(View.GONE);
				activity.gridView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			List items = (List) message.obj;
			// Advances only when items came back.
			if (items.size() > 0)
				activity.page++;
			// Load-more items are appended to the existing adapter, and earlier entries are never
			// replaced; a single notify then redraws the list.
			for (int i = 0; i < items.size(); i++)
				((DocListAdapter) activity.adapter).addItem(items.get(i));
			((BaseAdapter) activity.adapter).notifyDataSetChanged();
			break;
		case 2:
			((Button) message.obj).setText(message.arg1 == 0 ? R.string.no_more_data : R.string.get_more);
			break;
		case 3:
			activity.gridLoadingLayout.setVisibility(View.GONE);
			// arg1 0: nothing came back, offline or end of data.
			if (message.arg1 == 0)
				Toast.makeText(activity, AppUtils.isNetworkConnected(activity) ? "没有更多新闻" : "网络连接出错",
						Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
