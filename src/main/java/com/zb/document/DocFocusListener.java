/*
 * Gives input focus to whichever view was clicked; only the view is used when the click is
 * handled.
 */
package com.zb.document;

import android.view.View;

final class DocFocusListener implements android.view.View.OnClickListener {
	final DocumentDetailActivity activity;

	DocFocusListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		view.requestFocus();
	}
}
