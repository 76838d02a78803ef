/*
 * Keeps link navigation inside the activity's web view by loading each requested URL there and
 * returning true to mark it handled.
 */
package com.zb.document;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WeiboWebViewClient extends WebViewClient {
	final WeiboActivity activity;

	WeiboWebViewClient(WeiboActivity weiboactivity) {
		super();
		activity = weiboactivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}
