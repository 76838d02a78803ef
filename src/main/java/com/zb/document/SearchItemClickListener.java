/*
 * Passes the DocItem at the tapped position, as returned by the list's adapter, to
 * SearchActivity.openDocument.
 */
package com.zb.document;

import android.view.View;
import android.widget.AdapterView;

import com.zb.model.DocItem;

/**
 * Opens the tapped search result.
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity searchactivity) {
		activity = searchactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The cast holds because searchList is filled with a CollectionsAdapter, whose items are
		// DocItems.
		activity.openDocument((DocItem) parent.getItemAtPosition(position));
	}
}
