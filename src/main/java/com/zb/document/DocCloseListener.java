/*
 * Click handler that sets result code 1 for the caller and then finishes the document detail
 * activity.
 */
package com.zb.document;

import android.view.View;

final class DocCloseListener implements android.view.View.OnClickListener {
	final DocumentDetailActivity activity;

	DocCloseListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		activity.setResult(1);
		activity.finish();
	}
}
