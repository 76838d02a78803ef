package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zb.appupdate.AppUtils;
import com.zb.hb.config.ServerConfigLoader;

/**
 * “更多”列表项：0设置，1清除缓存，2关于，3短信分享应用，4退出。
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	final MoreActivity activity;

	MoreItemClickListener(MoreActivity moreActivity) {
		activity = moreActivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.startActivity(new Intent(activity, SettingsActivity.class));
			break;
		case 1:
			AppUtils.showClearCacheDialog(activity);
			break;
		case 2:
			AppUtils.startAboutActivity(activity);
			break;
		case 3:
			try {
				String apkUrl = ServerConfigLoader.lookup(activity, "apkurl");
				if (apkUrl == null) {
					apkUrl = "服务器端没有可分享的apk地址，请手动输入。";
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("sms_body", apkUrl);
				intent.setType("vnd.android-dir/mms-sms");
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			AppUtils.showExitDialog(activity);
			break;
		default:
			break;
		}
	}
}
