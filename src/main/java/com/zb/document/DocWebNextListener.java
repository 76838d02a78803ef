/*
 * Shows the next document on click through the activity's static helper, unless the page was
 * opened from a push.
 */
package com.zb.document;

import android.view.View;

final class DocWebNextListener implements android.view.View.OnClickListener {
	final DocWebViewActivity activity;

	DocWebNextListener(DocWebViewActivity docwebviewactivity) {
		activity = docwebviewactivity;
	}

	public final void onClick(View view) {
		if (!activity.fromPush)
			DocWebViewActivity.showNextDoc(activity);
	}
}
