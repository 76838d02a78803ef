/*
 * Static helpers shared by the screens: a network check that turns any failure into false, a check
 * of list items against a list type code, image URL and bitmap resizing, and the dialogs and
 * intents for exit, cache clearing, SMS sharing, about and search. The confirmation dialogs all go
 * through confirm, which runs the given listener only for the positive button. The negative button
 * has a null listener, so it only dismisses the dialog.
 */
package com.zb.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zb.document.AboutActivity;
import com.zb.document.ActivityManager;
import com.zb.document.ClearCacheDataService;
import com.zb.document.SearchActivity;
import com.zb.hb.config.ServerConfigLoader;
import com.zb.listtype.ListType;
import com.zb.model.Channel;
import com.zb.model.DocItem;

import java.util.List;

/**
 * 应用公共方法
 */
public final class AppUtils {
	/** 是否有可用网络,不抛出异常 */
	public static boolean isNetworkConnected(Context context) {
		// Any exception, such as the service being unavailable, is reported as no network instead
		// of being thrown.
		try {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// A null active network means there is no connection at all.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/** 列表项是否与列表类型相符: 101为栏目(Channel),605为文档(DocItem) */
	public static boolean isListItemTypeValid(ListType listType, List items) {
		if (items == null) {
			return false;
		}
		int code = listType.getTypeCode();
		// Other type codes fall back to Object, which every non-null item matches, so for them
		// only null items fail the check.
		Class type = code == 101 ? Channel.class : code == 605 ? DocItem.class : Object.class;
		// An empty list skips the loop and passes; a null list was already rejected above.
		for (Object item : items) {
			if (!type.isInstance(item)) {
				return false;
			}
		}
		return true;
	}

	/** a.jpg + "_300" -> a_300.jpg */
	public static String getResizedImageUrl(String url, String suffix) {
		if (url == null) {
			return null;
		}
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/')) {
			return url + suffix;
		}
		return url.substring(0, dot) + suffix + url.substring(dot);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		// The last argument turns on filtering, which smooths the scaled image.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 询问是否退出,确定时关闭所有界面 */
	public static void showExitConfirmDialog(Activity activity) {
		confirm(activity, "确定要退出吗？", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Runs only when the positive button is pressed.
				ActivityManager.getInstance().finishAll();
			}
		});
	}

	public static void showExitDialog(Activity activity) {
		showExitConfirmDialog(activity);
	}

	/** 询问是否清除缓存,确定时启动清除服务 */
	public static void showClearCacheDialog(final Activity activity) {
		confirm(activity, "确定要清除缓存吗？", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The cleanup runs in the service, so the dialog returns at once.
				activity.startService(new Intent(activity, ClearCacheDataService.class));
			}
		});
	}

	/** 短信分享应用的下载地址(服务器配置apkurl) */
	public static void sendAppBySms(Activity activity) {
		try {
			String apkUrl = ServerConfigLoader.lookup(activity, "apkurl");
			// Only null is replaced, so the SMS composer still opens with a prompt to enter
			// the address manually.
			if (apkUrl == null) {
				apkUrl = "服务器端没有可分享的apk地址，请手动输入。";
			}
			// The type set here selects the messaging app, and sms_body fills in the message text.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.putExtra("sms_body", apkUrl);
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);
		} catch (Exception e) {
		    // Any failure, including no app to handle the intent, is printed and otherwise
		    // ignored.
		    e.printStackTrace();
		}
	}

	public static void startAboutActivity(Activity activity) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}

	public static void startSearchActivity(Activity activity) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}

	/**
	 * Shows a titled two-button dialog; yes runs only for the positive button.
	 */
	static void confirm(Activity activity, String message, DialogInterface.OnClickListener yes) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", yes).setNegativeButton("取消", null).show();
	}
}
