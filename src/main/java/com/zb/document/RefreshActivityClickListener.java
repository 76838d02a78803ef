/*
 * Builds a new RefreshClickListener for the detail activity on each tap and passes the view on, so
 * both refresh controls run the same steps.
 */
package com.zb.document;

import android.view.View;

/**
 * "刷新" in the bottom bar: the same reload as the top refresh button.
 */
final class RefreshActivityClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	RefreshActivityClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		new RefreshClickListener(activity).onClick(view);
	}
}
