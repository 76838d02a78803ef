/*
 * Sets up a JavaScript-enabled WebView and loads the URL of the channel named by the ChannelId
 * extra. The return button closes the screen.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.zb.cache.ChannelService;

/**
 * 官方微博栏目：按 "ChannelId" 取栏目，在本页WebView中打开它的url。
 */
public class WeiboActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_layout);
		findViewById(R.id.return_button).setOnClickListener(new WeiboCloseListener(this));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本WebView内打开
		webView.setWebViewClient(new WeiboWebViewClient(this));
		// A missing extra reads as channel 0. Any exception from the lookup is logged and leaves
		// the WebView empty.
		try {
			webView.loadUrl(new ChannelService(getApplicationContext())
					.getChannel(getIntent().getIntExtra("ChannelId", 0)).getUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The activity is registered with ActivityManager even when loading failed.
		ActivityManager.getInstance().addActivity(this);
	}
}
