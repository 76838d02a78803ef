/*
 * Background loader for a stock chart. It copies the URL into the cache root, decodes whatever
 * file is there and reports to StockActivity's handler, so the UI thread never waits on the
 * network.
 */
package com.zb.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;

import java.io.File;

/**
 * Downloads the chart into the cache file, which is used only when the download fails, decodes it
 * scaled to the screen width and posts it to uiHandler as what 3 (obj the bitmap, arg1 1 loaded, 0 failed).
 */
final class ChartLoadThread extends Thread {
	final StockActivity activity;
	private final String cacheFileName;
	private final String chartUrl;

	ChartLoadThread(StockActivity stockactivity, String fileName, String url) {
		activity = stockactivity;
		cacheFileName = fileName;
		chartUrl = url;
	}

	public final void run() {
		Bitmap bitmap = null;
		String path = PathUtil.getCacheRoot() + File.separator + cacheFileName;
		try {
			// A failed or non-200 download leaves the previous cache file in place, and that file
			// is shown instead.
			FileCopier.copy(chartUrl, path);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		try {
			Bitmap chart = FileUtil.exists(path) ? BitmapFactory.decodeFile(path) : null;
			// Height is scaled by the same factor as width to keep the aspect ratio: 400x300 on an
			// 800-pixel-wide screen gives 800x600.
			if (chart != null)
				bitmap = AppUtils.scaleBitmap(chart, activity.screenWidth,
						chart.getHeight() * activity.screenWidth / chart.getWidth());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Sent in every case, so the activity always learns the outcome.
		activity.uiHandler.obtainMessage(3, bitmap != null ? 1 : 0, 0, bitmap).sendToTarget();
	}
}
