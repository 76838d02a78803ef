/*
 * Shows one document page in a WebView. It wires the return, back_home, previous, next and collect
 * buttons to listeners built with this activity. onCreate reads the DocItem from the intent and
 * starts a channel load thread unless the document came from a push. Previous and next look up
 * neighbours in DocumentCache and hand them to openDoc, which opens the right screen and finishes
 * this one.
 */
package com.zb.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zb.cache.DocumentCache;
import com.zb.model.DocItem;
import com.zb.appupdate.CacheDatabase;
import com.zb.appupdate.Logger;
import com.zb.view.CMyTextView;

public class DocWebViewActivity extends Activity {
	private String tag = "DocWebViewActivity";
	private WebView webView;
	private ImageView returnButton;
	CacheDatabase docHelper;
	int docId;
	int channelId;
	CMyTextView channelName;
	private ImageView refreshView;
	boolean collected;
	String docUrl;
	String docTitle;
	DocItem doc;
	ImageView collectionButton;
	boolean fromPush;
	Handler handler = new DocWebHandler(this);

	/**
	 * A null doc does nothing. A URL ending in .xml opens the detail screen with channel id, doc
	 * id, URL and showotherinfo, and any other URL reopens this activity with the doc and its id.
	 * finish() then replaces the current page instead of stacking a new one on top.
	 */
	final void openDoc(DocItem doc) {
		if (doc == null) {
			return;
		}

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		// 判断是否真实链接地址
		if (doc.getUrl().endsWith(".xml")) {
			intent.setClass(this, DocumentDetailActivity.class);

			bundle.putSerializable("doc", doc);

			// Throws if the channel id is not numeric text.
			bundle.putInt("channelid", Integer.parseInt(doc.getChannelId()));
			bundle.putInt("docid", doc.getId());
			bundle.putString("docurl", doc.getUrl());
			bundle.putBoolean("showotherinfo", true);
		} else {
			intent.setClass(this, DocWebViewActivity.class);

			bundle.putSerializable("doc", doc);
			bundle.putInt("docid", doc.getId());
		}
		intent.putExtras(bundle);
		
		startActivity(intent);
		finish();
	}

	static void showPreviousDoc(DocWebViewActivity activity) {
		DocumentCache documentCache = new DocumentCache(activity.getApplicationContext());
		DocItem doc = null;
		try {
			// If the cache returns null, setChannelId throws. The catch leaves doc null, so the toast
			// below is shown.
			doc = documentCache.findPrevious(activity.docId, activity.channelId);
			doc.setChannelId(String.valueOf(activity.channelId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (doc == null) {
			Toast.makeText(activity.getApplicationContext(), "当前已经是第一篇文档", Toast.LENGTH_SHORT).show();
		} else {
			activity.openDoc(doc);
		}
	}

	static void showNextDoc(DocWebViewActivity activity) {
		DocumentCache documentCache = new DocumentCache(activity.getApplicationContext());
		DocItem doc = null;
		try {
			// As with the previous lookup, a null result or any lookup error leaves doc null and
			// ends in the last-document toast.
			doc = documentCache.findNext(activity.docId, activity.channelId);
			doc.setChannelId(String.valueOf(activity.channelId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (doc == null) {
			Toast.makeText(activity.getApplicationContext(), "当前已经是最后一篇文档", Toast.LENGTH_SHORT).show();
		} else {
			activity.openDoc(doc);
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super closes the activity, so the caller's onActivityResult
		// receives code 1.
		setResult(1);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(tag, tag + "is starting.");

		setContentView(R.layout.docwebview_layout);

		docHelper = new CacheDatabase(this);

		// The intent must carry a serializable DocItem under "doc" with a numeric channel id.
		// "ispush" reads as false when absent.
		Bundle bundle = getIntent().getExtras();
		doc = (DocItem) bundle.getSerializable("doc");
		docId = doc.getId();
		channelId = Integer.parseInt(doc.getChannelId());
		docUrl = doc.getUrl();
		docTitle = doc.getTitle();
		fromPush = bundle.getBoolean("ispush");
		collected = DocumentCache.containsEntry(docId);

		refreshView = (ImageView) findViewById(R.id.refresh);
		returnButton = (ImageButton) findViewById(R.id.doc_detail_return_btn);
		channelName = (CMyTextView) findViewById(R.id.doc_detail_channel_name);

		collectionButton = (ImageView) findViewById(R.id.collection_btn);
		// Only a document already in the collections cache starts with the yellow collection icon.
		if (collected) {
			collectionButton.setImageResource(R.drawable.collection_yellow);
		}
		findViewById(R.id.share_btn).setVisibility(View.GONE);

		// Pushed documents get a fixed channel title and start no load thread; all others start
		// DocWebLoadThread with the channel id.
		if (fromPush) {
			channelName.setText("消息推送");
		} else {
			new DocWebLoadThread(this, channelId).start();
		}

		refreshView.setVisibility(View.GONE);

		returnButton.setOnClickListener(new DocWebCloseListener(this));
		findViewById(R.id.back_home).setOnClickListener(
				new DocWebConfirmListener(this));

		findViewById(R.id.go_back_btn).setOnClickListener(
				new DocWebPrevListener(this));
		findViewById(R.id.next_btn).setOnClickListener(
				new DocWebNextListener(this));
		findViewById(R.id.share_btn).setVisibility(View.GONE);
		collectionButton.setOnClickListener(new DocWebCollectListener(this));

		webView = (WebView) findViewById(R.id.webview);
		String url = docUrl;
		webView.clearCache(true);
		webView.getSettings().setSupportZoom(true);// 支持缩放
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// 打开的网页后不转入系统内的浏览器
		webView.setWebViewClient(new DocWebViewClient(this));
		webView.loadUrl(url);
		webView.requestFocus();
	}
}
