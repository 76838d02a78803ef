/*
 * Work run for ClearCacheDataService. It clears the document cache with argument 0, writes the
 * current time in the service's dateFormat to the file lastClearTimeFileName in the cache
 * directory, then stops the service.
 */
package com.zb.document;

import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.cache.DocumentCache;

import java.io.File;
import java.util.Date;

/**
 * 在后台清除全部缓存数据，然后记下清除时间并停止服务。
 */
final class ClearCacheTask implements Runnable {
	final ClearCacheDataService service;

	ClearCacheTask(ClearCacheDataService clearCacheDataService) {
		service = clearCacheDataService;
	}

	public final void run() {
		new DocumentCache(service).clearCache(0);
		try {
			FileUtil.writeText(PathUtil.getCacheDir() + File.separator + service.lastClearTimeFileName,
					service.dateFormat.format(new Date()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when writing the time failed, so the service always stops.
		service.stopSelf();
	}
}
