/*
 * Holds the SearchActivity passed in and calls its finish on any click, whichever view raised it.
 */
package com.zb.document;

import android.view.View;

/**
 * Closes the search screen.
 */
final class ReturnClickListener implements View.OnClickListener {
	final SearchActivity activity;

	ReturnClickListener(SearchActivity searchactivity) {
		activity = searchactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
