/*
 * Builds a fresh DocShareListener for each tap and hands it the tapped view, so both share entry
 * points run the same code.
 */
package com.zb.document;

import android.view.View;

/**
 * The share tab shares the document as the share button does.
 */
final class ShareTabClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	ShareTabClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		new DocShareListener(activity).onClick(view);
	}
}
