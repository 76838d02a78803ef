/*
 * Looks up the channel for the id fixed at construction and hands its name to FileDocHandler.
 * Nothing is posted for a missing channel or an empty name, so the title keeps its current text.
 */
package com.zb.document;

import android.os.Message;

import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.model.Channel;

/**
 * 在后台取频道名称，以 what 1 发给文件文档界面。
 */
final class FileDocLoadThread extends Thread {
	final FileDocActivity activity;
	private int channelId;

	FileDocLoadThread(FileDocActivity fileDocActivity, int channelId) {
		activity = fileDocActivity;
		this.channelId = channelId;
	}

	public final void run() {
		try {
			Channel channel = new ChannelService(activity.getApplicationContext()).getChannel(channelId);
			if (channel != null && !StringUtils.isEmpty(channel.getName()))
				activity.handler.sendMessage(Message.obtain(activity.handler, 1, channel.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
