/*
 * Opens a map tab screen for one channel. It reads the channel id from the intent extras, shows
 * the channel name in the header, and makes the logo close the screen through MapCloseListener.
 * Tab content is loaded by MapLoadRunnable on a new thread together with MapResultHandler.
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

public class WCMMapActivity extends TabActivity {
	private Channel channelInfo;
	Handler handler = null;
	LayoutInflater inflater = null;
	int channelId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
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
		headerLogoImage.setOnClickListener(new MapCloseListener(this));

		// The handler is assigned before the thread starts, so it already exists whenever the
		// runnable runs.
		this.handler = new MapResultHandler(this);
		new Thread(new MapLoadRunnable(this)).start();
		ActivityManager.getInstance().addActivity(this);
	}

	
	/**
	 * Depends on the inflater set in onCreate, and builds a text-only tab indicator labelled with
	 * the tag.
	 */
	static View createTabIndicator(WCMMapActivity mainMapActivity,
			String tag) {
		View view =mainMapActivity. inflater.inflate(
				R.layout.text_bottom_tab, null);
		TextView label = (TextView) view.findViewById(R.id.tab_title);
		label.setText(tag);
		return view;
	}
	
}
