/*
 * Checks for a newer app version on a background thread and, when one is found, asks on the main
 * thread whether to open the download link. The check reads versioncode and apkurl from the server
 * config, compares the code with the installed versionCode, and posts ask through the main-looper
 * handler because dialogs must be shown on the UI thread. Any failure is only logged.
 */
package com.zb.appupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zb.hb.config.ServerConfigLoader;

/**
 * 检查新版本:服务器配置(cs.xml)的versioncode大于已安装版本时询问,确定后打开apkurl
 */
public class UpdateManager {
	private final Context context;
	/**
	 * Bound to the main looper, so the posted dialog runs on the UI thread whichever thread
	 * created the manager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context) {
		this.context = context;
	}

	/** 在单独线程中检查 */
	public void checkForUpdate() {
		new Thread(new Runnable() {
			public void run() {
				try {
					String code = ServerConfigLoader.lookup(context, "versioncode");
					int installed = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0).versionCode;
					final String apkUrl = ServerConfigLoader.lookup(context, "apkurl");
					// Missing or empty values skip the prompt, and a non-numeric code throws,
					// which the catch below logs. Example: a server value of "12 " trims to 12 and
					// prompts when the installed version is 11.
					if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(apkUrl)
							&& Integer.parseInt(code.trim()) > installed) {
						handler.post(new Runnable() {
							public void run() {
								ask(apkUrl);
							}
						});
					}
				} catch (Exception e) {
					Logger.debug("UpdateManager", "check failed: " + e);
				}
			}
		}).start();
	}

	void ask(final String apkUrl) {
		// The positive button hands the URL to whichever app handles ACTION_VIEW for it.
		new AlertDialog.Builder(context).setTitle("软件更新").setMessage("发现新版本，是否更新？")
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
