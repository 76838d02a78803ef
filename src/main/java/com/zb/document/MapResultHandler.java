/*
 * Builds the map activity's tabs on the UI thread from the entries posted as message 1. Each entry
 * becomes a tab running BaiduMapsActivity with its title and coordinates. A null or empty list
 * only shows a toast.
 */
package com.zb.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.zb.cache.ChannelService;
import com.zb.model.MapEntry;

import java.util.List;

final class MapResultHandler extends Handler {
	final WCMMapActivity activity;

	MapResultHandler(WCMMapActivity wcmmapactivity) {
		activity = wcmmapactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;
		case 1:
			TabHost tabHost = activity.getTabHost();
			new ChannelService(activity.getApplicationContext());
			List list = (List) message.obj;
			if (list == null || list.size() == 0) {
				// Only the fixed toast text is shown; no tabs are built and no tab is selected.
				Toast.makeText(activity.getApplicationContext(),
						"\u6CA1\u6709\u5F97\u5230\u4EFB\u4F55\u5730\u56FE\u4FE1\u606F", Toast.LENGTH_SHORT).show();
				break;
			}
			try {
				// at most three map tabs
				int i = list.size();
				if (i > 3)
					i = 3;
				for (int j = 0; j < i; j++) {
					MapEntry mapentry = (MapEntry) list.get(j);
					String tabId = mapentry.getId();
					String location = mapentry.getLocation();
					String title = mapentry.getTitle();
					Intent intent = (new Intent()).setClass(activity,
							BaiduMapsActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					// The location is split on a comma into latitude then longitude, so
					// "30.5,114.3" gives 30.5 and 114.3. A malformed value throws, which ends the
					// loop but keeps the tabs already added.
					String latLng[] = location.split(",");
					intent.putExtra("title", title);
					intent.putExtra("latitude", Double.parseDouble(latLng[0]));
					intent.putExtra("longitude", Double.parseDouble(latLng[1]));
					// The entry id is both the tab tag and the text passed to createTabIndicator.
					tabHost.addTab(tabHost.newTabSpec(tabId).setIndicator(
							WCMMapActivity.createTabIndicator(activity, tabId))
							.setContent(intent));
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			// This still runs after a loop failure, selecting whichever tab was added first.
			tabHost.setCurrentTab(0);
			// With exactly one entry, only the tab bar is set to GONE; the one map shows alone.
			if (list.size() == 1)
				tabHost.getTabWidget().setVisibility(View.GONE);
			break;
		}
	}
}
