/*
 * Receives the result callbacks of a social share started from DocumentDetailActivity. Success,
 * failure and cancel each get their own short toast.
 */
package com.zb.document;

import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;

/**
 * Shows the outcome of a share as a short toast.
 */
final class ShareResultListener implements FrontiaSocialShareListener {
	final DocumentDetailActivity activity;

	ShareResultListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onSuccess() {
		Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * errCode and errMsg are not shown, so every failure gets the same toast.
	 */
	public final void onFailure(int errCode, String errMsg) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}

	public final void onCancel() {
		Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
	}
}
