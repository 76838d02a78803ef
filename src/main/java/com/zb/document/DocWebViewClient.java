/*
 * Web client that links the activity's loading_layout view to page loads: the view becomes visible
 * when a page starts and is hidden when it finishes. The activity's layout must contain that id,
 * because findViewById is dereferenced directly.
 */
package com.zb.document;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class DocWebViewClient extends WebViewClient {
	final Activity activity;

	DocWebViewClient(Activity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}

	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
		activity.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}
}
