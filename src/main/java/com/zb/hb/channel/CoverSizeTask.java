/*
 * Runnable that sizes the big-icon list type from the first channel's logo. It copies the logo
 * into the cache path when it is not there yet, reads only the image bounds, and passes a width
 * capped at the fragment's defaultWidth to ChannelGridViewBigIcon. It then signals uiHandler with
 * message 0, even when there are no docs or a step throws.
 */
package com.zb.hb.channel;

import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.listtype.ChannelGridViewBigIcon;
import com.zb.model.Channel;

final class CoverSizeTask implements Runnable {
	CoverSizeTask(NewsListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final NewsListFragment fragment;

	public final void run() {
		Channel channel = null;
		if (fragment.docs != null && fragment.docs.size() > 0)
			channel = (Channel) fragment.docs.get(0);

		if (channel != null) {
			try {
				String path = PathUtil.getCachePath(channel.getLogoUrl(),
						fragment.channelId, fragment.getActivity());
				if (!FileUtil.exists(path)) {
					FileCopier.copy(channel.getLogoUrl(), path);
				}

				if (FileUtil.exists(path)) {
					Options options = new Options();
					// With inJustDecodeBounds set, decodeFile fills outWidth without allocating
					// pixels. For example, with defaultWidth 480 a 320-pixel logo gives width 320,
					// while a 600-pixel logo keeps 480.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(path, options);
					int width = fragment.defaultWidth;
					if (options.outWidth <= fragment.defaultWidth)
						width = options.outWidth;
					((ChannelGridViewBigIcon) fragment.listType)
							.setImageWidth(width);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		fragment.uiHandler.sendEmptyMessage(0);
	}

}
