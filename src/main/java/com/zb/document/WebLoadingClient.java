package com.zb.document;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading layout (VISIBLE) while a page loads and hides it (GONE) when the page
 * finishes.
 */
final class WebLoadingClient extends WebViewClient {
	final WebViewActivity activity;

	WebLoadingClient(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public final void onPageFinished(WebView webview, String s) {
		super.onPageFinished(webview, s);
		activity.findViewById(R.id.loading_layout).setVisibility(8);
	}

	public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		super.onPageStarted(webview, s, bitmap);
		activity.findViewById(R.id.loading_layout).setVisibility(0);
	}
}
