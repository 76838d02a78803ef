/*
 * Meant to run off the UI thread. It asks ChannelService for the children of activity.channelId
 * and posts the list to activity.handler.
 */
package com.zb.document;

import com.zb.cache.ChannelService;

import java.util.List;

/**
 * 在后台取栏目的子栏目列表，以 what 1 发给处理器(null 或空列表时处理器提示)。
 */
final class TabLoadRunnable implements Runnable {
	final TabSingleDocActivity activity;

	TabLoadRunnable(TabSingleDocActivity tabSingleDocActivity) {
		activity = tabSingleDocActivity;
	}

	public final void run() {
		// Any exception leaves list null, which is still sent, so the handler always gets a reply.
		List list = null;
		try {
			list = new ChannelService(activity.getApplicationContext()).getChildren(activity.channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(1, list));
	}
}
