/*
 * On message 1 with a list of channels, builds the tabs of the single-document tab activity. Each
 * tab opens the channel's first loaded document in DocumentDetailActivity, and the first tab is
 * selected at the end.
 */
package com.zb.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TabHost;
import android.widget.Toast;

import com.zb.cache.DocumentCache;
import com.zb.model.Channel;
import com.zb.model.DocItem;

import java.util.List;

final class TabLoadHandler extends Handler {
	final TabSingleDocActivity activity;

	TabLoadHandler(TabSingleDocActivity docsingleDocActivity) {
		activity = docsingleDocActivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			TabHost tabHost = activity.getTabHost();
			List list = (List) message.obj;
			// A null or empty list shows a fixed toast and adds no tabs.
			if (list == null || list.size() == 0) {
				Toast.makeText(activity.getApplicationContext(), "\u6CA1\u6709\u5F97\u5230\u4EFB\u4F55\u5206\u7C7B\u4FE1\u606F",
						Toast.LENGTH_SHORT).show();
				break;
			}
			DocumentCache documentcache = new DocumentCache(
					activity.getApplicationContext());
			try {
				// one tab per channel, showing its first document, at most five tabs
				int i = 0;
				do {
					if (i >= list.size() || i > 4)
						break;
					Channel channel = (Channel) list.get(i);
					// One item is asked for from page 0. A channel whose load returns nothing gets
					// no tab, so fewer than five tabs can appear even when there are more
					// channels.
					List docs = documentcache.loadPages(channel.getId(), 0, 1);
					if (docs.size() != 0) {
						DocItem docitem = (DocItem) docs.get(0);
						String channelName = channel.getName();
						Intent intent = null;
						intent = (new Intent()).setClass(activity,
								DocumentDetailActivity.class);
						Bundle bundle = new Bundle();
						// The channel id is set on the item as a string before it is serialised,
						// so it matches the channelid extra.
						docitem.setChannelId(String.valueOf(channel.getId()));
						bundle.putSerializable("doc", docitem);
						bundle.putInt("channelid", channel.getId());
						bundle.putInt("docid", docitem.getId());
						bundle.putString("docurl", docitem.getUrl());
						bundle.putBoolean("showotherinfo", false);
						intent.putExtras(bundle);
						// The channel name is both the tab tag and the indicator label.
						tabHost.addTab(tabHost.newTabSpec(channelName)
								.setIndicator(
										TabSingleDocActivity.createTabIndicator(activity, channelName))
								.setContent(intent));
					}
					i++;
				} while (true);
			} catch (Exception exception) {
				Toast.makeText(activity.getApplicationContext(), "\u52A0\u8F7D\u4FE1\u606F\u5931\u8D25",
						Toast.LENGTH_SHORT).show();
				break;
			}
			tabHost.setCurrentTab(0);
			break;
		}
	}
}
