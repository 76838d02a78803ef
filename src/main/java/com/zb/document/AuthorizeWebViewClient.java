/*
 * Watches navigation in the auth WebView. It hands the URL tail starting at access_token= to
 * AuthorizeActivity.saveAccessToken, and finishes the activity and consumes the load only when
 * that reports success.
 */
package com.zb.document;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 捕获带 access_token=..&expires_in=.. 的回调地址，保存成功后关闭授权页；其它地址照常加载。
 */
class AuthorizeWebViewClient extends WebViewClient {
	final Activity activity;

	AuthorizeWebViewClient(Activity authorizeActivity) {
		activity = authorizeActivity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		int tokenStart = url.indexOf("access_token=");
		if (tokenStart >= 0 && AuthorizeActivity.saveAccessToken(url.substring(tokenStart))) {
			activity.finish();
			return true;
		}
		// Returning false lets the WebView load the URL itself, including a callback whose token
		// was not saved.
		return false;
	}
}
