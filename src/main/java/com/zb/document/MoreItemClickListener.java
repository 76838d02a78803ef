/*
 * Maps the tapped row position straight to an action, so the order of MoreActivity's menu arrays
 * must match these cases; positions past 4 do nothing.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zb.appupdate.AppUtils;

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
			AppUtils.sendAppBySms(activity);
			break;
		case 4:
			AppUtils.showExitDialog(activity);
			break;
		default:
			break;
		}
	}
}
