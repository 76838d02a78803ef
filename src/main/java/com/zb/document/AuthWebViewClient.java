package com.zb.document;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 隐式授权(response_type=token)：捕获回调地址里的 access_token，保存成功后关闭授权页；其它地址照常加载。
 */
final class AuthWebViewClient extends WebViewClient {
	final Authorize2Activity activity;

	AuthWebViewClient(Authorize2Activity authorize2Activity) {
		activity = authorize2Activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
		int i = url.indexOf("access_token=");
		if (i >= 0 && AuthorizeActivity.saveAccessToken(url.substring(i))) {
			activity.finish();
			return true;
		}
		return false;
	}
}
