/*
 * Moves back to the previous document on click, unless other info is hidden or the document was
 * opened from a push.
 */
package com.zb.document;

import android.view.View;

final class DocPrevListener implements android.view.View.OnClickListener {
	final DocumentDetailActivity activity;

	DocPrevListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		if (!activity.showOtherInfo || activity.isPush)
			return;
		else
			activity.showPreviousDocument();
		return;
	}
}
