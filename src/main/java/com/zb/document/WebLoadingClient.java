/*
 * Web client that shows the activity's loading_layout while a page loads and hides it once the
 * page finishes. The layout must hold that id, because findViewById is used without a null check.
 */
package com.zb.document;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebLoadingClient extends WebViewClient {
	final WebViewActivity activity;

	WebLoadingClient(WebViewActivity webviewactivity) {
		activity = webviewactivity;
	}

	public final void onPageFinished(WebView webview, String url) {
		super.onPageFinished(webview, url);
		activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
	}

	public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
		super.onPageStarted(webview, url, bitmap);
		activity.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}
}
