/*
 * Shows a page given by the "url" extra under the title given by the "title" extra. A back button
 * closes it through WebViewCloseListener, and page loading events go to WebLoadingClient.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class WebViewActivity extends Activity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_layout);
		// 顶部返回按钮绑定事件
		this.findViewById(R.id.backbtn).setOnClickListener(
				new WebViewCloseListener(this));
		Bundle b = this.getIntent().getExtras();
		String title = b.getString("title");
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(title);
		// web view 加载
		String url = b.getString("url");
		webView = (WebView) this.findViewById(R.id.webview);
		// clear cache
		webView.clearCache(true);
		webView.getSettings().setSupportZoom(true);
		// Wide viewport together with overview mode fits the page width to the screen at first,
		// and zoom support lets the user enlarge it.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebLoadingClient(this));
		webView.loadUrl(url);
		// 获取焦点
		webView.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
