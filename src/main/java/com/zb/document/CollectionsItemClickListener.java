/*
 * Opens the collected document behind a tapped list row: the row position indexes the activity's
 * collections list, and the DocItem at that index is passed to openDocument.
 */
package com.zb.document;

import android.view.View;
import android.widget.AdapterView;

import com.zb.model.DocItem;

final class CollectionsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CollectionsListActivity activity;

	CollectionsItemClickListener(
			CollectionsListActivity collectionslistactivity) {
		activity = collectionslistactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		activity.openDocument((DocItem) activity.collections.get(position));
	}
}
