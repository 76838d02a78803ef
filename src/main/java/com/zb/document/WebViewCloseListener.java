/*
 * Click handler that finishes the web-view activity, closing the page on tap.
 */
package com.zb.document;

import android.view.View;

final class WebViewCloseListener implements android.view.View.OnClickListener {
	final WebViewActivity activity;

	WebViewCloseListener(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
