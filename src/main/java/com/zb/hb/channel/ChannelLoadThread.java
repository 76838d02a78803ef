/*
 * Background thread that fetches the child channels of the fragment's channelId through
 * ChannelService, logs how long the call took, and posts the result to the fragment's handler as a
 * message with what 0, which ListHandler handles by rendering.
 */
package com.zb.hb.channel;

import android.os.Message;
import android.util.Log;

import com.zb.cache.ChannelService;

import java.util.ArrayList;
import java.util.List;

final class ChannelLoadThread extends Thread {
	ChannelLoadThread(WaterFallFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final WaterFallFragment fragment;

	@Override
	public final void run() {
		List list = new ArrayList(); //频道列表
		
		try {
			long begin = System.currentTimeMillis();
			list = new ChannelService(fragment.context).getChildren(fragment.channelId);
			long end = System.currentTimeMillis();
			Log.d("WaterFallImageFragment", "channelService.getChildren("
					+ fragment.channelId + "), use:" + (end - begin)
					+ "ms");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// obtainMessage(101) sets what to 101, but the next lines overwrite it with 0. If
		// getChildren throws, the empty list created above is still sent, so the handler gets a
		// list in both cases.
		Message msg = fragment.handler.obtainMessage(101);
		msg.obj = list;
		msg.what = 0;
		fragment.handler.sendMessage(msg);
	}
	

}
