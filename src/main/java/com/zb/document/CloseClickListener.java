/*
 * Finishes the single-document tab activity when the view it is attached to is clicked.
 */
package com.zb.document;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
	final TabSingleDocActivity activity;

	CloseClickListener(TabSingleDocActivity docsingleDocActivity) {
		activity = docsingleDocActivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
