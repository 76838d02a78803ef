/*
 * Runs cache cleanup on a background thread that starts as soon as the service is created. The
 * path of a last-clear-time file under the cache directory is computed before the ClearCacheTask,
 * which is given this service, begins.
 */
package com.zb.document;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zb.appupdate.PathUtil;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 启动清除的功能，以异步的方式不阻挡用户动作
 */
public class ClearCacheDataService extends Service {

	private String cacheFilePath = "";
	private Thread thread;
	String lastClearTimeFileName = "lastClearTime.txt";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd : hh:mm:ss");
	private String pendingPath = "";

	@Override
	public IBinder onBind(Intent i) {
		// Returning null means clients cannot bind to this service; it can only be started.
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		this.cacheFilePath = PathUtil.getCacheDir()+ File.separator +lastClearTimeFileName;
		this.thread = new Thread (new ClearCacheTask(this));
		this.thread.start();

	}

}
