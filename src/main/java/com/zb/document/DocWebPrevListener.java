/*
 * Shows the previous document on click through the activity's static helper, unless the page came
 * from a push.
 */
package com.zb.document;

import android.view.View;

final class DocWebPrevListener implements android.view.View.OnClickListener {
	final DocWebViewActivity activity;

	DocWebPrevListener(DocWebViewActivity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void onClick(View view) {
		if (!activity.fromPush)
			DocWebViewActivity.showPreviousDoc(activity);
	}
}
