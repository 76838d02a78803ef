/*
 * Shows the page named by the "docurl" extra in a zoomable WebView, with only the return button
 * wired. Unless the "ispush" extra is true, a DocBackLoadThread is started with the "channelid"
 * extra; pushed pages get a fixed title instead.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zb.appupdate.Logger;
import com.zb.view.CMyTextView;

public class DocWebViewActivityBack extends Activity {
	private String tag = "DocWebViewActivity";
	private WebView webView;
	private ImageButton returnButton;
	CMyTextView channelName;
	private ImageView refreshView;
	Handler handler = new DocWebBackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(tag, tag + "is starting.");

		setContentView(R.layout.docwebview_layout);

		refreshView = (ImageView) findViewById(R.id.refresh);
		returnButton = (ImageButton) findViewById(R.id.doc_detail_return_btn);
		channelName = (CMyTextView) findViewById(R.id.doc_detail_channel_name);
		findViewById(R.id.share_btn).setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		String docUrl = bundle.getString("docurl");
		
		if (bundle.getBoolean("ispush")) {
			channelName.setText("消息推送");
		} else {
			// channelid is read only on this branch, and getInt yields 0 when it is absent.
			int channelId = bundle.getInt("channelid");
			new DocBackLoadThread(this, channelId).start();
		}

		refreshView.setVisibility(View.GONE);

		returnButton.setOnClickListener(new DocWebBackCloseListener(this));

		webView = (WebView) findViewById(R.id.webview);
		String url = docUrl;
		// clearCache(true) drops cached pages and resources before the load.
		webView.clearCache(true);
		webView.getSettings().setSupportZoom(true);// 支持缩放
		// Unlike DocWebViewActivity, this screen shows built-in zoom controls and sets no wide
		// viewport or overview mode.
		webView.getSettings().setBuiltInZoomControls(true);
		// 打开的网页后不转入系统内的浏览器
		webView.setWebViewClient(new DocWebViewClient(this));
		webView.loadUrl(url);
		webView.requestFocus();

	}
}
