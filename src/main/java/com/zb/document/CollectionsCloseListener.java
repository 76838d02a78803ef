/*
 * Click handler that finishes the collections list activity, which closes that screen when its
 * attached view is tapped.
 */
package com.zb.document;

import android.view.View;

final class CollectionsCloseListener implements android.view.View.OnClickListener {
	final CollectionsListActivity activity;

	CollectionsCloseListener(CollectionsListActivity collectionslistactivity) {
		activity = collectionslistactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
