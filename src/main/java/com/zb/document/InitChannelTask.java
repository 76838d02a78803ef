/*
 * The message is always sent, with null when anything failed, and RefreshHandler treats null as no
 * sub-channels and loads startChannelId itself. If the channel lookup fails, channelType keeps its
 * earlier value.
 */
package com.zb.document;

import com.zb.cache.ChannelService;

import java.util.List;

/**
 * Loads the sub-channels of startChannelId on a worker thread and posts them to refreshHandler as
 * what 1. The channel's own type is kept for the case that it has no sub-channels.
 */
final class InitChannelTask implements Runnable {
	final ListBaseActivity activity;

	InitChannelTask(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void run() {
		List children = null;
		try {
			ChannelService service = new ChannelService(activity);
			// The type is read first: a channel without a channels.xml makes getChildren throw.
			activity.channelType = service.getChannel(activity.startChannelId).getType();
			children = service.getChildren(activity.startChannelId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		activity.refreshHandler.obtainMessage(1, children).sendToTarget();
	}
}
