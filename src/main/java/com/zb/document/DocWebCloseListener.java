/*
 * Click handler that sets result code 1 for the caller and finishes the web-view document
 * activity.
 */
package com.zb.document;

import android.view.View;

final class DocWebCloseListener implements android.view.View.OnClickListener {
	final DocWebViewActivity activity;

	DocWebCloseListener(DocWebViewActivity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void onClick(View view) {
		activity.setResult(1);
		activity.finish();
	}
}
