/*
 * Reads the trimmed keyword from searchInput, hides the keyboard and shows loadingLayout. It then
 * runs the download and parse on a new thread, so the UI thread never waits on the network. Every
 * path ends by sending what 1 to activity.handler, which is where the loading view is hidden
 * again.
 */
package com.zb.document;

import android.view.View;
import android.widget.Toast;

import com.zb.appupdate.FileCopier;
import com.zb.appupdate.PathUtil;
import com.zb.cache.DocumentCache;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;

/**
 * Searches for the typed keyword: the result list of searchurl?keyword=.. is copied to
 * searchresult.xml in the cache dir, parsed on a worker thread and posted to the handler as what
 * 1 (obj null on failure).
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchClickListener(SearchActivity searchactivity) {
		activity = searchactivity;
	}

	public final void onClick(View view) {
		// Trimming makes input of only spaces count as empty, so it gets the toast below instead
		// of a search.
		final String keyword = activity.searchInput.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(activity, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				List list = null;
				try {
					String path = PathUtil.getCacheDir() + File.separator + SearchActivity.searchResultFile;
					// The keyword is URL-encoded as UTF-8, so a b is sent as keyword=a+b. A false
					// return from copy leaves list null.
					if (FileCopier.copy(activity.getSearchUrl() + "?keyword=" + URLEncoder.encode(keyword, "utf-8"), path))
						list = DocumentCache.parseFile(path);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				// This is sent after a failure or exception too, with obj null, so the handler
				// hears back on every path.
				activity.handler.obtainMessage(1, list).sendToTarget();
			}
		}.start();
	}
}
