/*
 * Click handler that finishes this activity when its close view is tapped.
 */
package com.zb.document;

import android.view.View;

final class WeiboCloseListener implements android.view.View.OnClickListener {
	final WeiboActivity activity;

	WeiboCloseListener(WeiboActivity weiboactivity) {
		activity = weiboactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
