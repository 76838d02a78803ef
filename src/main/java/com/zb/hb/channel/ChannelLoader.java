/*
 * Fetches the child channels of channelId through ChannelService on a background thread started by
 * ChannelTabFragment. It stores them in the fragment's channels field, then posts message 1 on
 * success or 2 on any exception to the fragment's handler.
 */
package com.zb.hb.channel;

import com.zb.cache.ChannelService;

final class ChannelLoader implements Runnable {
	final ChannelTabFragment tabFragment;
	private final int channelId;

	ChannelLoader(ChannelTabFragment f, int id) {
		tabFragment = f;
		channelId = id;
	}

	public final void run() {
		ChannelService channelService = new ChannelService(
				tabFragment.getActivity());
		try {
			tabFragment.channels = channelService.getChildren(channelId);
		} catch (Exception e) {
			tabFragment.handler.obtainMessage(2).sendToTarget();
			return;
		}
		tabFragment.handler.obtainMessage(1).sendToTarget();
	}
}
