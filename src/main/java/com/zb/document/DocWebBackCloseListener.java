/*
 * Click handler that finishes the back web-view activity, closing it when its close view is
 * tapped.
 */
package com.zb.document;

import android.view.View;

final class DocWebBackCloseListener implements android.view.View.OnClickListener {
	final DocWebViewActivityBack backActivity;

	DocWebBackCloseListener(DocWebViewActivityBack docwebviewactivityback) {
		backActivity = docwebviewactivityback;
	}

	public final void onClick(View view) {
		backActivity.finish();
	}
}
