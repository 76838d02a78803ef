/*
 * Returns the cached bitmap at once when the cache file decodes. Otherwise it starts a thread that
 * downloads to the same path and passes the bitmap to the callback through a main-looper Handler.
 * Callbacks therefore always run on the UI thread, and the method's null return only means the
 * image is pending.
 */
package com.zb.hb.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;

/**
 * 图片加载器：图片缓存在 PathUtil.getCachePath(url, channelId, ctx)，没有缓存时在后台线程下载，
 * 下载完成后在 UI 线程回调。
 */
public class ImageLoader {
	private final Context context;
	/**
	 * Bound to the main looper, so posts reach the UI thread whichever thread created the loader.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * 有缓存时直接返回图片；否则返回 null，后台下载后在 UI 线程调用 callback.onImageLoaded(imageView, bitmap)。
	 */
	public Bitmap loadImage(final String url, int channelId, final ImageView imageView,
			final ImageLoadCallback callback) {
		final String path = PathUtil.getCachePath(url, channelId, context);
		// A cache file that exists but does not decode falls through and is downloaded again.
		if (FileUtil.exists(path)) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null)
				return bitmap;
		}
		// Each uncached call starts its own thread.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (FileCopier.copy(url, path))
						bitmap = BitmapFactory.decodeFile(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap loaded = bitmap;
				// When the download or decode fails, the callback is never called, so the view
				// keeps whatever the caller set.
				if (loaded != null)
					handler.post(new Runnable() {
						public void run() {
							callback.onImageLoaded(imageView, loaded);
						}
					});
			}
		}.start();
		return null;
	}
}
