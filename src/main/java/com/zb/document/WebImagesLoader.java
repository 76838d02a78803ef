/*
 * Runs off the UI thread over the given Attachment list. It writes each qualifying image into the
 * channel cache dir under the last path segment of its URL.
 */
package com.zb.document;

import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.model.Attachment;

import java.io.File;
import java.util.List;

/**
 * Downloads the document's image attachments (type "20") beside the locally written
 * {@code <docId>.html}, in the channel's cache dir, then asks the handler (what 6) to reload the
 * page when any was fetched.
 */
final class WebImagesLoader implements Runnable {
	final DocumentDetailActivity activity;
	private final List images;

	WebImagesLoader(DocumentDetailActivity documentdetailactivity, List list) {
		activity = documentdetailactivity;
		images = list;
	}

	public final void run() {
		String dir = new ChannelService(activity).getChannelCachePath(activity.channelId)
				+ File.separator;
		boolean fetched = false;
		for (int i = 0; i < images.size(); i++) {
			Attachment image = (Attachment) images.get(i);
			String url = image.getUrl();
			if (!"20".equals(image.getType()) || StringUtils.isEmpty(url))
				continue;
			// A url ending in /img/a.jpg is stored as dir/a.jpg, and two URLs with the same last
			// segment share one file.
			String path = dir + FileUtil.getLastSegment(url, "/");
			try {
				// Files already on disk are skipped and do not set fetched, so a run where all
				// images exist sends no reload. A failing image does not stop the loop.
				if (!FileUtil.exists(path) && FileCopier.copy(url, path))
					fetched = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (fetched)
			activity.handler.sendEmptyMessage(6);
	}
}
