/*
 * Loads the map entries for the map activity's channel off the UI thread. It keeps a cached
 * map.xml under the channel cache path. When the app is online, it refreshes that file from the
 * channel directory if the cached copy is missing or the stored lmt value differs from the
 * channel's current one. It then parses the cached file and posts the entries as message 1 to the
 * activity's handler.
 */
package com.zb.document;

import android.os.Message;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.hb.config.LmtCacheManager;
import com.zb.hb.config.MapConfigParser;
import com.zb.hb.config.WcmSettings;

import java.io.File;
import java.util.List;

final class MapLoadRunnable implements Runnable {
	final WCMMapActivity activity;

	MapLoadRunnable(WCMMapActivity wcmmapactivity) {
		activity = wcmmapactivity;
	}

	public final void run() {
		ChannelService service = new ChannelService(
				activity.getApplicationContext());
		try {
			// The returned channel is discarded, and a failure here is only printed; path building
			// below still goes ahead.
			service.getChannel(activity.channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List entries = null;
		try {
			String remoteMapUrl = (new StringBuilder(String.valueOf(service
					.getChannelDir(activity.channelId)))).append("map.xml")
					.toString();
			String cacheDir = service.getChannelCachePath(activity.channelId);
			String cachedMapPath = (new StringBuilder(String.valueOf(cacheDir)))
					.append(File.separator).append("map.xml").toString();
			// This stays empty when the cached file is missing, because the comparison that
			// assigns it is then skipped; in that case the lmt is fetched again after the copy.
			String remoteLmt = "";
			// refresh the cached map.xml when online and it is missing or out of date
			if (!WcmSettings.isOffline(activity)
					&& AppUtils.isNetworkConnected(activity
							.getApplicationContext())) {
				boolean needsCopy;
				if (!FileUtil.exists(cachedMapPath))
					needsCopy = true;
				else if (LmtCacheManager
						.isDifferent(
								LmtCacheManager
										.readText((new StringBuilder(
												String.valueOf(cacheDir)))
												.append(File.separator)
												.append("lmt.txt").toString()),
								remoteLmt = LmtCacheManager
										.getChannelLmt(
												activity.getApplicationContext(),
												activity.channelId)))
					needsCopy = true;
				else
					needsCopy = false;
				// The lmt file is written only after a successful copy, so a failed download keeps
				// the old stamp and the check fails again next time.
				if (needsCopy && FileCopier.copy(remoteMapUrl, cachedMapPath)) {
					String lmt;
					if (!StringUtils.isEmpty(remoteLmt))
						lmt = remoteLmt;
					else
						lmt = LmtCacheManager.getChannelLmt(activity
								.getApplicationContext(), activity.channelId);
					FileUtil.writeText((new StringBuilder(
							String.valueOf(cacheDir))).append(File.separator)
							.append("lmt.txt").toString(), lmt);
				}
			}
			// The file is parsed even when offline or after a failed copy, so an older cached map
			// still gives entries; any exception leaves entries null.
			entries = MapConfigParser.getEntries(cachedMapPath);
		} catch (Exception exception) {
		}
		// The message is sent in every case, with null entries after a failure, so the handler can
		// report that no map data arrived.
		Message message = activity.handler.obtainMessage(101);
		message.what = 1;
		message.obj = entries;
		activity.handler.sendMessage(message);
	}
}
