/*
 * Background thread that looks up a channel by id and posts its name to the back web-view
 * activity's handler as message 1. This keeps the ChannelService lookup off the UI thread, and the
 * handler sets the title.
 */
package com.zb.document;

import android.os.Message;

import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.model.Channel;

final class DocBackLoadThread extends Thread {
	final DocWebViewActivityBack backActivity;

	private int channelId;

	public DocBackLoadThread(DocWebViewActivityBack docwebviewactivityback,
			int i) {
		super();
		backActivity = docwebviewactivityback;
		channelId = i;
	}

	public final void run() {
		ChannelService channelservice = new ChannelService(
				backActivity.getApplicationContext());
		try {
			Channel channel = channelservice.getChannel(channelId);
			String channelName = null;
			if (channel != null)
				channelName = channel.getName();
			// Nothing is posted for a missing channel or an empty name, so the current title stays
			// unchanged.
			if (!StringUtils.isEmpty(channelName)) {
				Message message = Message.obtain(backActivity.handler);
				message.what = 1;
				message.obj = channelName;
				backActivity.handler.sendMessage(message);
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
