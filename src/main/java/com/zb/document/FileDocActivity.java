/*
 * Builds one tappable link whose text is the "n" extra, or the URL itself when that extra is
 * empty, and spans the whole text with a URLSpan to "docurl". A FileDocLoadThread for the channel
 * id starts alongside.
 */
package com.zb.document;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.appupdate.StringUtils;
import com.zb.view.CMyTextView;

/**
 * 用来显示文件类文档的链接
 */
public class FileDocActivity extends Activity {

	Handler handler = new FileDocHandler(this);

	private ImageButton returnButton;

	CMyTextView channelName;

	private ImageView refreshView;

	private TextView fileDocView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filedoc_layout);

		refreshView = (ImageView) findViewById(R.id.refresh);
		returnButton = (ImageButton) findViewById(R.id.doc_detail_return_btn);
		channelName = (CMyTextView) findViewById(R.id.doc_detail_channel_name);
		fileDocView = (TextView) findViewById(R.id.filedoc);
		findViewById(R.id.share_btn).setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		String docUrl = bundle.getString("docurl");
		String linkText = bundle.getString("n");
		int channelId = bundle.getInt("channelid");
		new FileDocLoadThread(this, channelId).start();

		refreshView.setVisibility(View.GONE);

		returnButton.setOnClickListener(new FileDocBackListener(this));
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		int count = 0;
		// openDocument in CollectionsListActivity puts no "n" extra, so documents opened from
		// there show the raw URL. On this branch docurl must be non-null, since its length is
		// taken.
		if (StringUtils.isEmpty(linkText)) {
			ssb.append(docUrl);
			count = docUrl.length();
		} else {
			ssb.append(linkText);
			count = linkText.length();
		}
		// The span runs from 0 to the text length: with link text "Report" it covers 6 characters,
		// all pointing at docUrl.
		ssb.setSpan(new URLSpan(docUrl), 0, count, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		fileDocView.setText(ssb);
		fileDocView.setVisibility(View.VISIBLE);
		// Without LinkMovementMethod the span is drawn, but a tap does not open it.
		fileDocView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
