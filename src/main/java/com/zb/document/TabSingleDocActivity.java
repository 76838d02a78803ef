/*
 * Opens a tab screen for one channel. It reads the channel id from the intent extras, looks up the
 * channel to set the header title, and makes the logo act as a close button. Tab content is filled
 * in by a background runnable that works with TabLoadHandler. createTabIndicator gives each tab a
 * text-only indicator using this activity's inflater.
 */
package com.zb.document;

import android.app.TabActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.cache.ChannelService;
import com.zb.model.Channel;
import com.zb.view.CMyTextView;

public class TabSingleDocActivity extends TabActivity {
	private Channel channelInfo;
	Handler handler = null;
	LayoutInflater inflater = null;
	int channelId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabsingledoc_layout);
		inflater = LayoutInflater.from(this);
		Bundle b = this.getIntent().getExtras();
		// The intent must carry extras, and a missing ChannelId reads as 0.
		channelId = b.getInt("ChannelId");

		ChannelService cs = new ChannelService(
				this.getApplicationContext());
		try {
			Channel chn = cs.getChannel(channelId);
			this.channelInfo = chn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		View headerView = this.findViewById(R.id.header);
		CMyTextView textView = (CMyTextView) this
				.findViewById(R.id.header_title);
		int maxChars = textView.getMaxChars();
		textView.setText(CMyTextView.fitText(
				this.channelInfo.getName(), maxChars));
		ImageView headerLogoImage = (ImageView) this
				.findViewById(R.id.logo);
		headerLogoImage.setImageResource(R.drawable.return_btn_press);
		headerLogoImage.setOnClickListener(new CloseClickListener(this));

		// The handler is assigned before the background runnable starts, so it already exists
		// whenever that runnable runs.
		this.handler = new TabLoadHandler(this);
		new Thread(new TabLoadRunnable(this)).start();
		ActivityManager.getInstance().addActivity(this);
	}
	
	/**
	 * Uses the inflater field, so this only works after onCreate has assigned it. The tab label is
	 * set to the tag text passed in.
	 */
	static View createTabIndicator(TabSingleDocActivity mainTabSingleDocActivity,
			String tag) {
		View view =mainTabSingleDocActivity. inflater.inflate(
				R.layout.text_bottom_tab, null);
		TextView label = (TextView) view.findViewById(R.id.tab_title);
		label.setText(tag);
		return view;
	}
	
	
}
