/*
 * Worker thread that fetches a channel by id off the UI thread. When the channel has a non-empty
 * name, it posts that name as message 1 to the web-view activity's handler.
 */
package com.zb.document;

import android.os.Message;

import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.model.Channel;

final class DocWebLoadThread extends Thread {
	final DocWebViewActivity activity;
	private int channelId;

	public DocWebLoadThread(DocWebViewActivity docwebviewactivity, int i) {
		super();
		activity = docwebviewactivity;
		channelId = i;
	}

	public final void run() {
		ChannelService channelservice = new ChannelService(
				activity.getApplicationContext());
		try {
			Channel channel = channelservice.getChannel(channelId);
			String channelName = null;
			if (channel != null)
				channelName = channel.getName();
			if (!StringUtils.isEmpty(channelName)) {
				Message message = Message.obtain(activity.handler);
				message.what = 1;
				message.obj = channelName;
				activity.handler.sendMessage(message);
			}
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
